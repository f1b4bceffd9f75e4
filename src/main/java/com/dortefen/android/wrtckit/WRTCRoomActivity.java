package com.dortefen.android.wrtckit;

import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.android.wrtckit.controller.WRTCManager;
import com.dortefen.android.wrtckit.model.State;
import com.dortefen.android.wrtckit.util.WRTCEnvi;
import com.dortefen.android.wrtckit.view.BaseFragment;
import com.dortefen.android.wrtckit.view.IPCallFragment;

/**
 * The call room: shows the call in progress and follows the call kit's state (the call's clock,
 * the audio route) until the call ends. A phone call (State.IP) shows IPCallFragment; a call this
 * side starts asks for the callee's number id as the room opens. The audio and video call pages
 * are not in the build, so the room closes at once for those calls. It keeps the partner's avatar
 * and its blurred copy for its pages.
 */
public class WRTCRoomActivity extends FragmentActivity implements WRTCManager.StateSubscriber {
    public Bitmap avatar;
    public Bitmap blur;

    private BaseFragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        State state = WRTCManager.getInstance().getCurrentState();
        if (state == null || state.currentCallType != State.IP) {
            finish();
            return;
        }
        WRTCManager.getInstance().setWRTCStateSubscriber(this);
        page = new IPCallFragment();
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commitNow();
        if (state.isInitiator && state.status == State.STATUS_INVITING) {
            WRTCManager.getInstance().requestPid(state.callCommand.getToId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WRTCManager.getInstance().resume();
    }

    @Override
    protected void onPause() {
        WRTCManager.getInstance().pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        WRTCManager.getInstance().release(this);
        super.onDestroy();
    }

    @Override
    public void onChatTimeChanged(int chatTimeInSeconds) {
        page.chatTimeCounting(WRTCEnvi.secondsToClockTime(chatTimeInSeconds));
    }

    @Override
    public void onAudioModeChanged(int audioMode) {
        page.updateAudioMode(audioMode);
    }

    @Override
    public void onFinishedWithState(State state) {
        finish();
    }

    @Override
    public void onVideoConnected() {
    }

    @Override
    public void onAudioConnected() {
    }

    @Override
    public void onNetworkStats(int state) {
    }

    @Override
    public void onSwitchUI() {
    }

    @Override
    public void onJoinedToRoom() {
    }

    @Override
    public void onCalleeNoPhoneNumber() {
    }

    @Override
    public void onCameraSwitch(boolean isRear) {
    }

    @Override
    public void onVideoConnectedSwitchToAudioConnectedLocal() {
    }

    @Override
    public void onVideoConnectedSwitchToAudioConnectedRemote() {
    }

    @Override
    public void onVideoInvitingSwitchToAudioInvitingLocal() {
    }

    @Override
    public void onVideoInvitingSwitchToAudioInvitingRemote() {
    }

    @Override
    public void onVideoInvitingSwitchToAudioConnectedRemote() {
    }

    @Override
    public void onIPCallRingtone() {
    }
}
