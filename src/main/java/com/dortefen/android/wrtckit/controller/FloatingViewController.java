/*
 * Shows a small overlay window for a running call, built from WRTCManager's current state: an
 * icon-and-timer window for audio and IP calls, or a window with local and remote video renderers
 * for video calls. show() registers a screen on/off receiver, subscribes this controller to
 * manager callbacks and adds the view to the WindowManager. removePoppedViewAndClear() undoes that
 * setup. The callbacks update the timer, replace the video window with an audio one, or tear the
 * window down and reopen WRTCRoomActivity. Touches drag the window and snap it to the left or
 * right edge on release, while a plain tap asks the manager to switch UI.
 */
package com.dortefen.android.wrtckit.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.android.wrtckit.R;
import com.dortefen.android.wrtckit.WRTCRoomActivity;
import com.dortefen.android.wrtckit.delegate.FinishDelegate;
import com.dortefen.android.wrtckit.model.State;
import com.dortefen.android.wrtckit.util.ToastUtil;
import com.dortefen.android.wrtckit.util.WRTCEnvi;
import com.dortefen.android.wrtckit.view.AudioConnectedFragment;
import com.dortefen.android.wrtckit.view.IPCallFragment;
import com.dortefen.android.wrtckit.view.PercentFrameLayout;
import com.dortefen.android.wrtckit.view.VideoConnectedFragment;

import org.wrtc.RendererCommon;
import org.wrtc.SurfaceViewRenderer;

public final class FloatingViewController implements View.OnClickListener, View.OnTouchListener, WRTCManager.StateSubscriber {

    /**
     * Raw screen coordinates of the previous touch event; ACTION_MOVE treats a zero value as
     * meaning no ACTION_DOWN has been recorded yet.
     */
    private float lastX, lastY;
    /**
     * Set once any single move step exceeds mTouchGap; on release it decides whether the window
     * snaps to an edge and the click is swallowed.
     */
    private boolean hasDragged;
    private int mTouchGap = WRTCEnvi.dipToPixel(3);

    private WindowManager mWindowManager;
    private FrameLayout mWholeView;
    private TextView chatTimeText;

    private SurfaceViewRenderer localRender;
    private SurfaceViewRenderer remoteRender;
    /**
     * Percent-style values for the local preview inside the video window, matching the 0.72, 0.03
     * and 0.25 fractions that show() uses to place and size the window itself.
     */
    private static final int LOCAL_X_CONNECTED = 72;
    private static final int LOCAL_Y_CONNECTED = 3;
    private static final int LOCAL_WIDTH_CONNECTED = 25;
    private static final int LOCAL_HEIGHT_CONNECTED = 25;

    private Context mContext;

    /**
     * Pauses the manager when the screen turns off and resumes it when it turns on; show()
     * registers it and removePoppedViewAndClear() unregisters it.
     */
    private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                WRTCManager.getInstance().pause();
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                WRTCManager.getInstance().resume();
            }
        }
    };

    /**
     * Only looks up the WindowManager; nothing appears until show() is called.
     */
    public FloatingViewController(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A null state means there is no call, so it clears and returns before registering the
     * receiver or subscribing.
     */
    public void show() {
        State state = WRTCManager.getInstance().getCurrentState();
        if (state == null) {
            removePoppedViewAndClear();
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mContext.registerReceiver(mScreenReceiver, intentFilter);
        WRTCManager.getInstance().setWRTCStateSubscriber(this);
        int currentCallType = state.currentCallType;
        int type;
        // Picks the overlay window type by API level: 26 and up must use TYPE_APPLICATION_OVERLAY,
        // 19 to 22 use TYPE_TOAST, and everything else (below 19, and 23 to 25) uses TYPE_PHONE.
        // For example, SDK 24 gets TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 23) {
            type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable and not touch-modal, so keys and touches outside the window still reach
        // the app behind it; the full-screen size is only a default that each call-type branch
        // overrides.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR,
                PixelFormat.TRANSLUCENT
        );
        // Top-left gravity makes params.x and params.y offsets from the screen's top-left corner,
        // which dragTo and positionRestore rely on.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        // call type: 1 = audio, 2 = video, 3 = IP call; audio mode: 2 = mute, 3 = none
        switch (currentCallType) {
            case 3:
                mWholeView = (FrameLayout) View.inflate(mContext, R.layout.wrtc_floating_audio_layout, null);
                ImageView imageView = (ImageView) mWholeView.findViewById(R.id.audio_icon);
                imageView.setImageResource(R.drawable.wrtc_ic_ip_call_minimize);
                if (Build.VERSION.SDK_INT >= 21) {
                    mWholeView.setElevation(10);
                }
                chatTimeText = (TextView) mWholeView.findViewById(R.id.chat_time_text);
                params.width = WRTCEnvi.dipToPixel(64);
                params.height = WRTCEnvi.dipToPixel(84.5f);
                // Starts at x equal to the screen width, the same value positionRestore uses for
                // the right edge, just below the status bar.
                params.x = WRTCEnvi.screenWidth;
                params.y = WRTCEnvi.statusBarHeight;
                // Unless the mode is none, the state's audio mode is stored in the fragment's
                // static preference, and a muted call also triggers a mic toggle through the
                // manager.
                if (state.audioMode != 3) {
                    IPCallFragment.sPreferAudioModeIp = state.audioMode;
                    if (state.audioMode == 2) {
                        WRTCManager.getInstance().onToggleMicMode();
                    }
                }
                break;
            // Same window as the IP-call case, but with the audio icon, and the mode is stored in
            // AudioConnectedFragment's preference.
            case 1:
                mWholeView = (FrameLayout) View.inflate(mContext, R.layout.wrtc_floating_audio_layout, null);
                ImageView audioIcon = (ImageView) mWholeView.findViewById(R.id.audio_icon);
                audioIcon.setImageResource(R.drawable.wrtc_ic_audio_minimize);
                if (Build.VERSION.SDK_INT >= 21) {
                    mWholeView.setElevation(10);
                }
                chatTimeText = (TextView) mWholeView.findViewById(R.id.chat_time_text);
                params.width = WRTCEnvi.dipToPixel(64);
                params.height = WRTCEnvi.dipToPixel(84.5f);
                params.x = WRTCEnvi.screenWidth;
                params.y = WRTCEnvi.statusBarHeight;
                if (state.audioMode != 3) {
                    AudioConnectedFragment.sPreferAudioMode = state.audioMode;
                    if (state.audioMode == 2) {
                        WRTCManager.getInstance().onToggleMicMode();
                    }
                }
                break;
            case 2:
                mWholeView = (FrameLayout) View.inflate(mContext, R.layout.wrtc_floating_render_layout, null);
                localRender = (SurfaceViewRenderer) mWholeView.findViewById(R.id.local_video_view);
                remoteRender = (SurfaceViewRenderer) mWholeView.findViewById(R.id.remote_video_view);
                PercentFrameLayout localRenderLayout = (PercentFrameLayout) mWholeView.findViewById(R.id.local_video_layout);
                remoteRender.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                localRenderLayout.setPosition(LOCAL_X_CONNECTED, LOCAL_Y_CONNECTED, LOCAL_WIDTH_CONNECTED, LOCAL_HEIGHT_CONNECTED);
                localRender.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
                // Sizes and places the window from screen fractions. For example, a 1080 wide
                // screen with 1920 height plus a 120 navigation bar gives 270 by 510 pixels at x
                // 777, y 61.
                params.width = (int) (0.25f * WRTCEnvi.screenWidth);
                params.height = (int) (0.25f * (WRTCEnvi.screenHeight + WRTCEnvi.navigationBarHeight));
                params.x = (int) (0.72f * WRTCEnvi.screenWidth);
                params.y = (int) (0.03f * (WRTCEnvi.screenHeight + WRTCEnvi.navigationBarHeight));
                // Hands the floating renderers to the manager, then swaps them if the full-screen
                // fragment had the local view enlarged, so the same stream stays in the large
                // slot.
                WRTCManager.getInstance().changeRender(localRender, remoteRender);
                if (VideoConnectedFragment.isLocalRendererLarger) {
                    WRTCManager.getInstance().switchRender();
                }
                // Hides the local preview after 3 seconds, leaving only the remote video. The null
                // check covers the case where teardown has already released and cleared the
                // renderer.
                localRender.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (localRender != null) {
                            localRender.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
                remoteRender.setMirror(false);
                break;
            // Any other call type has no floating layout, so the controller clears instead of
            // adding a view.
            default:
                removePoppedViewAndClear();
                return;
        }

        mWholeView.setOnTouchListener(this);
        mWholeView.setOnClickListener(this);
        mWindowManager.addView(mWholeView, params);
    }

    /**
     * Only when a view was added does it release the renderers, detach the listeners, remove the
     * window and unregister the receiver; the fields are cleared and the manager's release is
     * called in every case.
     */
    private void removePoppedViewAndClear() {
        if (mWindowManager != null && mWholeView != null) {
            if (localRender != null) {
                localRender.release();
                localRender = null;
            }
            if (remoteRender != null) {
                remoteRender.release();
                remoteRender = null;
            }
            mWholeView.setOnClickListener(null);
            mWholeView.setOnTouchListener(null);
            mWindowManager.removeView(mWholeView);
            mContext.unregisterReceiver(mScreenReceiver);
        }

        mWholeView = null;
        mWindowManager = null;
        WRTCManager.getInstance().release(this);
    }

    @Override
    public void onJoinedToRoom() {

    }

    @Override
    public void onAudioConnected() {

    }

    @Override
    public void onVideoConnected() {

    }

    @Override
    public void onAudioModeChanged(int mode) {
        // Ignored once no call state exists. Mode 1 shows a speaker toast and mode 2 toggles the
        // mic through the manager.
        if (WRTCManager.getInstance().getCurrentState() != null) {
            // 1 = speaker, 2 = mute
            switch (mode) {
                case 1:
                    ToastUtil.showToast(R.string.audio_mode_speaker);
                    break;
                case 2:
                    WRTCManager.getInstance().onToggleMicMode();
                    break;
            }
        }
    }

    @Override
    public void onCameraSwitch(boolean isFrontSwitch) {

    }

    @Override
    public void onVideoInvitingSwitchToAudioInvitingLocal() {

    }

    @Override
    public void onVideoInvitingSwitchToAudioInvitingRemote() {
        ToastUtil.showToast(R.string.toast_chat_to_audio_inviting);
    }

    @Override
    public void onVideoConnectedSwitchToAudioConnectedLocal() {

    }

    @Override
    public void onVideoInvitingSwitchToAudioConnectedRemote() {

    }

    @Override
    public void onVideoConnectedSwitchToAudioConnectedRemote() {
        // Keeps the current layout params so the new audio window appears where the video window
        // was, changing only its size to 64 by 84.5 dp.
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mWholeView.getLayoutParams();
        // The old view is removed before a new one is inflated into mWholeView, because removeView
        // needs the view that was originally added.
        mWindowManager.removeView(mWholeView);
        mWholeView.setOnClickListener(null);
        mWholeView.setOnTouchListener(null);
        mWholeView = (FrameLayout) View.inflate(mContext, R.layout.wrtc_floating_audio_layout, null);
        if (Build.VERSION.SDK_INT >= 21) {
            mWholeView.setElevation(10);
        }
        chatTimeText = (TextView) mWholeView.findViewById(R.id.chat_time_text);
        layoutParams.width = WRTCEnvi.dipToPixel(64);
        layoutParams.height = WRTCEnvi.dipToPixel(84.5f);
        mWindowManager.addView(mWholeView, layoutParams);
        mWholeView.setOnClickListener(this);
        mWholeView.setOnTouchListener(this);
        ToastUtil.showToast(R.string.toast_chat_to_audio_connected);
    }

    @Override
    public void onFinishedWithState(State state) {
        // Hands the final state to the finish delegate before tearing down the window and
        // subscription.
        FinishDelegate.finishWithState(mContext, state);
        removePoppedViewAndClear();
    }

    @Override
    public void onNetworkStats(int state) {
        // 1 = network blocked
        switch (state) {
            case 1:
                ToastUtil.showToast(R.string.network_state);
                break;
        }
    }

    @Override
    public void onSwitchUI() {
        // Tears down the overlay, then starts the room activity from the application context;
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an activity.
        removePoppedViewAndClear();
        Context appContext = WRTCEnvi.appContext;
        Intent intent = new Intent(appContext, WRTCRoomActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    @Override
    public void onIPCallRingtone() {

    }

    @Override
    public void onCalleeNoPhoneNumber() {

    }

    @Override
    public void onChatTimeChanged(int time) {
        // chatTimeText is only set for audio-style windows, so video windows skip timer updates.
        if (chatTimeText != null) {
            chatTimeText.setText(WRTCEnvi.secondsToClockTime(time));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Ignores moves until a down event has set a nonzero anchor.
                if (lastX == 0 || lastY == 0) {
                    break;
                }
                float currentX = event.getRawX(), currentY = event.getRawY();
                float deltaX = currentX - lastX, deltaY = currentY - lastY;
                lastX = currentX;
                lastY = currentY;
                // The window follows every move step, even ones too small to count as a drag.
                dragTo(deltaX, deltaY);
                // Compares the squared distance against the squared pixel gap, so only a move
                // longer than the gap counts as a drag; once set, the flag stays set until UP or CANCEL.
                if (deltaX * deltaX + deltaY * deltaY > mTouchGap * mTouchGap) {
                    hasDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true consumes the release, so a drag does not also fire onClick; a tap
                // without a drag returns false and the click goes through.
                if (hasDragged) {
                    positionRestore();
                    hasDragged = false;
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * The float deltas are added to the int params through compound assignment, which truncates: x
     * 100 plus 2.7 becomes 102, so fractional movement is lost on each step.
     */
    private void dragTo(float deltaX, float deltaY) {
        if (mWholeView != null) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) mWholeView.getLayoutParams();
            lp.x += deltaX;
            lp.y += deltaY;
            mWindowManager.updateViewLayout(mWholeView, lp);
        }
    }

    /**
     * Snaps horizontally to whichever edge the window's centre is nearer. With a 1080 wide screen
     * and a 192 pixel window, the threshold is 540 - 96 = 444, so x 500 goes to 1080 and x 400
     * goes to 0; y is left unchanged.
     */
    private void positionRestore() {
        if (mWholeView != null) {
            WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) mWholeView.getLayoutParams();
            if (layoutParams.x > WRTCEnvi.screenWidth * 0.5 - layoutParams.width * 0.5) {
                layoutParams.x = WRTCEnvi.screenWidth;
            }else {
                layoutParams.x = 0;
            }
            mWindowManager.updateViewLayout(mWholeView, layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        // A tap without a drag asks the manager to switch back to the full call UI.
        WRTCManager.getInstance().switchUI();
    }
}
