package com.dortefen.wrtc;

import android.content.Context;

import com.dortefen.wrtc.api.OnEnterRoomCallback;
import com.dortefen.wrtc.api.OnLoggingCallback;
import com.dortefen.wrtc.api.OnRequestRoomCallback;
import com.dortefen.wrtc.api.WRTCContext;
import com.dortefen.wrtc.util.WRTCUtils;

import org.wrtc.SurfaceViewRenderer;

import java.util.Map;

/**
 * Stand-in for the native WebRTC engine's session (not served). There is no signalling or media
 * server here: asking for a room and joining one fail at once, so no call connects; the microphone
 * switch and the audio route (speaker, earpiece) are kept and reported as the engine would.
 */
public class WRTCSession {
    private static final int ERROR_NO_ENGINE = -1;

    private WRTCContext.WRTCStatusCallback callback;
    private boolean micOn = true;
    private int audioMode = WRTCUtils.STATUS_AUDIO_SPEAKER;

    public static void setContext(Context context) {
    }

    public static void setUserInfo(Map<String, String> userInfo) {
    }

    public void setWRTCCallback(WRTCContext.WRTCStatusCallback callback) {
        this.callback = callback;
    }

    public void setLoggingListener(OnLoggingCallback listener) {
    }

    public void initVideoRenderer(SurfaceViewRenderer localRenderer, SurfaceViewRenderer remoteRenderer) {
    }

    public void setVideoResolution(int width, int height) {
    }

    public void requestRoomInfo(OnRequestRoomCallback listener) {
        listener.onRequestRoom(false, null);
    }

    public void resetRoomWith(String room) {
    }

    public void joinToRoom(boolean isCaller, OnEnterRoomCallback listener, Map<String, String> info) {
        listener.onJoinToRoomError(ERROR_NO_ENGINE, "no call engine");
    }

    /** No room is ever joined, so no key tone is sent. */
    public boolean inputKeypadNumber(int keyNum) {
        return false;
    }

    public void enableOnConnectedToRoomInternal() {
    }

    public void sendBusyAddon(String screenType) {
    }

    public void accept(String screenType) {
    }

    public void refuse(String screenType) {
    }

    public void audioAccept(String screenType) {
    }

    public void cancel(String type) {
    }

    public void switchRender() {
    }

    public void changeRender(SurfaceViewRenderer localRenderer, SurfaceViewRenderer remoteRenderer) {
    }

    public void hangup(String type) {
    }

    public void switchCamera() {
    }

    /** @return whether the microphone is on after the switch */
    public boolean onToggleMicMute() {
        micOn = !micOn;
        return micOn;
    }

    /** Switches the sound between speaker and earpiece and reports the new route. */
    public boolean toggleMicMode() {
        audioMode = audioMode == WRTCUtils.STATUS_AUDIO_SPEAKER
                ? WRTCUtils.STATUS_AUDIO_EAR : WRTCUtils.STATUS_AUDIO_SPEAKER;
        if (callback != null) {
            callback.onAudioModeStatus(audioMode);
        }
        return true;
    }

    public void setVideoEnable(boolean isHD) {
    }

    public void onVideoEnabled(boolean open) {
    }

    public void setCameraEnable(boolean enable) {
    }

    public void sendTransmitMessage(String msg) {
    }

    public void pause() {
    }

    public void resume() {
    }
}
