/*
 * Lazily created singleton that hands call-control requests (rendering, room joining, answering,
 * media toggles, messaging, lifecycle) to one WRTCSession it owns, passing return values back
 * unchanged. Static methods write process-wide settings through WRTCSession's static setters and
 * ServerUrlStore, so they work without getInstance. Status and logging listeners are handed to
 * that owned session. busy is the one exception: it builds a separate WRTCSession, so refusing a
 * second room does not affect the session in use.
 */
package com.dortefen.wrtc.api;

import android.content.Context;

import com.dortefen.wrtc.WRTCSession;
import com.dortefen.wrtc.util.WRTCUtils;
import com.dortefen.wrtc.util.ServerUrlStore;

import java.util.Map;

import org.wrtc.SurfaceViewRenderer;

public class WRTCContext {

    /**
     * volatile makes the write in getInstance visible to other threads, so none of them can see a
     * reference to a partly constructed object during double-checked locking.
     */
    private static volatile WRTCContext instance;
    private WRTCStatusCallback mWRTCCallback;
    /**
     * Created with the context and never reassigned, so every instance method, before and after
     * hangup, works on this same session object.
     */
    private WRTCSession mWRTCSession = new WRTCSession();

    private WRTCContext() {
    }

    /**
     * The first null check skips locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static WRTCContext getInstance() {
        if (instance == null) {
            synchronized (WRTCContext.class) {
                if (instance == null) {
                    instance = new WRTCContext();
                }
            }
        }
        return instance;
    }

    /**
     * Static, like the two setters below: it writes class-level state of WRTCSession or
     * ServerUrlStore rather than anything held by the singleton.
     */
    public static void setContext(Context context) {
        WRTCSession.setContext(context);
    }

    public static void setWRTCServeURL(String serveUrl) {
        ServerUrlStore.setServerUrl(serveUrl);
    }

    public static String getWRTCServeURL() {
        return ServerUrlStore.getServerUrl();
    }

    public static void initWithUserInfo(Map<String, String> userInfo) {
        WRTCSession.setUserInfo(userInfo);
    }

    /**
     * 音视频状态回调
     */
    public void setWRTCCallback(WRTCStatusCallback listener) {
        // The listener is kept here as well as being passed on, so that hangup can clear this
        // field. Calling this again replaces the listener for both.
        this.mWRTCCallback = listener;
        mWRTCSession.setWRTCCallback(this.mWRTCCallback);
    }

    public void setLoggingListener(OnLoggingCallback listener) {
        mWRTCSession.setLoggingListener(listener);
    }

    /**
     * 初始化
     *
     * @param localRenderer  本地显示view
     * @param remoteRenderer 远端显示view
     */
    public void initVideoRenderer(SurfaceViewRenderer localRenderer, SurfaceViewRenderer remoteRenderer) {
        mWRTCSession.initVideoRenderer(localRenderer, remoteRenderer);
    }

    /**
     * 设置分辨率
     */
    public void setVideoResolution(int width, int height) {
        mWRTCSession.setVideoResolution(width, height);
    }

    /**
     * 请求创建房间
     */
    public void requestRoomInfo(OnRequestRoomCallback listener){
        mWRTCSession.requestRoomInfo(listener);
    }

    /**
     * 重定向房间号
     * @param room 重定向房间号
     */
    public void resetRoomWith(String room) {
        mWRTCSession.resetRoomWith(room);
    }

    /**
     * 加入房间
     * @param iscaller   被叫为false，主动呼叫为true
     * @param listener   进入房间回调
     * @param info       传递的信息
     */
    public void joinToRoom(boolean iscaller,
                           OnEnterRoomCallback listener,
                           Map<String, String> info) {
        mWRTCSession.joinToRoom(iscaller, listener, info);
    }

    /**
     * 输入按键音
     */
    public boolean inputKeypadNumber(int keyNum) {
        return mWRTCSession.inputKeypadNumber(keyNum);
    }

    /**
     * Forwarded with no arguments. Any effect it has depends entirely on the session's own state.
     */
    public void enableOnConnectedToRoomInternal() {
        mWRTCSession.enableOnConnectedToRoomInternal();
    }

    /**
     * 忙碌
     */
    public void busy(final String room, Map<String, String> info, final String screenType) {
        // A throwaway session keeps the busy reply separate from mWRTCSession. The room is set
        // before joining so the join targets that room, and the caller is passed as false because
        // the join answers rather than places a call.
        final WRTCSession wrtcSession = new WRTCSession();
        wrtcSession.resetRoomWith(room);
        wrtcSession.joinToRoom(false, new OnEnterRoomCallback() {
            @Override
            public void onJoinToRoomError(int code, String errorMsg) {
            }

            @Override
            public void onConnectedRoom() {
                // The busy addon is sent only after the join callback reports a connection,
                // because sending needs a joined room.
                wrtcSession.sendBusyAddon(screenType);
            }
        }, info);
    }

    /**
     * 接听
     */
    public void accept(String screenType) {
        mWRTCSession.accept(screenType);
    }

    /**
     * 拒接
     */
    public void refuse(String screenType) {
        mWRTCSession.refuse(screenType);
    }

    /**
     * 切换语音
     */
    public void audioAccept(String screenType) {
        mWRTCSession.audioAccept(screenType);
    }

    /**
     * 取消
     */
    public void cancel(String type) {
        mWRTCSession.cancel(type);
    }

    /**
     * 切换显示窗口
     */
    public void switchRender(){
        mWRTCSession.switchRender();
    }

    /**
     * 切换显示窗口
     */
    public void changeRender(SurfaceViewRenderer localRenderer, SurfaceViewRenderer remoteRenderer){
        mWRTCSession.changeRender(localRenderer, remoteRenderer);
    }

    /**
     * 结束
     */
    public void hangup(String type) {
        mWRTCSession.hangup(type);
        // Only this field is cleared. The session still holds the listener it was given, and
        // setWRTCCallback is the only way to set this field again.
        mWRTCCallback = null;
    }

    /**
     * 切换前后置摄像头
     */
    public void switchCamera() {
        mWRTCSession.switchCamera();
    }

    /**
     * 麦克风开关
     */
    public boolean onToggleMicMute() {
        return mWRTCSession.onToggleMicMute();
    }

    /**
     * 扬声器开关
     */
    public boolean onToggleMicMode() {
        return mWRTCSession.toggleMicMode();
    }

    /**
     * 开启关闭视频通话
     */
    public void initVideoEnable(boolean isHD) {
        mWRTCSession.setVideoEnable(isHD);
    }

    /**
     * 打开或关闭摄像头
     */
    public void onVideoEnabled(boolean open) {
        mWRTCSession.onVideoEnabled(open);
    }

    /**
     * 开启关闭摄像头
     */
    public void setCameraEnable(boolean enable) {
        mWRTCSession.setCameraEnable(enable);
    }

    /**
     * 发送透传消息
     */
    public void sendTransmitMessage(String msg){
        mWRTCSession.sendTransmitMessage(msg);
    }

    /**
     * Meant to be called from the host's matching lifecycle callbacks, together with onResume,
     * both forwarding to the session.
     */
    public void onPause() {
        mWRTCSession.pause();
    }

    public void onResume() {
        mWRTCSession.resume();
    }

    /**
     * Implemented by the app and registered through setWRTCCallback.
     */
    public interface WRTCStatusCallback {
        /**
         * 被叫状态或者通话状态回调
         * 具体状态见WRTCUtils.CALL_STATE
         */
        void onCallConnected(WRTCUtils.CALL_STATE state);
        /**
         * 音频模式
         * @param audioMode 0-听筒，1-扬声器
         */
        void onAudioModeStatus(int audioMode);

        /**
         * 网络质量及帧率数据统计回调
         * @param jsonStr 网络质量和帧速率
         */
        void onNetworkAndFrameRateStats(int jsonStr);

        /**
         * 房间状态回调
         */
        void onRoomStatus(int errCode, String errorMsg);

        /**
         * 接收服务器信息
         */
        void onReceivedServerInfoMessage(String info);

        /**
         * 视频流第一帧展示
         */
        void onVideoFirstFrameRendered();

        /**
         * 接收透传信息
         */
        void onReceivedTransmitMessage(String msg);
    }

    /**
     * Fixed string returned by a static method, so it can be read before any instance or session
     * exists.
     */
    public static String version() {
        return "1.2.1";
    }
}
