/*
 * Runs one audio, video or IP call at a time as a process-wide singleton in front of the
 * WRTCContext engine, keeping a single State object that most methods read and change. Outgoing
 * calls go through startCall, which runs init, initState, an optional pid request and then opens
 * the room activity on the UI thread. Incoming commands arrive via onReceiveWRTCCommand and are
 * queued for CallCommandDispatcher, which joins the room, replies busy, or records an IP call.
 * Engine events reach WRTCContextStatusCallback, which updates the State and forwards to the
 * single StateSubscriber. Each terminal path ends in notifyWRTCFinalState, which reports through
 * WRTCListener and clears the state, subscriber, pid and timer handler.
 */
package com.dortefen.android.wrtckit.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.WRTCRoomActivity;
import com.dortefen.android.wrtckit.api.ImageLoaderProvider;
import com.dortefen.android.wrtckit.api.PidRequestProvider;
import com.dortefen.android.wrtckit.api.UserInfoRequestProvider;
import com.dortefen.android.wrtckit.api.WRTCListener;
import com.dortefen.android.wrtckit.command.WRTCCallCommand;
import com.dortefen.android.wrtckit.command.WRTCCommand;
import com.dortefen.android.wrtckit.command.WRTCEventCommand;
import com.dortefen.android.wrtckit.command.WRTCIPCallCommand;
import com.dortefen.android.wrtckit.command.WRTCRunningModeCommand;
import com.dortefen.android.wrtckit.model.State;
import com.dortefen.android.wrtckit.model.WRTCCallInfo;
import com.dortefen.android.wrtckit.util.ToastUtil;
import com.dortefen.android.wrtckit.util.WRTCEnvi;
import com.dortefen.android.wrtckit.util.WRTCExecutorUtil;
import com.dortefen.android.wrtckit.util.WRTCNetworkUtil;
import com.dortefen.wrtc.api.OnEnterRoomCallback;
import com.dortefen.wrtc.api.OnLoggingCallback;
import com.dortefen.wrtc.api.OnRequestRoomCallback;
import com.dortefen.wrtc.api.WRTCContext;
import com.dortefen.wrtc.util.WRTCUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.wrtc.SurfaceViewRenderer;

/**
 * WRTC 对外的调用类
 */
public class WRTCManager implements PidRequestProvider.GetPidListener, WRTCListener.OnStartCallBack {
    /**
     * Log tag shared by the manager and its inner callback and thread classes.
     */
    private static final String TAG = "WRTCManager";

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile WRTCManager instance;
    /**
     * Only stored here; wrtcInit copies it into WRTCContext, so it must be set before init to take
     * effect.
     */
    private String mServerURL;
    private WRTCListener wrtcListener; //WRTC 回调相关，跟业务相关，需要添加业务相关的回调
    /**
     * Unbounded queue, so put in onReceivedCall never waits for space; CallCommandDispatcher is
     * the only consumer and handles commands one at a time.
     */
    private LinkedBlockingQueue<WRTCCallCommand> mBlockingQueue = new LinkedBlockingQueue<>();//WRTC 发起通话，接收通话命令
    private Thread mCallCommandDispatcher; //命令接收，发送线程
    /**
     * Null means no call is active; initState creates it and notifyWRTCFinalState clears it.
     * Volatile because the UI thread, engine callbacks and the dispatcher thread all read it.
     */
    private volatile State mCurrentState;
    /**
     * At most one subscriber; notifyWRTCFinalState drops it, so a screen must register again for
     * each new call.
     */
    private StateSubscriber mStateSubscriber;
    /**
     * Created per call by initState on the main looper and set to null at the final state, so
     * every tick and delayed message runs on the main thread.
     */
    private TimeCountHandler mTimeCountHandler;
    /**
     * Incremented once per second by TimeCountHandler; notifyWRTCFinalState copies it into the
     * state's durationInSeconds and then resets it to 0.
     */
    private int chatTimeInSeconds;

    /**
     * Reset to 0 by initState and switchFromIPCall2AudioCall. Starting from 0, a room request that
     * keeps failing runs 4 times in total (the first attempt plus retries at counts 0, 1 and 2)
     * before the call ends with status 6.
     */
    private int mRequestRoomCount;//mRoomId请求失败后的重试次数，最多重试三次

    private String mAppId;//IM appid
    /**
     * Sent as client_type in the user-info map built by wrtcInit; null if the setter was never
     * called.
     */
    private String mClientType;

    private ImageLoaderProvider mImageLoaderProvider;
    private PidRequestProvider mPidRequestProvider;
    private UserInfoRequestProvider mUserInfoRequestProvider;

    /**
     * Holds (callee uid, pid) once onGetPid succeeds for a mixed call; switchToIPCall uses it only
     * when the uid matches the current callee. Cleared at the final state.
     */
    private Pair<String, String> mPid;

    /**
     * Message codes handled by TimeCountHandler: a repeating one-second tick, a delayed
     * video-shown fallback, and a network-loss timeout.
     */
    private static final int CHAT_TIME_COUNT = 1;
    private static final int SHOW_REMOTE_RENDERER = 2;
    private static final int DISCONNECT = 3;

    /**
     * 单例
     */
    public static WRTCManager getInstance() {
        // The first check skips locking once the instance exists; the second check inside the lock
        // stops two racing threads from each building one.
        if (instance == null) {
            synchronized (WRTCManager.class) {
                if (instance == null) {
                    instance = new WRTCManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置 WRTC 信令服务器地址
     *
     * @param url 信令服务器
     */
    public void setWRTCServeURL(@NonNull String url) {
        // Takes effect only on the next wrtcInit, which passes it to WRTCContext.
        mServerURL = url;
    }

    public String getWRTCServeURL() {
        // Reads the value held by WRTCContext, not mServerURL, so before init it can differ from
        // what was set here.
        return WRTCContext.getWRTCServeURL();
    }

    public void setAppId(String appId) {
        mAppId = appId;
    }

    public void setClientType(String clientType) {
        mClientType = clientType;
    }

    public void setImageLoaderProvider(ImageLoaderProvider imageLoaderProvider) {
        this.mImageLoaderProvider = imageLoaderProvider;
    }

    public void setPidRequestProvider(PidRequestProvider pidRequestProvider) {
        this.mPidRequestProvider = pidRequestProvider;
    }

    public void setUserInfoRequestProvider(UserInfoRequestProvider userInfoRequestProvider) {
        this.mUserInfoRequestProvider = userInfoRequestProvider;
    }

    public void setWRTCListener(WRTCListener listener) {
        this.wrtcListener = listener;
    }

    public void loadImage(String url, ImageLoaderProvider.ImageListener imageListener) {
        // Silently does nothing without a provider, in which case imageListener is never called.
        if (mImageLoaderProvider != null) {
            mImageLoaderProvider.loadImage(url, imageListener);
        }
    }

    public void getUserInfoAsync(String token, int source, String cateId, int userRole, UserInfoRequestProvider.GetUserInfoCb getUserInfoCb) {
        // Without a provider the request is dropped and getUserInfoCb is never called.
        if (mUserInfoRequestProvider != null) {
            mUserInfoRequestProvider.requestUserInfoAsync(token, source, cateId, userRole, getUserInfoCb);
        }
    }

    public void inputKeypadNumber(String number) {
        // The engine takes key numbers: "*" maps to 10, "#" to 11, and digits map to themselves,
        // so "7" sends 7. Text that does not parse becomes 0 through parseInt.
        if ("*".equals(number)) {
            WRTCContext.getInstance().inputKeypadNumber(10);
        } else if ("#".equals(number)) {
            WRTCContext.getInstance().inputKeypadNumber(11);
        } else {
            WRTCContext.getInstance().inputKeypadNumber(parseInt(number));
        }
    }

    public void onReceiveWRTCCommand(WRTCCommand command) {
        // Call commands go to the dispatcher queue and event commands only adjust the current
        // mixed call; null and any other command type are ignored.
        if (command != null) {
            if (command instanceof WRTCCallCommand) {
                getInstance().onReceivedCall((WRTCCallCommand) command);
            } else if (command instanceof WRTCEventCommand) {
                getInstance().updateCallState((WRTCEventCommand) command);
            }
        }
    }

    /**
     * Returns 0 when parsing fails, so "x" and "0" send the same key.
     */
    private int parseInt(String number) {
        int keyNumber = 0;
        try {
            keyNumber = Integer.parseInt(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return keyNumber;
    }

    private WRTCManager() {
    }

    //请求焦点
    private void requestAudioFocus() {
        // Uses the application context from WRTCEnvi, so WRTCEnvi.initialize in wrtcInit must have
        // run first. Passing no listener means focus changes are not reported back here.
        AudioManager audioManager = (AudioManager) WRTCEnvi.appContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    /**
     * @param mixed 此参数已经废弃，将会忽略
     */
    @Deprecated
    public void init(String imToken, String userId, int source, String deviceId, int mixed, Context context) {
        wrtcInit(context, imToken, userId, source, deviceId);
    }

    public void init(String imToken, String userId, int source, String deviceId, Context context) {
        wrtcInit(context, imToken, userId, source, deviceId);
    }

    /**
     * Sets up the environment and the engine context first, then the server URL and status
     * callback, and finally hands over the user-info map. mAppId, mClientType and mServerURL are
     * read here, so their setters must be called before init.
     */
    private void wrtcInit(Context context, String imToken, String userId, int source, String deviceId) {
        WRTCEnvi.initialize(context);
        WRTCContext.setContext(context);
        WRTCContext.setWRTCServeURL(mServerURL);
        WRTCContext.getInstance().setWRTCCallback(new WRTCContextStatusCallback());
        Map<String, String> initUserInfo = new HashMap<>();
        initUserInfo.put("im_appid", mAppId);
        initUserInfo.put("client_type", mClientType);
        initUserInfo.put("im_token", imToken);
        initUserInfo.put("userid", userId);
        initUserInfo.put("source", String.valueOf(source));
        initUserInfo.put("deviceid", deviceId);
        // Fixed value sent with every init, unlike the other entries, which come from fields or
        // arguments.
        initUserInfo.put("rtc_appid", "1");
        WRTCContext.initWithUserInfo(initUserInfo);
    }


    /**
     * 设置日志回调监听
     *
     * @param listener
     */
    public void setLoggingListener(OnLoggingCallback listener) {
        // A null listener is ignored, so any listener already set on the engine stays in place.
        if (listener != null) {
            WRTCContext.getInstance().setLoggingListener(listener);
        }
    }

    /**
     * 初始化WRTC后可调用该方法启动大小渲染控件
     *
     * @param remoteRenderer 对方视频的显示容器
     * @param localRenderer  自己视频的显示容器
     */
    public void start(SurfaceViewRenderer remoteRenderer, SurfaceViewRenderer localRenderer) {
        WRTCContext.getInstance().initVideoRenderer(remoteRenderer, localRenderer);
    }

    public void resume() {
        // Forwarded only while a call exists, so lifecycle calls between calls do not reach the
        // engine.
        if (mCurrentState != null) {
            WRTCContext.getInstance().onResume();
        }
    }

    public void pause() {
        if (mCurrentState != null) {
            WRTCContext.getInstance().onPause();
        }
    }

    /**
     * @param mixed 此参数已经废弃，将会忽略
     */
    @Deprecated
    public void startCall(String imToken, String deviceId, int mixed, Context context, final WRTCCallCommand callCommand) {
        startWRTCCall(context, imToken, deviceId, callCommand);
    }

    public void startCall(String imToken, String deviceId, Context context, final WRTCCallCommand callCommand) {
        startWRTCCall(context, imToken, deviceId, callCommand);
    }

    private void startWRTCCall(Context context, String imToken, String deviceId, final WRTCCallCommand callCommand) {
        // A null command starts nothing and does not initialise the engine.
        if (callCommand == null) {
            return;
        }
        // Init runs before the state check below, so the engine is initialised with the sender as
        // user even when an existing call blocks this one.
        WRTCManager.getInstance().init(imToken, callCommand.getSenderId(), callCommand.getSenderSource(), deviceId, context);
        WRTCExecutorUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread so the state check and initState run on the same thread
                // as onStartCall and the room activity.
                if (mCurrentState == null) {
                    if (WRTCNetworkUtil.isNetworkAvailable()) {
                        requestAudioFocus();
                        initState(callCommand);
                        // Asynchronous; the answer comes back through onGetPid, which stores mPid
                        // for a later switchToIPCall.
                        if (callCommand.isMixed) {
                            requestPid(callCommand.toId);
                        }
                        Intent intent = new Intent(WRTCEnvi.appContext, WRTCRoomActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        WRTCEnvi.appContext.startActivity(intent);
                    } else {
                        ToastUtil.showToast(R.string.no_network);
                    }
                } else {
                    // Another start toward the same id and source reuses the running call: when
                    // connected (status 9) with a subscriber present the UI is switched, and
                    // otherwise statuses 7, 8 or 9 reopen the room activity.
                    if (TextUtils.equals(mCurrentState.callCommand.toId, callCommand.toId) && mCurrentState.callCommand.toSource == callCommand.toSource) {
                        if (mCurrentState.status == 9 && mStateSubscriber != null) {
                            mStateSubscriber.onSwitchUI();
                        } else if (mCurrentState.status == 9
                                || mCurrentState.status == 8
                                || mCurrentState.status == 7) {
                            Intent intent = new Intent(WRTCEnvi.appContext, WRTCRoomActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            WRTCEnvi.appContext.startActivity(intent);
                        }
                    } else {
                        // Any other target is turned away with a toast naming the current call
                        // kind: type 2 shows the video label and every other type the audio label.
                        ToastUtil.showToast(WRTCEnvi.appContext.getString(R.string.calling, mCurrentState.currentCallType == 2 ? "视频" : "音频"));
                    }
                }
            }
        });
    }

    /**
     * 获取当前的通话类型
     *
     * @return 当前通话类型，无通话时返回 -1
     */
    public int getChattingType() {
        // Returns currentCallType as set by initState, accept and the switch methods; -1 means no
        // call is active.
        if (mCurrentState != null) {
            return mCurrentState.currentCallType;
        }
        return -1;
    }

    /**
     * 接收呼叫
     */
    private void onReceivedCall(WRTCCallCommand callCommand) {
        try {
            //WRTCCallCommand加入阻塞消息队列，由分发线程依次处理
            mBlockingQueue.put(callCommand);
            // The dispatcher thread is started lazily on the first received call and reused while
            // this field is non-null.
            if (mCallCommandDispatcher == null) {
                mCallCommandDispatcher = new CallCommandDispatcher();
                mCallCommandDispatcher.start();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    private void updateCallState(WRTCEventCommand eventCommand) {
        // Only a running-mode event for the current mixed call whose roomId matches changes state;
        // runningMode 1 marks that the callee has shown the inviting screen.
        if (eventCommand instanceof WRTCRunningModeCommand && mCurrentState != null) {
            WRTCCallCommand callCommand = mCurrentState.callCommand;
            if (callCommand.isMixed && TextUtils.equals(callCommand.roomId, ((WRTCRunningModeCommand) eventCommand).roomId)) {
                if (((WRTCRunningModeCommand) eventCommand).runningMode == 1) {
                    mCurrentState.calleeShownInvitingActivity = true;
                }
            }
        }
    }

    /**
     * 结束当前通话, 如没有通话调用该方法，无效
     */
    public void finishCall() {
        // Statuses 7 and 8 are set before connection (initState, accept), so the caller cancels
        // and the callee refuses; any later status is treated as an established call and hung up.
        if (mCurrentState != null) {
            //通话建立前
            if (mCurrentState.status == 7 || mCurrentState.status == 8) {
                //发起方：触发 cancel
                if (mCurrentState.isInitiator) {
                    cancel();
                } else {
                    //接收方：触发 refuse
                    refuse();
                }
            } else { //通话建立中：触发 hangup
                hangup();
            }
        }
    }

    private void requestRoomInfo(final String pid) {
        // On success the new roomId is written into the current command and the room is joined
        // with the pid; if the call ended meanwhile, the result is dropped.
        WRTCContext.getInstance().requestRoomInfo(new OnRequestRoomCallback() {
            @Override
            public void onRequestRoom(boolean success, String roomId) {
                if (success) {
                    if (mCurrentState != null) {
                        mCurrentState.callCommand.roomId = roomId;
                        joinToRoom(mCurrentState, pid);
                    }
                } else {
                    // On failure it calls itself again through the engine until mRequestRoomCount
                    // reaches 3.
                    if (mRequestRoomCount < 3) {
                        mRequestRoomCount++;
                        requestRoomInfo(pid);
                    } else {
                        if (mCurrentState != null) {
                            // Status 6 with a fixed error text ends the call through
                            // notifyWRTCFinalState.
                            mCurrentState.status = 6;
                            mCurrentState.errorMessage = "发起聊天失败，请重新尝试";
                            notifyWRTCFinalState();
                        }
                    }
                }
            }
        });
    }

    public void requestRoomInfo() {
        // Without a pid, joinToRoom leaves out the pid and voipType entries.
        requestRoomInfo(null);
    }

    /**
     * 接收呼叫
     */
    public void accept() {
        if (mCurrentState != null) {
            // Status 8 must be set before connection, because onCallConnected only moves a call
            // from 8 to 9 and starts the timer.
            mCurrentState.isSelfAction = true;
            mCurrentState.status = 8;
            WRTCContext.getInstance().accept(null);
            WRTCContext.getInstance().enableOnConnectedToRoomInternal();
        }
    }

    /**
     * 音频接听
     */
    public void audioAccept() {
        if (mCurrentState != null) {
            // Same as accept but forces call type 1 first, so the connect handling takes its audio
            // branches.
            mCurrentState.currentCallType = 1;
            mCurrentState.isSelfAction = true;
            mCurrentState.status = 8;
            WRTCContext.getInstance().audioAccept(null);
            WRTCContext.getInstance().enableOnConnectedToRoomInternal();
        }
    }

    /**
     * 拒绝呼叫
     */
    private void refuse() {
        if (mCurrentState != null) {
            // The engine is told first; status 1 with code 202 is the same result the initiator
            // records when it receives 202 in onRoomStatus.
            WRTCContext.getInstance().refuse(null);
            mCurrentState.status = 1;
            mCurrentState.statusCode = 202;
            mCurrentState.isSelfAction = true;
            notifyWRTCFinalState();
        }
    }

    /**
     * 取消呼叫
     */
    private void cancel() {
        if (mCurrentState != null) {
            // Status 0 with code 201 mirrors what the callee records when it receives 201 in
            // onRoomStatus.
            WRTCContext.getInstance().cancel(null);
            mCurrentState.status = 0;
            mCurrentState.statusCode = 201;
            mCurrentState.isSelfAction = true;
            notifyWRTCFinalState();
        }
    }

    /**
     * 视频 提示 切换到拨打IP电话
     */
    public boolean switchToIPCall() {
        // Works only when mPid was stored for this same callee: it cancels the current engine call
        // with the command's extend, turns video off, returns the state to status 7 as type 3, and
        // requests a new room with the pid. Otherwise it returns false and changes nothing.
        if (mCurrentState != null) {
            String toId = "";
            if (mCurrentState.callCommand != null) {
                toId = mCurrentState.callCommand.toId;
            }
            //判断全局的pid，如果和拨打的电话一致 则认为已经调用了pid接口，否则 不调用ip通话
            if (!TextUtils.isEmpty(toId) && mPid != null && mPid.first.equals(toId)) {
                WRTCContext.getInstance().cancel(mCurrentState.callCommand.extend);
                getInstance().initVideoEnable(false);
                mCurrentState.status = 7;
                mCurrentState.currentCallType = 3;
                mCurrentState.isSelfAction = true;
                requestRoomInfo(mPid.second);
                return true;
            }
        }
        return false;
    }



    /**
     * ip电话通话过程中对方无法接收电话去电 IP失败情况下，切换音频通话
     */
    public void switchFromIPCall2AudioCall() {
        // Falls back from an IP call to a plain audio call: it cancels, sets type 1 and callType
        // "audio", resets the retry counter, and requests a new room without a pid.
        if (mCurrentState != null) {
            WRTCContext.getInstance().cancel(null);
            getInstance().initVideoEnable(false);
            mCurrentState.status = 7;
            mCurrentState.currentCallType = 1;
            mCurrentState.isSelfAction = true;
            mRequestRoomCount = 0;
            mCurrentState.callCommand.callType = "audio";
            requestRoomInfo();
        }
    }

    /**
     * 挂断
     */
    private void hangup() {
        // Code 203 for the caller and 204 for the callee match onRoomStatus, where 203 ends the
        // call for the callee and 204 for the caller.
        if (mCurrentState != null) {
            WRTCContext.getInstance().hangup(null);
            mCurrentState.status = 3;
            if (mCurrentState.isInitiator) {
                mCurrentState.statusCode = 203;
            } else {
                mCurrentState.statusCode = 204;
            }
            mCurrentState.isSelfAction = true;
            notifyWRTCFinalState();
        }
    }

    /**
     * 切换前后摄像头
     */
    public void switchCamera() {
        if (mCurrentState != null) {
            // The local flag is flipped before the engine switch, and the subscriber gets the new
            // value.
            mCurrentState.isRearCamera = !mCurrentState.isRearCamera;
            WRTCContext.getInstance().switchCamera();
            if (mStateSubscriber != null) {
                mStateSubscriber.onCameraSwitch(mCurrentState.isRearCamera);
            }
        }
    }

    /**
     * 切换界面：语音=>视频，视频=>语音
     */
    public void switchUI() {
        if (mCurrentState != null) {
            if (mStateSubscriber != null) {
                mStateSubscriber.onSwitchUI();
            }
        }
    }

    /**
     * 开麦关麦
     */
    public boolean onToggleMicMute() {
        if (mCurrentState != null) {
            // The engine's return value is stored negated as isMicMute; with no active call the
            // method returns false.
            mCurrentState.isMicMute = !WRTCContext.getInstance().onToggleMicMute();
        }
        return mCurrentState != null && mCurrentState.isMicMute;
    }

    public void onToggleMicMode() {
        // Posted to the call's main-looper handler, so between calls (handler null) the toggle is
        // dropped.
        if (mTimeCountHandler != null) {
            mTimeCountHandler.post(new Runnable() {
                @Override
                public void run() {
                    WRTCContext.getInstance().onToggleMicMode();
                }
            });
        }
    }

    public void initVideoEnable(boolean videoEnable) {
        // Forwarded only during a call, so it cannot change engine video settings between calls.
        if (mCurrentState != null) {
            WRTCContext.getInstance().initVideoEnable(videoEnable);
        }
    }

    /**
     * 通话视频开关
     *
     * @param isEnabled
     */
    public void onVideoEnabled(boolean isEnabled) {
        if (mCurrentState != null) {
            // Sets type 2 or 1 from the flag. On disabling, statuses 7 and 8 report a local switch
            // while inviting, and status 9 a local switch while connected.
            WRTCContext.getInstance().onVideoEnabled(isEnabled);
            mCurrentState.currentCallType = isEnabled ? 2 : 1;
            if (!isEnabled) {
                if (mCurrentState.status == 7 || mCurrentState.status == 8) {
                    mStateSubscriber.onVideoInvitingSwitchToAudioInvitingLocal();
                } else if (mCurrentState.status == 9) {
                    mStateSubscriber.onVideoConnectedSwitchToAudioConnectedLocal();
                }
            }
        }
    }

    /**
     * 首次初始化Surfaceview渲染view时调用，此方法为初始化视频画面渲染控件。
     *
     * @param remoteRender 对方视频显示控件
     * @param localRender  自己视频显示控件
     */
    public void changeRender(SurfaceViewRenderer remoteRender, SurfaceViewRenderer localRender) {
        WRTCContext.getInstance().changeRender(remoteRender, localRender);
    }

    /**
     * 切换视频显示
     */
    public void switchRender() {
        WRTCContext.getInstance().switchRender();
    }

    /**
     * Callbacks for the single registered call screen; the manager calls them from the UI thread,
     * the main-looper handler, and engine callbacks.
     */
    public interface StateSubscriber {

        void onChatTimeChanged(int chatTimeInSeconds);

        void onVideoConnected();

        void onAudioConnected();

        void onNetworkStats(int state);

        void onSwitchUI();

        void onFinishedWithState(State state);

        void onJoinedToRoom();

        void onAudioModeChanged(int audioMode);

        void onCalleeNoPhoneNumber();

        void onCameraSwitch(boolean isRear);

        void onVideoConnectedSwitchToAudioConnectedLocal();

        void onVideoConnectedSwitchToAudioConnectedRemote();

        void onVideoInvitingSwitchToAudioInvitingLocal();

        void onVideoInvitingSwitchToAudioInvitingRemote();

        void onVideoInvitingSwitchToAudioConnectedRemote();

        void onIPCallRingtone();

    }

    public void setWRTCStateSubscriber(StateSubscriber subscriber) {
        this.mStateSubscriber = subscriber;
    }

    public void release(StateSubscriber subscriber) {
        // Clears only if the same instance is passed, so a closing old screen cannot unregister a
        // newer one.
        if (mStateSubscriber == subscriber) {
            mStateSubscriber = null;
        }
    }

    public State getCurrentState() {
        // Returns the live, shared object, not a copy; it is null between calls.
        return mCurrentState;
    }

    /**
     * 摄像头开关反馈
     *
     * @param enable
     */
    public void setCameraEnable(boolean enable) {
        if (mCurrentState != null) {
            // Besides switching the local camera, it sends a fixed text to the peer, which shows
            // it as a toast in onReceivedTransmitMessage.
            WRTCContext.getInstance().setCameraEnable(enable);
            if (enable) {
                // 通知对方摄像头已打开
                WRTCContext.getInstance().sendTransmitMessage("对方已打开摄像头");
            } else {
                // 通知对方摄像头已关闭
                WRTCContext.getInstance().sendTransmitMessage("对方已关闭摄像头");
            }
        }
    }

    private void initState(WRTCCallCommand callCommand) {
        // Builds a fresh State at status 7. isSelfAction starts equal to isInitiator, and
        // mRequestRoomCount is reset, so retries never carry over from an earlier call.
        mCurrentState = new State(callCommand.callType);
        mRequestRoomCount = 0;
        mCurrentState.callCommand = callCommand;
        mCurrentState.isInitiator = callCommand.isInitiator;
        mCurrentState.isSelfAction = callCommand.isInitiator;
        mCurrentState.status = 7;

        // A new main-looper handler per call; notifyWRTCFinalState removes its messages and drops
        // it.
        mTimeCountHandler = new TimeCountHandler(Looper.getMainLooper());
    }

    private void resetRoomWith(String mRoomId) {
        // Sets the engine's room before the callee's joinToRoom in the dispatcher, so the join
        // targets the incoming room.
        WRTCContext.getInstance().resetRoomWith(mRoomId);
    }

    private void joinToRoom(State state, String pid) {
        // Room extras come from the current command; pid and voipType "0" are added only for a
        // non-empty pid, as requestRoomInfo(pid) passes them.
        Map<String, String> extraMap = new HashMap<>();
        extraMap.put("toId", mCurrentState.callCommand.getToId());
        extraMap.put("fromId", state.callCommand.getSenderId());
        extraMap.put("toSource", String.valueOf(mCurrentState.callCommand.getToSource()));
        extraMap.put("fromSource", String.valueOf(state.callCommand.getSenderSource()));
        if (!TextUtils.isEmpty(pid)) {
            extraMap.put("pid", pid);
            extraMap.put("voipType", "0");
        }
        extraMap.put("bs_para", mCurrentState.callCommand.extend);
        extraMap.put("isMixCall", mCurrentState.callCommand.isMixed ? "true" : "false");
        // The caller path passes true here, while the callee path in CallCommandDispatcher passes
        // false.
        WRTCContext.getInstance().joinToRoom(true, new OnEnterRoomCallback() {
            @Override
            public void onConnectedRoom() {
                if (mCurrentState != null) {
                    WRTCCallCommand callCommand = mCurrentState.callCommand;
                    if (callCommand != null && wrtcListener != null) {
                        WRTCCallInfo callInfo = new WRTCCallInfo();
                        callInfo.setCallType(mCurrentState.currentCallType);
                        callInfo.setInitiator(mCurrentState.isInitiator);
                        callInfo.setSenderId(callCommand.getSenderId());
                        callInfo.setSenderSource(callCommand.getSenderSource());
                        callInfo.setReceiverId(callCommand.getToId());
                        callInfo.setReceiverSource(callCommand.getToSource());
                        callInfo.setRoomId(callCommand.roomId);
                        callInfo.setExtend(callCommand.extend);
                        // Passes this manager as the start callback, so the listener is expected
                        // to answer through onStartCall with the same roomId.
                        wrtcListener.sendCallCommand(callInfo, WRTCManager.this);
                    }
                    if (mStateSubscriber != null) {
                        mStateSubscriber.onJoinedToRoom();
                    }
                }
            }

            @Override
            public void onJoinToRoomError(int statusCode, String message) {
                if (mCurrentState != null) {
                    // A failed join ends the call with status 6 and the engine's status code.
                    mCurrentState.status = 6;
                    mCurrentState.statusCode = statusCode;
                    mCurrentState.errorMessage = "发起聊天失败，请重新尝试";
                    notifyWRTCFinalState();
                }
            }
        }, extraMap);

    }

    private void busy(String requestRoomId, Map<String, String> extraMap) {
        // Replies busy for another room without touching mCurrentState.
        WRTCContext.getInstance().busy(requestRoomId, extraMap, null);
    }

    /**
     * 设置分辨率
     *
     * @param width  分辨率的宽
     * @param height 分辨率的高
     */
    private void setVideoResolution(int width, int height) {
        // Forwards the width and height to the engine only.
        WRTCContext.getInstance().setVideoResolution(width, height);
    }

    private void onReceivedIPCall(WRTCIPCallCommand ipCallCommand) {
        if (wrtcListener != null) {
            Log.d(TAG, ipCallCommand + "");
            String senderId = ipCallCommand.getSenderId();
            String receiverId = ipCallCommand.getToId();
            int statusCode;
            // Turns the IP command into a local record. A msg_status of 6 or less is used as is;
            // larger values become 0 when duration is 0 and 3 otherwise, so msg_status 9 with
            // duration 42 gives 3.
            if (ipCallCommand.msg_status <= 6) {
                statusCode = ipCallCommand.msg_status;
            } else {
                int duration = ipCallCommand.duration;
                if (duration == 0) {
                    statusCode = 0;
                } else {
                    statusCode = 3;
                }
            }
            int durationInSeconds = ipCallCommand.duration;
            int senderSource = ipCallCommand.getSenderSource();
            int receiverSource = ipCallCommand.getToSource();

            WRTCCallInfo callInfo = new WRTCCallInfo();
            // Always stored as type 3 whatever the command's callType is.
            callInfo.setCallType(3);
            callInfo.setMix(ipCallCommand.isMixed);
            callInfo.setInitiator(ipCallCommand.isInitiator);
            callInfo.setSenderId(senderId);
            callInfo.setSenderSource(senderSource);
            callInfo.setReceiverId(receiverId);
            callInfo.setReceiverSource(receiverSource);
            callInfo.setDuration(durationInSeconds);
            callInfo.setStatusCode(statusCode);
            wrtcListener.insertLocalMessage(callInfo);

        }
    }

    private void insertLocalMessage(State state) {
        if (wrtcListener != null) {
            WRTCCallCommand callCommand = state.callCommand;
            int statusCode;
            // Statuses up to 6 are terminal results and are passed through; the live statuses 7 to
            // 10 become 0 without talk time and 3 with it. For example, status 9 with 65 seconds
            // gives 3, and status 7 with 0 seconds gives 0.
            if (state.status <= 6) {
                statusCode = state.status;
            } else {
                int duration = state.durationInSeconds;
                if (duration == 0) {
                    statusCode = 0;
                } else {
                    statusCode = 3;
                }
            }
            int durationInSeconds = state.durationInSeconds;
            String senderId;
            String receiverId;
            int senderSource;
            int receiverSource;
            if (state.isInitiator) {
                senderId = callCommand.getSenderId();
                senderSource = callCommand.getSenderSource();
                receiverId = callCommand.getToId();
                receiverSource = callCommand.getToSource();
            } else {
                senderId = callCommand.getSenderId();
                senderSource = callCommand.getSenderSource();
                receiverId = callCommand.getToId();
                receiverSource = callCommand.getToSource();
            }

            WRTCCallInfo callInfo = new WRTCCallInfo();
            callInfo.setCallType(state.currentCallType);
            callInfo.setInitiator(state.isInitiator);
            callInfo.setMix(callCommand.isMixed);
            callInfo.setSenderId(senderId);
            callInfo.setSenderSource(senderSource);
            callInfo.setReceiverId(receiverId);
            callInfo.setReceiverSource(receiverSource);
            callInfo.setDuration(durationInSeconds);
            callInfo.setStatusCode(statusCode);
            wrtcListener.insertLocalMessage(callInfo);
        }
    }


    private void updateCallState(State state) {
        // Reports the state's raw statusCode, not the derived code used for local records. For
        // type 3 calls the extend string is rebuilt from duration, status and the original extend;
        // other types send the original extend.
        final WRTCCallCommand callCommand = state.callCommand;
        if (state.currentCallType == 3) {
            final String senderId = callCommand.getSenderId();
            final String receiverId = callCommand.getToId();
            final int senderSource = callCommand.getSenderSource();
            final int receiverSource = callCommand.getToSource();
            String extend = WRTCIPCallCommand.getExtends(state.durationInSeconds, state.status, callCommand.extend);
            if (wrtcListener != null) {
                WRTCCallInfo callInfo = new WRTCCallInfo();
                callInfo.setCallType(state.currentCallType);
                callInfo.setSenderId(senderId);
                callInfo.setSenderSource(senderSource);
                callInfo.setReceiverId(receiverId);
                callInfo.setReceiverSource(receiverSource);
                callInfo.setInitiator(state.isInitiator);
                callInfo.setRoomId(callCommand.roomId);
                callInfo.setDuration(state.durationInSeconds);
                callInfo.setStatusOrErrorCode(state.statusCode);
                callInfo.setExtend(extend);
                wrtcListener.updateCallState(callInfo);
            }
        } else {
            final String senderId = callCommand.getSenderId();
            final String receiverId = callCommand.getToId();
            final int senderSource = callCommand.getSenderSource();
            final int receiverSource = callCommand.getToSource();
            if (wrtcListener != null) {
                WRTCCallInfo callInfo = new WRTCCallInfo();
                callInfo.setCallType(state.currentCallType);
                callInfo.setSenderId(senderId);
                callInfo.setSenderSource(senderSource);
                callInfo.setReceiverId(receiverId);
                callInfo.setReceiverSource(receiverSource);
                callInfo.setInitiator(state.isInitiator);
                callInfo.setRoomId(callCommand.roomId);
                callInfo.setDuration(state.durationInSeconds);
                callInfo.setStatusOrErrorCode(state.statusCode);
                callInfo.setExtend(callCommand.extend);
                wrtcListener.updateCallState(callInfo);
            }
        }
    }


    private void notifyWRTCFinalState() {
        // The default path also writes a local record; only a mixed 201 and code 103 skip it.
        notifyWRTCFinalState(true);
    }

    //通知最终状态后当前通话状态即被清空
    private synchronized void notifyWRTCFinalState(boolean isSendState) {
        // Runs in a fixed order: notify the subscriber, copy and reset the timer, record, report,
        // then clear state, subscriber, pid and handler. Each later guard on mCurrentState sees
        // null after this. It locks the manager's monitor, the same one the dispatcher waits on.
        if (mStateSubscriber != null) {
            mStateSubscriber.onFinishedWithState(mCurrentState);
        }

        mCurrentState.durationInSeconds = chatTimeInSeconds;
        chatTimeInSeconds = 0;
        // isSendState only skips the local record; updateCallState still reports the final state.
        if (isSendState) {
            insertLocalMessage(mCurrentState);
        }
        updateCallState(mCurrentState);

        mStateSubscriber = null;
        mCurrentState = null;
        mPid = null;

        // Removing all three messages stops the self-rescheduling tick and any pending render
        // fallback or disconnect timeout from acting on the next call.
        if (mTimeCountHandler != null) {
            mTimeCountHandler.removeMessages(CHAT_TIME_COUNT);
            mTimeCountHandler.removeMessages(SHOW_REMOTE_RENDERER);
            mTimeCountHandler.removeMessages(DISCONNECT);
            mTimeCountHandler = null;
        }
    }

    @Override
    public void onStartCall(final int errorCode, final String errorMessage, final String roomId) {
        // The listener may answer from any thread, so the state is handled on the UI thread; a
        // roomId that does not match the current call is ignored.
        WRTCExecutorUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mCurrentState != null
                        && mCurrentState.callCommand != null
                        && TextUtils.equals(mCurrentState.callCommand.roomId, roomId)) {
                    // A non-zero code cancels and ends with status 6, keeping the listener's code
                    // and message. Zero moves the call to 8 so that onCallConnected can later take
                    // it to 9.
                    if (errorCode != 0) {
                        WRTCContext.getInstance().cancel(null);
                        mCurrentState.statusCode = errorCode;
                        mCurrentState.errorMessage = errorMessage;
                        mCurrentState.isSelfAction = true;
                        mCurrentState.status = 6;
                        notifyWRTCFinalState();
                    } else {
                        mCurrentState.status = 8;
                        WRTCContext.getInstance().enableOnConnectedToRoomInternal();
                    }
                }
            }
        });
    }

    @Override
    public void onGetPid(int code, String message, String uid, String pid) {
        // Acts only for the current callee. Mixed calls store the pid on success for
        // switchToIPCall. "freecall" calls request a room with the pid on success, send code 50013
        // to onCalleeNoPhoneNumber, and end the call with a toast on any other code.
        if (mCurrentState != null) {
            final WRTCCallCommand callCommand = mCurrentState.callCommand;
            if (callCommand.toId.equals(uid)) {
                if (callCommand.isMixed) {
                    if (code == 0) {
                        mPid = new Pair<>(uid, pid);
                    }
                } else if ("freecall".equals(callCommand.callType)) {
                    if (code == 0) {
                        requestRoomInfo(pid);
                    } else if (code == 50013) {
                        if (mCurrentState != null && mStateSubscriber != null) {
                            mStateSubscriber.onCalleeNoPhoneNumber();
                        }
                    } else {
                        finishCall();
                        ToastUtil.showToast(message);
                    }
                }
            }
        }
    }

    public void requestPid(String uid) {
        // Without a provider nothing is requested and onGetPid never runs.
        if (mPidRequestProvider != null) {
            mPidRequestProvider.onRequestPid(uid, this);
        }
    }

    /**
     * WRTC状态回调
     */
    private class WRTCContextStatusCallback implements WRTCContext.WRTCStatusCallback {

        @Override
        public void onCallConnected(WRTCUtils.CALL_STATE call_state) {
            Log.i(TAG, "call_state=" + call_state);
            // Only the step from status 8 counts, so a repeated communication event does not
            // restart the timer or re-notify.
            if (call_state == WRTCUtils.CALL_STATE.WRTC_CALL_STATE_COMMUNICATION) {
                if (mCurrentState != null) {
                    if (mCurrentState.status == 8) {
                        mCurrentState.status = 9;
                        // Removing before sending keeps a single tick chain; two chains would
                        // advance the counter twice a second.
                        mTimeCountHandler.removeMessages(CHAT_TIME_COUNT);
                        mTimeCountHandler.sendEmptyMessage(CHAT_TIME_COUNT);
                        // connectMsg is set by onRoomStatus (101 to 1, 102 to 2, 104 to 3); 0
                        // means no signalling message arrived before the link came up.
                        switch (mCurrentState.connectMsg) {
                            case 1:
                                if (mStateSubscriber != null) {
                                    if (mCurrentState.currentCallType == 2) {
                                        // Fallback after 1000 ms: if the first frame is rendered
                                        // sooner, onVideoFirstFrameRendered removes this message
                                        // and reports instead, so onVideoConnected fires once
                                        // either way.
                                        mTimeCountHandler.sendEmptyMessageDelayed(SHOW_REMOTE_RENDERER, 1000);
                                    } else if (mCurrentState.currentCallType == 1) {
                                        mStateSubscriber.onAudioConnected();
                                    }
                                }
                                break;
                            case 3:
                                if (mStateSubscriber != null && mCurrentState.currentCallType == 1) {
                                    mStateSubscriber.onAudioConnected();
                                }
                                break;
                            case 2:
                                if (mStateSubscriber != null) {
                                    mTimeCountHandler.sendEmptyMessageDelayed(SHOW_REMOTE_RENDERER, 1000);
                                }
                                break;
                            default:
                                Log.e(TAG, "P2P连接成功，但是没有收到信令回调！");
                                break;
                        }
                    }
                }
            } else if (call_state == WRTCUtils.CALL_STATE.WRTC_CALL_STATE_RINGTONE) {
                if (mCurrentState != null) {
                    // Marks ringing on the state so screens opened later can read it, as well as
                    // notifying the current subscriber.
                    mCurrentState.isIPCallRinging = true;
                    if (mStateSubscriber != null) {
                        mStateSubscriber.onIPCallRingtone();
                    }
                }
            }
        }

        @Override
        public void onVideoFirstFrameRendered() {
            // Reports only while the fallback is still pending; a frame after the 1000 ms fallback
            // has fired is not reported again.
            if (mTimeCountHandler != null && mTimeCountHandler.hasMessages(SHOW_REMOTE_RENDERER)) {
                mTimeCountHandler.removeMessages(SHOW_REMOTE_RENDERER);
                if (mCurrentState != null && mStateSubscriber != null) {
                    mStateSubscriber.onVideoConnected();
                }
            }
        }

        @Override
        public void onRoomStatus(int status, String message) {
            Log.e(TAG, "status=" + status + ",message=" + message);
            if (mCurrentState != null) {
                // The raw code is stored before the switch, so even unhandled codes are kept in
                // the final report.
                mCurrentState.statusCode = status;
                switch (status) {
                    case 201:
                        // Codes 201 to 204 end the call only for the side that did not send them,
                        // since the sender already ended it in cancel, refuse or hangup. A 201 for
                        // a mixed call skips the local record.
                        if (!mCurrentState.isInitiator) {
                            mCurrentState.status = 0;
                            mCurrentState.isSelfAction = false;
                            if (WRTCCallCommand.isMixed(message)) {
                                notifyWRTCFinalState(false);
                            } else {
                                notifyWRTCFinalState();
                            }
                        }
                        break;
                    case 202:
                        if (mCurrentState.isInitiator) {
                            mCurrentState.status = 1;
                            mCurrentState.isSelfAction = false;
                            notifyWRTCFinalState(); //插入记录
                        }
                        break;
                    case 203:
                        if (!mCurrentState.isInitiator) {
                            mCurrentState.status = 3;
                            mCurrentState.isSelfAction = false;
                            notifyWRTCFinalState();
                        }
                        break;
                    case 204:
                        if (mCurrentState.isInitiator) {
                            mCurrentState.status = 3;
                            mCurrentState.isSelfAction = false;
                            notifyWRTCFinalState();
                        }
                        break;
                    case 205:
                        // 205 and 206 both end with status 10 and swap which side's message is
                        // shown: the caller gets the first text for 205 and the second for 206.
                        mCurrentState.status = 10;
                        if (mCurrentState.isInitiator) {
                            mCurrentState.errorMessage = "通话异常，通话取消";
                        } else {
                            mCurrentState.errorMessage = "对方通话异常，通话取消";
                        }
                        notifyWRTCFinalState();
                        break;
                    case 206:
                        mCurrentState.status = 10;
                        if (mCurrentState.isInitiator) {
                            mCurrentState.errorMessage = "对方通话异常，通话取消";
                        } else {
                            mCurrentState.errorMessage = "通话异常，通话取消";
                        }
                        notifyWRTCFinalState();
                        break;
                    case 209:
                        mCurrentState.status = 10;
                        mCurrentState.errorMessage = "通话异常，通话取消";
                        notifyWRTCFinalState();
                        break;
                    case 210:
                        mCurrentState.status = 10;
                        mCurrentState.errorMessage = "通话异常，通话取消";
                        notifyWRTCFinalState();
                        break;
                    case 207:
                        // 207 and 208 end with statuses 2 and 5; 208 with status 5 is also what
                        // the dispatcher records when it replies busy.
                        mCurrentState.status = 2;
                        notifyWRTCFinalState();
                        break;
                    case 208:
                        mCurrentState.status = 5;
                        mCurrentState.isSelfAction = false;
                        notifyWRTCFinalState();
                        break;
                    case 103:
                        // Ends without a local record; only the call state report is sent.
                        mCurrentState.status = 10;
                        mCurrentState.errorMessage = "通话取消";
                        notifyWRTCFinalState(false);
                        break;
                    case 104:
                        // Records which signal came so onCallConnected can pick a branch; for a
                        // video call it also drops to audio and reports the remote switch.
                        mCurrentState.connectMsg = 3;
                        if (mCurrentState.currentCallType == 2) {
                            mCurrentState.isSelfAction = false;
                            mCurrentState.currentCallType = 1;
                            if (mStateSubscriber != null) {
                                mStateSubscriber.onVideoInvitingSwitchToAudioConnectedRemote();
                            }
                        }
                        break;
                    case 102:
                        mCurrentState.connectMsg = 2;
                        break;
                    case 101:
                        mCurrentState.connectMsg = 1;
                        break;
                    case 1001:
                        // A remote switch to audio uses the connected callback at status 9 and the
                        // inviting one before that; audio calls are left as they are.
                        if (mCurrentState.currentCallType == 2) {
                            mCurrentState.isSelfAction = false;
                            mCurrentState.currentCallType = 1;
                            if (mStateSubscriber != null) {
                                if (mCurrentState.status == 9) {
                                    mStateSubscriber.onVideoConnectedSwitchToAudioConnectedRemote();
                                } else {
                                    mStateSubscriber.onVideoInvitingSwitchToAudioInvitingRemote();
                                }
                            }
                        }
                        break;
                    case 2001:
                    case 2002:
                        mCurrentState.status = 3;
                        mCurrentState.isSelfAction = false;
                        notifyWRTCFinalState();
                        break;
                    case 2004:
                        //相机无权限挂断
                        if (mCurrentState.isInitiator) {
                            // The caller cancels and the callee hangs up, matching finishCall's
                            // split, with a permission message added.
                            WRTCContext.getInstance().cancel(null);
                            mCurrentState.status = 0;
                        } else {
                            WRTCContext.getInstance().hangup(null);
                            mCurrentState.status = 3;
                        }
                        mCurrentState.isSelfAction = true;
                        mCurrentState.errorMessage = WRTCEnvi.appContext.getString(R.string.toast_chat_no_permission);
                        notifyWRTCFinalState();
                        break;
                    case 1000:
                        // Each 1000 pushes the 22-second deadline back. If none arrives in time,
                        // the DISCONNECT message ends the call with a network message.
                        mTimeCountHandler.removeMessages(DISCONNECT);
                        mTimeCountHandler.sendEmptyMessageDelayed(DISCONNECT, 22000);
                        break;
                    case 1002:
                    case 301:
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public void onAudioModeStatus(int status) {
            int audioMode;
            // Codes 3001 to 3003 become modes 1 to 3 and any other code becomes 0. The subscriber
            // is told even when no call is active.
            switch (status) {
                case 3001:
                    audioMode = 1;
                    break;
                case 3002:
                    audioMode = 2;
                    break;
                case 3003:
                    audioMode = 3;
                    break;
                default:
                    audioMode = 0;
            }
            if (mStateSubscriber != null) {
                mStateSubscriber.onAudioModeChanged(audioMode);
            }
            if (mCurrentState != null) {
                mCurrentState.audioMode = audioMode;
            }
        }

        @Override
        public void onNetworkAndFrameRateStats(int status) {
            if (mCurrentState != null) {
                // 4001 maps to 0 and 4002 to 1. Other codes keep the previous value, which is
                // still sent to the subscriber again.
                switch (status) {
                    case 4001:
                        mCurrentState.networkStatus = 0;
                        break;
                    case 4002:
                        mCurrentState.networkStatus = 1;
                        break;
                }
                if (mStateSubscriber != null) {
                    mStateSubscriber.onNetworkStats(mCurrentState.networkStatus);
                }
            }
        }

        @Override
        public void onReceivedTransmitMessage(String message) {
            // Messages from the peer, such as the camera text sent by setCameraEnable, are only
            // shown as a toast.
            ToastUtil.showToast(message);
        }

        @Override
        public void onReceivedServerInfoMessage(String message) {
            ToastUtil.showToast(message);
        }
    }

    /**
     * Timer and delayed events for one call, bound to the main looper; a new instance is made for
     * every call.
     */
    private class TimeCountHandler extends Handler {
        TimeCountHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHAT_TIME_COUNT) {
                // The first tick is sent at once on connection, so the counter reads 1 right away
                // and about 61 after 60 seconds. It reschedules itself until notifyWRTCFinalState
                // removes it.
                chatTimeInSeconds++;
                sendMessageDelayed(obtainMessage(CHAT_TIME_COUNT), 1000);
                if (mStateSubscriber != null) {
                    mStateSubscriber.onChatTimeChanged(chatTimeInSeconds);
                }
            } else if (msg.what == SHOW_REMOTE_RENDERER) {
                if (mCurrentState != null && mStateSubscriber != null) {
                    mStateSubscriber.onVideoConnected();
                }
            } else if (msg.what == DISCONNECT) {
                if (mCurrentState != null) {
                    // The error text is set first, because finishCall's cancel, refuse or hangup
                    // path keeps errorMessage and passes it on to the final state.
                    mCurrentState.errorMessage = WRTCEnvi.appContext.getString(R.string.toast_chat_no_netwrok);
                    finishCall();
                }
            }
        }
    }

    /**
     * WRTC命令接收，发送线程
     */
    private class CallCommandDispatcher extends Thread {
        /**
         * Checked only after an interrupt: the loop exits when it is true and otherwise keeps
         * taking commands.
         */
        private volatile boolean mQuit = false;

        CallCommandDispatcher() {
            super("CallCommandDispatcher");
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    // Blocks until a command arrives, so the thread idles without polling.
                    final WRTCCallCommand callCommand = mBlockingQueue.take();
                    Log.d(TAG, callCommand.toString());
                    if (callCommand instanceof WRTCIPCallCommand) {
                        onReceivedIPCall((WRTCIPCallCommand) callCommand);
                    } else {
                        // Reads the volatile field once so both branches decide on the same
                        // snapshot.
                        final com.dortefen.android.wrtckit.model.State currentState = mCurrentState;
                        if (currentState == null) {
                            //为接收方初始化房间号
                            final boolean[] joinDone = new boolean[1];
                            resetRoomWith(callCommand.roomId);
                            Map<String, String> extraMap = new HashMap<>();
                            extraMap.put("toId", callCommand.getToId());
                            extraMap.put("fromId", callCommand.getSenderId());
                            extraMap.put("toSource", String.valueOf(callCommand.getToSource()));
                            extraMap.put("fromSource", String.valueOf(callCommand.getSenderSource()));
                            extraMap.put("bs_para", callCommand.extend);
                            WRTCContext.getInstance().joinToRoom(false, new OnEnterRoomCallback() {
                                @Override
                                public void onConnectedRoom() {
                                    // The state is created only after the join succeeds, and this
                                    // thread stays blocked below until then, so the next queued
                                    // command sees the new call.
                                    WRTCManager.getInstance().initState(callCommand);
                                    requestAudioFocus();
                                    Intent intent = new Intent(WRTCEnvi.appContext, WRTCRoomActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    // In the foreground the room screen opens directly; in the
                                    // background a full-screen call notification is posted
                                    // instead.
                                    if (WRTCEnvi.appIsForeground()) {
                                        WRTCEnvi.appContext.startActivity(intent);
                                    } else {
                                        showCalledNotification(callCommand);
                                    }
                                    // Mixed calls also tell the listener that the callee has
                                    // joined, using the room and both parties.
                                    if (callCommand.isMixed && wrtcListener != null) {
                                        WRTCCallInfo wrtcCallInfo = new WRTCCallInfo();
                                        wrtcCallInfo.setInitiator(callCommand.isInitiator);
                                        wrtcCallInfo.setSenderId(callCommand.getSenderId());
                                        wrtcCallInfo.setSenderSource(callCommand.getSenderSource());
                                        wrtcCallInfo.setReceiverId(callCommand.getToId());
                                        wrtcCallInfo.setReceiverSource(callCommand.getToSource());
                                        wrtcCallInfo.setRoomId(callCommand.roomId);
                                        wrtcListener.sendEventCommand(wrtcCallInfo);
                                    }

                                    synchronized (WRTCManager.this) {
                                        joinDone[0] = true;
                                        WRTCManager.this.notifyAll();
                                    }
                                }

                                @Override
                                public void onJoinToRoomError(int statusCode, String message) {
                                    // A failed join is recorded as a status 0 call on a separate
                                    // State without touching mCurrentState, so no call starts.
                                    com.dortefen.android.wrtckit.model.State missedState = new com.dortefen.android.wrtckit.model.State(callCommand.callType);
                                    missedState.callCommand = callCommand;
                                    missedState.isInitiator = false;
                                    missedState.isSelfAction = false;
                                    missedState.status = 0;
                                    missedState.statusCode = statusCode;
                                    insertLocalMessage(missedState);
                                    updateCallState(missedState);

                                    synchronized (WRTCManager.this) {
                                        joinDone[0] = true;
                                        WRTCManager.this.notifyAll();
                                    }
                                }
                            }, extraMap);
                            // 等待入房结果，最多 30 秒
                            synchronized (WRTCManager.this) {
                                // The flag is checked before waiting so a callback that has
                                // already run does not cause a 30-second stall. After a timeout
                                // the loop moves on without a result.
                                if (!joinDone[0]) {
                                    WRTCManager.this.wait(30000);
                                }
                            }
                        } else {
                            // A call for another room gets a busy reply and a local record; a
                            // command for the current room is ignored.
                            if (!TextUtils.equals(currentState.callCommand.roomId, callCommand.roomId)) {
                                Map<String, String> extraMap = new HashMap<>();
                                extraMap.put("toId", callCommand.getToId());
                                extraMap.put("fromId", callCommand.getSenderId());
                                extraMap.put("toSource", String.valueOf(callCommand.getToSource()));
                                extraMap.put("fromSource", String.valueOf(callCommand.getSenderSource()));
                                busy(callCommand.roomId, extraMap);

                                com.dortefen.android.wrtckit.model.State busyState = new com.dortefen.android.wrtckit.model.State(callCommand.callType);
                                busyState.callCommand = callCommand;
                                busyState.isInitiator = false;
                                busyState.isSelfAction = false;
                                // Status 5 with code 208 matches how onRoomStatus ends a call on
                                // 208, so both record the same way.
                                busyState.status = 5;
                                busyState.statusCode = 208;
                                insertLocalMessage(busyState);
                                updateCallState(busyState);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // Other interrupts are swallowed and the thread keeps serving the queue.
                    if (mQuit) {
                        break;
                    }
                }
            }
        }

        private void showCalledNotification(WRTCCallCommand wrtcCallCommand) {
            Intent intent = new Intent(WRTCEnvi.appContext, WRTCRoomActivity.class);
            // Tapping the notification opens the room activity, whose state is already set by
            // initState.
            PendingIntent pendingIntent = PendingIntent.getActivity(WRTCEnvi.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager notificationManager = (NotificationManager) WRTCEnvi.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a channel must exist before notifying on it; creating it again with the
            // same id is harmless.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CharSequence name = "微聊消息";
                NotificationChannel notificationChannel = new NotificationChannel("wchat_message", name, NotificationManager.IMPORTANCE_HIGH);
                if (notificationManager != null) {
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            // Built from sender id, sender source, target id and target source joined as text, so
            // sender "a" with source 1 calling "b" with source 2 hashes "a1b2". Repeat calls
            // between the same pair replace one notification.
            int notificationId = (wrtcCallCommand.getSenderId() + wrtcCallCommand.getSenderSource() + wrtcCallCommand.toId + wrtcCallCommand.toSource).hashCode();

            // High priority, the call category and a full-screen intent let the system show the
            // incoming call over other apps.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(WRTCEnvi.appContext, "wchat_message")
                    .setSmallIcon(R.drawable.wrtc_ic_to_phone_normal)
                    .setContentTitle("微聊来电")
                    .setContentText(wrtcCallCommand.getSenderName() + "正在呼叫您")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setContentIntent(pendingIntent)
                    .setFullScreenIntent(pendingIntent, true);
            if (notificationManager != null) {
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        }

    }

}
