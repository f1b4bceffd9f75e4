/*
 * Provides a video player controller view that extends a gesture-capable base controller. It
 * inflates its own layout, routes button clicks, seek-bar drags and gesture callbacks into calls
 * on mMediaPlayer, and turns player-mode codes and play-state codes into visibility changes on
 * controls, loading and completion panels. When a VideoSidePanel is attached and the player is not
 * full screen, each state change also updates the panel's overlays, the cover view and whether the
 * panel's scroll layout is locked. The flags bgj, bgi and bgu from the base class are shared by
 * show, hide, toggleLock, onBackPressed and the state handlers, so their order of updates matters.
 * On attach it registers a battery receiver and measures the display cutout, which later drives
 * padding whenever the requested orientation changes.
 */
package com.solrino.buyerphone.videocontoller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dueeeke.videoplayer.controller.GestureVideoController;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.utils.NetWorkUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction6.widget.VideoSidePanel;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ResourceUtils;

/**
 * 封装了手势控制，滑动调节进度，音量，亮度功能。
 */

public class CustomVideoController<T extends com.dueeeke.videoplayer.controller.MediaPlayerControl> extends GestureVideoController<T>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, GestureVideoController.a {
    /**
     * Starts at -1, the value of ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, so a first call that
     * finds an unspecified request counts as unchanged and applies no layout.
     */
    private int lastOrientation = -1;
    /**
     * Read only when playback completes: 0 shows nextContainer and any other value shows
     * preContainer.
     */
    private int replayType = 0;//0表示下一个，1表示再看看

    protected ImageView fullscreenButton;
    protected LinearLayout bottomContainer;
    protected LinearLayout topContainer;

    protected SeekBar seekBar;
    protected TextView totalTimeText;
    protected TextView currTimeText;

    protected ImageView backButton;
    protected ImageView lockButton;

    protected MarqueeTextView titleText;

    private TextView sysTimeText;
    private ImageView batteryImage;
    /**
     * Created in initView, registered in onAttachedToWindow and unregistered in
     * onDetachedFromWindow, so attach and detach must stay paired.
     */
    private BatteryReceiver batteryReceiver;

    private ImageView thumbImage;
    private ImageView playButton;
    private ImageView startPlayButton;
    private ProgressBar loadingBar;
    private ProgressBar bottomProgress;
    private ImageView stopFullscreenButton;

    private ConstraintLayout nextContainer;
    private ConstraintLayout preContainer;
    private TextView leftText;
    public TextView rightText;
    public TextView preLeftText;
    private TextView preRightText;
    protected LinearLayout bottomRightContainer;
    protected ImageView refreshButton;
    /**
     * Recomputed on every attach; orientation callbacks adjust padding only while it is true.
     */
    protected boolean needAdaptCutout;
    /**
     * Stays 0 until a cutout is found, and keeps its last value if a later attach finds no cutout.
     */
    protected int mPadding;             //内边距
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; while set, Ee returns 0 without
     * writing to the seek bar, so a running drag is not overwritten.
     */
    private boolean mIsDragging;
    /**
     * Set only by setLiveMode and never cleared here; it blocks progress updates, Q seeking and
     * the thin bottom progress bar.
     */
    private boolean mIsLive;

    private FrameLayout completeContainer;

    /**
     * Both animations are 300 ms alpha fades, reused by show, hide and hideAllViews.
     */
    private Animation hideAnimation;
    private Animation showAnimation;

    /**
     * Not added as a child here; showError and showWarning receive this controller.
     */
    protected StatusView statusView;
    protected GestureHintView gestureHintView;
    private View coverView;
    private ImageView coverPauseButton;
    /**
     * Public and optional: every use below checks it for null first.
     */
    public VideoSidePanel sidePanel;

    public CustomVideoController(@NonNull Context context) {
        this(context, null);
    }

    public CustomVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_custom_controller;
    }

    @Override
    protected void initView() {
        // The base class must set up bgg before any of the lookups below can run.
        super.initView();
        // The views from here down to the refresh button are found through bgg; the later ones use
        // this view's own findViewById.
        fullscreenButton = bgg.findViewById(R.id.fullscreen);
        fullscreenButton.setOnClickListener(this);
        bottomContainer = bgg.findViewById(R.id.bottom_container);
        topContainer = bgg.findViewById(R.id.top_container);
        seekBar = bgg.findViewById(R.id.seekBar);
        // setSplitTrack exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            seekBar.setSplitTrack(false);
        }
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeText = bgg.findViewById(R.id.total_time);
        currTimeText = bgg.findViewById(R.id.curr_time);
        backButton = bgg.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        lockButton = bgg.findViewById(R.id.lock);
        lockButton.setOnClickListener(this);
        thumbImage = bgg.findViewById(R.id.thumb);
        thumbImage.setOnClickListener(this);
        playButton = bgg.findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        startPlayButton = bgg.findViewById(R.id.start_play);
        loadingBar = bgg.findViewById(R.id.loading);
        bottomProgress = bgg.findViewById(R.id.bottom_progress);
        ImageView replayButton = bgg.findViewById(R.id.iv_replay);
        replayButton.setOnClickListener(this);
        completeContainer = bgg.findViewById(R.id.complete_container);
        completeContainer.setOnClickListener(this);
        stopFullscreenButton = bgg.findViewById(R.id.stop_fullscreen);
        stopFullscreenButton.setOnClickListener(this);
        titleText = bgg.findViewById(R.id.title);
        sysTimeText = bgg.findViewById(R.id.sys_time);
        batteryImage = bgg.findViewById(R.id.iv_battery);
        // The receiver is built around batteryImage.
        batteryReceiver = new BatteryReceiver(batteryImage);
        refreshButton = bgg.findViewById(R.id.iv_refresh);
        refreshButton.setOnClickListener(this);
        // leftText and preRightText share the replay branch in onClick, so the next and previous
        // completion panels both restart playback.
        nextContainer = findViewById(R.id.cl_next);
        preContainer = findViewById(R.id.cl_pre);
        leftText = findViewById(R.id.tvLeft);
        rightText = findViewById(R.id.tvRight);
        preLeftText = findViewById(R.id.tv_pre_left);
        preRightText = findViewById(R.id.tv_pre_right);
        bottomRightContainer = findViewById(R.id.bottom_container_right);
        coverView = findViewById(R.id.rl_cover);
        coverPauseButton = findViewById(R.id.iv_cover_pause);
        coverPauseButton.setOnClickListener(this);
        leftText.setOnClickListener(this);
        preRightText.setOnClickListener(this);
        // Routes gesture callbacks (o, dI, dJ, Ef, Eg) back to this controller.
        setGestureListener(this);
        // setMediaPlayer uses statusView, so this must run before a player is set.
        statusView = new StatusView(getContext());
        gestureHintView = new GestureHintView(getContext());
        // The hint view is added hidden; only Ef makes it visible and only Eg hides it again.
        gestureHintView.setVisibility(GONE);
        addView(gestureHintView);

        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(300);
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(300);
    }

    @Override
    public void setMediaPlayer(T mediaPlayer) {
        super.setMediaPlayer(mediaPlayer);
        // The status view is given mMediaPlayer after the superclass call.
        statusView.setMediaPlayer(mMediaPlayer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the registration in onAttachedToWindow.
        getContext().unregisterReceiver(batteryReceiver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Measured on every attach, so mPadding is ready before the first orientation callback.
        updateCutoutPadding();
    }

    /**
     * 刘海屏手机处理
     */
    private void updateCutoutPadding() {
        needAdaptCutout = CutoutHelper.hasCutout(getContext());
        if (needAdaptCutout) {
            // This is the only place mPadding is written.
            mPadding = (int) com.dueeeke.videoplayer.c.b.bt(getContext());
        }
        com.dueeeke.videoplayer.c.a.d("needAdaptCutout: " + needAdaptCutout + " padding: " + mPadding);
    }

    /**
     * 屏幕旋转时回调
     *
     * @param newConfig 新的配置
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout changes on rotation happen only on cutout displays.
        if (needAdaptCutout) {
            adjustForOrientation();
        }
    }

    /**
     * 当screenOrientation="sensor"时，通过重力感应旋转屏幕时回调
     *
     * @param orientation 方向
     */
    @Override
    public void onOrientationChanged(int orientation) {
        // Sensor rotations reuse the same cutout-only check.
        super.onOrientationChanged(orientation);
        if (needAdaptCutout) {
            adjustForOrientation();
        }
    }

    /**
     * Compares the activity's requested orientation, not the physical one, with lastOrientation
     * and returns early when it is unchanged. Requested values other than portrait, landscape and
     * reverse landscape apply no layout but are still recorded, so repeating them does nothing.
     * Without an activity nothing is recorded.
     */
    private void adjustForOrientation() {
        Activity activity = com.dueeeke.videoplayer.c.b.bu(getContext());
        if (activity == null) return;
        int orientation = activity.getRequestedOrientation();
        if (orientation == lastOrientation) return;
        com.dueeeke.videoplayer.c.a.d("adjustView");
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            applyPortraitLayout();
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            applyLandscapeLayout();
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            applyReverseLandscapeLayout();
        }
        lastOrientation = orientation;
    }

    /**
     * 应用竖屏布局
     */
    protected void applyPortraitLayout() {
        // Portrait removes all cutout padding and gives the lock button an equal 24 dp margin on
        // both sides.
        topContainer.setPadding(0, 0, 0, 0);
        bottomContainer.setPadding(0, 0, 0, 0);
        bottomProgress.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams lockLp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
        int lockPaddingMargin = com.dueeeke.videoplayer.c.b.dp2px(getContext(), 24);
        lockLp.setMargins(lockPaddingMargin, 0, lockPaddingMargin, 0);
        FrameLayout.LayoutParams stopFullscreenLp = (FrameLayout.LayoutParams) stopFullscreenButton.getLayoutParams();
        stopFullscreenLp.setMargins(0, 0, 0, 0);
    }

    /**
     * 应用横屏布局
     */
    protected void applyLandscapeLayout() {
        // In landscape the cutout sits on the left, so mPadding goes on the left. The lock gets
        // mPadding plus 24 dp on both sides: with mPadding 80 and 24 dp converting to 72 px, both
        // margins become 152.
        topContainer.setPadding(mPadding, 0, 0, 0);
        bottomContainer.setPadding(mPadding, 0, 0, 0);
        bottomProgress.setPadding(mPadding, 0, 0, 0);
        FrameLayout.LayoutParams lockLp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
        int lockPaddingMargin = com.dueeeke.videoplayer.c.b.dp2px(getContext(), 24);
        lockLp.setMargins(mPadding + lockPaddingMargin, 0, lockPaddingMargin + mPadding, 0);
        FrameLayout.LayoutParams stopFullscreenLp = (FrameLayout.LayoutParams) stopFullscreenButton.getLayoutParams();
        stopFullscreenLp.setMargins(mPadding, 0, 0, 0);
    }

    /**
     * 应用反向横屏布局
     */
    protected void applyReverseLandscapeLayout() {
        // In reverse landscape the cutout sits on the right, so padding moves to the right edge,
        // while the lock keeps plain 24 dp margins and stop-fullscreen keeps none.
        topContainer.setPadding(0, 0, mPadding, 0);
        bottomContainer.setPadding(0, 0, mPadding, 0);
        bottomProgress.setPadding(0, 0, mPadding, 0);
        FrameLayout.LayoutParams lockLp = (FrameLayout.LayoutParams) lockButton.getLayoutParams();
        int lockPaddingMargin = com.dueeeke.videoplayer.c.b.dp2px(getContext(), 24);
        lockLp.setMargins(lockPaddingMargin, 0, lockPaddingMargin, 0);
        FrameLayout.LayoutParams stopFullscreenLp = (FrameLayout.LayoutParams) stopFullscreenButton.getLayoutParams();
        stopFullscreenLp.setMargins(0, 0, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // The fullscreen, back and stop-fullscreen buttons all go to Eb. Each branch that starts
        // or restarts playback checks the network first.
        int i = v.getId();
        if (i == R.id.fullscreen) {
            Eb();
        } else if (i == R.id.back) {
            Eb();
        } else if (i == R.id.lock) {
            toggleLock();
        } else if (i == R.id.stop_fullscreen) {
            Eb();
        } else if (i == R.id.iv_play) {
            // When offline, the code enters state -1 so the error status appears, and the player
            // is never called.
            if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                setPlayState(-1);
                return;
            }
            // Starting playback also records an analytics event.
            Ea();
            //调用视频播放
            MobclickAgent.onEvent(getContext(), "AuctionDetailTopConditionPlay");
        } else if (i == R.id.iv_replay || i == R.id.iv_refresh || i == R.id.tvLeft || i == R.id.tv_pre_right) {
            if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                setPlayState(-1);
                return;
            }
            // The replay, refresh, next and previous-panel buttons all end up in the same bn(true)
            // call on the player.
            mMediaPlayer.bn(true);
        } else if (i == R.id.thumb || i == R.id.iv_cover_pause) {
            if (!NetWorkUtils.isNetworkAvailable(getContext())) {
                setPlayState(-1);
                return;
            }
            Ea();
            MobclickAgent.onEvent(getContext(), "AuctionDetailTopConditionPlay");
        }
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void setPlayerState(int playerState) {
        // The base class handles the mode first. Here mode 10 (logged as PLAYER_NORMAL) and 11
        // (logged as PLAYER_FULL_SCREEN) only reshape the controls, and any other value adds
        // nothing.
        super.setPlayerState(playerState);
        switch (playerState) {
            case 10:
                com.dueeeke.videoplayer.c.a.e("PLAYER_NORMAL");
                // While bgj is set, the mode change skips every cutout and layout update below.
                if (bgj) return;
                if (needAdaptCutout) {
                    CutoutHelper.adaptCutout(getContext(), false);
                }
                // -1, -1 are MATCH_PARENT for width and height, so the controller fills its parent
                // again.
                setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                bgu = false;
                fullscreenButton.setVisibility(VISIBLE);
                totalTimeText.setPadding(0, 0, 0, 0);
                backButton.setVisibility(GONE);
                lockButton.setVisibility(GONE);
                titleText.setVisibility(INVISIBLE);
                titleText.setNeedFocus(false);
                sysTimeText.setVisibility(GONE);
                batteryImage.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                stopFullscreenButton.setVisibility(GONE);
                break;
            case 11:
                com.dueeeke.videoplayer.c.a.e("PLAYER_FULL_SCREEN");
                if (bgj) return;
                if (needAdaptCutout) {
                    CutoutHelper.adaptCutout(getContext(), true);
                }
                bgu = true;
                fullscreenButton.setVisibility(GONE);
                // 15 dp of right padding keeps the total time clear of the full-screen-only
                // buttons.
                totalTimeText.setPadding(0, 0, com.dueeeke.videoplayer.c.b.dp2px(getContext(), 15), 0);
                backButton.setVisibility(VISIBLE);
                titleText.setVisibility(VISIBLE);
                titleText.setNeedFocus(true);
                sysTimeText.setVisibility(VISIBLE);
                batteryImage.setVisibility(VISIBLE);
                stopFullscreenButton.setVisibility(VISIBLE);
                // The lock button and top bar show only if bgi is already true; otherwise the lock
                // stays hidden until show runs.
                if (bgi) {
                    lockButton.setVisibility(VISIBLE);
                    topContainer.setVisibility(VISIBLE);
                } else {
                    lockButton.setVisibility(GONE);
                }
                break;
        }
    }

    @Override
    public void setPlayState(int playState) {
        // The base class runs first. Codes outside -1 to 7 get no extra work here; each case names
        // its state in the log.
        super.setPlayState(playState);
        switch (playState) {
            case -1:
                com.dueeeke.videoplayer.c.a.e("STATE_ERROR");
                // bgs and bgr are cancelled so nothing posted earlier runs against the error
                // screen.
                removeCallbacks(bgs);
                hide();
                statusView.showError(this);
                removeCallbacks(bgr);
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                // The side panel overlays and cover are changed only when a panel is set and mMediaPlayer
                // is not full screen. Case 7 is the one state that skips the full-screen check.
                if (sidePanel != null && !mMediaPlayer.isFullScreen()) {
                    sidePanel.overlayMainView.setVisibility(View.GONE);
                    sidePanel.overlayStartView.setVisibility(View.GONE);
                    sidePanel.overlayEndView.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                    sidePanel.getScrollLayout().setLocked(false);
                }
                thumbImage.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                topContainer.setVisibility(GONE);
                break;
            case 0:
                com.dueeeke.videoplayer.c.a.e("STATE_IDLE");
                hide();
                // Returning to idle clears bgj and deselects the lock, so a new video never starts
                // locked.
                bgj = false;
                lockButton.setSelected(false);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                completeContainer.setVisibility(GONE);
                bottomProgress.setVisibility(GONE);
                loadingBar.setVisibility(GONE);
                if (sidePanel != null && !mMediaPlayer.isFullScreen()) {
                    sidePanel.overlayMainView.setVisibility(View.VISIBLE);
                    sidePanel.overlayStartView.setVisibility(View.VISIBLE);
                    sidePanel.overlayEndView.setVisibility(View.VISIBLE);
                    // Overlays show again but the cover stops taking clicks until a pause makes it
                    // clickable.
                    coverView.setClickable(false);
                    sidePanel.getScrollLayout().setLocked(false);
                }
                statusView.dismiss();
                startPlayButton.setVisibility(VISIBLE);
                thumbImage.setVisibility(VISIBLE);
                break;
            case 1:
                com.dueeeke.videoplayer.c.a.e("STATE_PREPARING");
                completeContainer.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                statusView.dismiss();
                loadingBar.setVisibility(VISIBLE);
                if (sidePanel != null && !mMediaPlayer.isFullScreen()) {
                    sidePanel.overlayMainView.setVisibility(View.VISIBLE);
                    sidePanel.overlayStartView.setVisibility(View.VISIBLE);
                    sidePanel.overlayEndView.setVisibility(View.VISIBLE);
                    // The side panel cannot scroll while the video prepares; states 7, 3, -1, 0
                    // and 5 unlock it again.
                    sidePanel.getScrollLayout().setLocked(true);
                }
                break;
            case 2:
                com.dueeeke.videoplayer.c.a.e("STATE_PREPARED");
                // The thin bottom bar appears only for on-demand video, never in live mode.
                if (!mIsLive) bottomProgress.setVisibility(VISIBLE);
                startPlayButton.setVisibility(GONE);
                break;
            case 6:
                com.dueeeke.videoplayer.c.a.e("STATE_BUFFERING");
                startPlayButton.setVisibility(GONE);
                loadingBar.setVisibility(VISIBLE);
                if (sidePanel != null && !mMediaPlayer.isFullScreen()) {
                    sidePanel.overlayMainView.setVisibility(View.GONE);
                    sidePanel.overlayStartView.setVisibility(View.GONE);
                    sidePanel.overlayEndView.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                    sidePanel.getScrollLayout().setLocked(true);
                }
                thumbImage.setVisibility(GONE);
                // Buffering can happen while paused, so the play button's selected state follows
                // isPlaying rather than being forced.
                playButton.setSelected(mMediaPlayer.isPlaying());
                break;
            case 7:
                com.dueeeke.videoplayer.c.a.e("STATE_BUFFERED");
                loadingBar.setVisibility(GONE);
                if (sidePanel != null) {
                    sidePanel.overlayMainView.setVisibility(View.GONE);
                    sidePanel.overlayStartView.setVisibility(View.GONE);
                    sidePanel.overlayEndView.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                    sidePanel.getScrollLayout().setLocked(false);
                }
                startPlayButton.setVisibility(GONE);
                thumbImage.setVisibility(GONE);
                playButton.setSelected(mMediaPlayer.isPlaying());
                break;
            case 3:
                com.dueeeke.videoplayer.c.a.e("STATE_PLAYING");
                // bgr is posted when playback starts and removed on error, completion and seek
                // drag.
                post(bgr);
                playButton.setSelected(true);
                if (sidePanel != null && !mMediaPlayer.isFullScreen()) {
                    sidePanel.overlayMainView.setVisibility(View.GONE);
                    sidePanel.overlayStartView.setVisibility(View.GONE);
                    sidePanel.overlayEndView.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                    sidePanel.getScrollLayout().setLocked(false);
                }
                loadingBar.setVisibility(GONE);
                completeContainer.setVisibility(GONE);
                thumbImage.setVisibility(GONE);
                startPlayButton.setVisibility(GONE);
                bottomRightContainer.setVisibility(VISIBLE);
                break;
            case 4:
                com.dueeeke.videoplayer.c.a.e("STATE_PAUSED");
                playButton.setSelected(false);
                if (sidePanel != null && !mMediaPlayer.isFullScreen()) {
                    sidePanel.overlayMainView.setVisibility(View.VISIBLE);
                    sidePanel.overlayStartView.setVisibility(View.VISIBLE);
                    sidePanel.overlayEndView.setVisibility(View.VISIBLE);
                    // The right-hand controls and the clickable cover are changed only in the
                    // non-full-screen case; a tap on the cover goes through onClick and resumes
                    // play.
                    bottomRightContainer.setVisibility(View.INVISIBLE);
                    coverView.setVisibility(View.VISIBLE);
                    coverView.setClickable(true);
                }
                startPlayButton.setVisibility(GONE);
                break;
            case 5:
                com.dueeeke.videoplayer.c.a.e("STATE_PLAYBACK_COMPLETED");
                hide();
                removeCallbacks(bgr);
                startPlayButton.setVisibility(GONE);
                thumbImage.setVisibility(VISIBLE);
                completeContainer.setVisibility(VISIBLE);
                // replayType picks which completion panel is shown.
                if (replayType == 0) {
                    nextContainer.setVisibility(VISIBLE);
                    preContainer.setVisibility(GONE);
                } else {
                    nextContainer.setVisibility(GONE);
                    preContainer.setVisibility(VISIBLE);
                }
                // The stop-fullscreen button stays reachable on the completion screen only while
                // full screen.
                stopFullscreenButton.setVisibility(mMediaPlayer.isFullScreen() ? VISIBLE : GONE);
                bottomProgress.setVisibility(GONE);
                bottomProgress.setProgress(0);
                bottomProgress.setSecondaryProgress(0);
                loadingBar.setVisibility(GONE);
                if (sidePanel != null && !mMediaPlayer.isFullScreen()) {
                    sidePanel.overlayMainView.setVisibility(View.GONE);
                    sidePanel.overlayStartView.setVisibility(View.GONE);
                    sidePanel.overlayEndView.setVisibility(View.GONE);
                    coverView.setVisibility(View.GONE);
                    sidePanel.getScrollLayout().setLocked(false);
                }
                // Completion clears bgj, so the lock never carries over into a replay.
                bgj = false;
                break;
        }
    }

    @Override
    public void DY() {
        // Returns early when the user info helper reports status hints disabled, so neither the
        // warning nor the overlay changes happen.
        if (UserInfoHelper.getInstance(AppContext.getContext()).isStatusHintDisabled()) {
            return;
        }
        statusView.showWarning(this);
        // Unlike most state cases, this hides the overlays whatever the full-screen state.
        if (sidePanel != null) {
            sidePanel.overlayEndView.setVisibility(View.GONE);
            sidePanel.overlayStartView.setVisibility(View.GONE);
            sidePanel.overlayMainView.setVisibility(View.GONE);
        }
    }

    @Override
    public void DZ() {
        // Only the status view is dismissed; the overlays hidden by DY are restored by later state
        // changes.
        statusView.dismiss();
    }

    /**
     * 锁定状态
     */
    protected void toggleLock() {
        // Unlocking clears bgi before calling show, so show's not-shown branch runs and brings all
        // controls back. When locking, hide runs while bgj is still false, so in full screen it
        // hides the top and bottom bars before the lock takes effect.
        if (bgj) {
            bgj = false;
            bgi = false;
            bgu = true;
            show();
            lockButton.setSelected(false);
            Toast.makeText(getContext(), R.string.dkplayer_unlocked, Toast.LENGTH_SHORT).show();
        } else {
            hide();
            bgj = true;
            bgu = false;
            lockButton.setSelected(true);
            Toast.makeText(getContext(), R.string.dkplayer_locked, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 直播相关处理
     */
    public void setLiveMode() {
        // Live mode hides the seek bar and time texts and shows the refresh button, which uses the
        // replay path in onClick. Call it after initView, because it touches views found there.
        mIsLive = true;
        bottomProgress.setVisibility(GONE);
        seekBar.setVisibility(INVISIBLE);
        totalTimeText.setVisibility(INVISIBLE);
        currTimeText.setVisibility(INVISIBLE);
        refreshButton.setVisibility(VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsDragging = true;
        // Progress refreshes and the pending bgs post are halted so neither fights the drag.
        removeCallbacks(bgr);
        removeCallbacks(bgs);
        // The larger pressed thumb gets a 15 px offset; onStopTrackingTouch resets both.
        seekBar.setThumbOffset(15);
        seekBar.setThumb(ResourceUtils.getDrawable(R.drawable.seekbar_thumb_pressed));
        // The side panel cannot scroll during a drag, so a horizontal drag stays with the seek
        // bar.
        if (sidePanel != null) sidePanel.getScrollLayout().setLocked(true);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long duration = mMediaPlayer.getDuration();
        // The progress is scaled to the duration: duration 120000, progress 250 and max 1000 give
        // 30000, which is cast to int for seekTo.
        long newPosition = (duration * seekBar.getProgress()) / this.seekBar.getMax();
        mMediaPlayer.seekTo((int) newPosition);
        mIsDragging = false;
        // bgr is posted again and show() re-arms the control timeout now that the drag is over.
        post(bgr);
        show();
        seekBar.setThumbOffset(0);
        seekBar.setThumb(ResourceUtils.getDrawable(R.drawable.dkplayer_seekbar_thumb_normal));
        if (sidePanel != null) sidePanel.getScrollLayout().setLocked(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by Ee is ignored; only a user drag updates the current-time text, which
        // shows the time the drag would seek to.
        if (!fromUser) {
            return;
        }
        long duration = mMediaPlayer.getDuration();
        long newPosition = (duration * progress) / this.seekBar.getMax();
        if (currTimeText != null)
            currTimeText.setText(dH((int) newPosition));
    }

    @Override
    public void hide() {
        // Does nothing unless bgi is true, and sets it false afterwards, so repeated calls are
        // harmless.
        if (bgi) {
            // In full screen the lock button always hides, and the top and bottom bars hide too
            // unless bgj is set; outside full screen only the bottom bar hides.
            if (mMediaPlayer.isFullScreen()) {
                lockButton.setVisibility(GONE);
                lockButton.setAnimation(hideAnimation);
                if (!bgj) hideAllViews();
            } else {
                bottomContainer.setVisibility(GONE);
                bottomContainer.startAnimation(hideAnimation);
            }
            // The thin bottom progress bar replaces the hidden controls, except in live mode or
            // while bgj is set.
            if (!mIsLive && !bgj) {
                bottomProgress.setVisibility(VISIBLE);
                bottomProgress.startAnimation(showAnimation);
            }
            bgi = false;
        }
    }

    private void hideAllViews() {
        topContainer.setVisibility(GONE);
        topContainer.startAnimation(hideAnimation);
        bottomContainer.setVisibility(GONE);
        bottomContainer.startAnimation(hideAnimation);
    }

    private void show(int timeout) {
        // The system time refreshes on every call, even when the controls are already showing.
        if (sysTimeText != null)
            sysTimeText.setText(getCurrentSystemTime());
        // The views change only when bgi is false; in full screen the lock button appears even
        // while bgj is set, but the top and bottom bars do not.
        if (!bgi) {
            if (mMediaPlayer.isFullScreen()) {
                if (lockButton.getVisibility() != VISIBLE) {
                    lockButton.setVisibility(VISIBLE);
                    lockButton.setAnimation(showAnimation);
                }
                if (!bgj) showFullScreenControls();
            } else {
                bottomContainer.setVisibility(VISIBLE);
                bottomRightContainer.setVisibility(VISIBLE);
                bottomContainer.startAnimation(showAnimation);
            }
            // The thin bottom bar hides while the full controls show; it is restored by hide.
            if (!bgj && !mIsLive) {
                bottomProgress.setVisibility(GONE);
                bottomProgress.startAnimation(hideAnimation);
            }
            bgi = true;
        }
        // bgs is always cancelled and posted again only for a non-zero timeout, so show(0) keeps
        // the controls up until something else hides them.
        removeCallbacks(bgs);
        if (timeout != 0) {
            postDelayed(bgs, timeout);
        }
    }

    private void showFullScreenControls() {
        bottomContainer.setVisibility(VISIBLE);
        bottomRightContainer.setVisibility(VISIBLE);
        bottomContainer.startAnimation(showAnimation);
        topContainer.setVisibility(VISIBLE);
        topContainer.startAnimation(showAnimation);
    }

    @Override
    public void show() {
        // Uses bgk as the timeout.
        show(bgk);
    }

    @Override
    protected int Ee() {
        // Returns 0 and leaves the views unchanged with no player, during a drag or in live mode.
        if (mMediaPlayer == null || mIsDragging) {
            return 0;
        }
        if (mIsLive) return 0;
        int position = (int) mMediaPlayer.getCurrentPosition();
        int duration = (int) mMediaPlayer.getDuration();
        if (seekBar != null) {
            if (duration > 0) {
                seekBar.setEnabled(true);
                // The double arithmetic avoids integer truncation: position 45000 of duration
                // 90000 with max 1000 gives 500, set on both bars. A duration of 0 or less
                // disables seeking instead of dividing by it.
                int pos = (int) (position * 1.0 / duration * seekBar.getMax());
                seekBar.setProgress(pos);
                bottomProgress.setProgress(pos);
            } else {
                seekBar.setEnabled(false);
            }
            int percent = mMediaPlayer.getBufferedPercentage();
            // At 95 percent buffered or more both bars show fully buffered; below that the raw
            // percent is multiplied by 10, so 40 becomes 400.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
                bottomProgress.setSecondaryProgress(bottomProgress.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
                bottomProgress.setSecondaryProgress(percent * 10);
            }
        }
        if (totalTimeText != null)
            totalTimeText.setText(dH(duration));
        if (currTimeText != null)
            currTimeText.setText(dH(position));
        return position;
    }

    @Override
    protected void Q(float xpos) {
        // In live mode, clearing bgx replaces the base class's handling of the horizontal gesture.
        if (mIsLive) {
            bgx = false;
        } else {
            super.Q(xpos);
        }
    }

    public ImageView getThumb() {
        return thumbImage;
    }

    @Override
    public boolean onBackPressed() {
        // When bgj is set, back is consumed and shows the controls with a tip. Without an activity
        // it goes to the base class. In full screen it calls Ed and consumes the press.
        if (bgj) {
            show();
            Toast.makeText(getContext(), R.string.dkplayer_lock_tip, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (com.dueeeke.videoplayer.c.b.bu(getContext()) == null) {
            return super.onBackPressed();
        }
        if (mMediaPlayer.isFullScreen()) {
            Ed();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void o(int newPosition, int duration, int totalDis) {
        gestureHintView.setProVisibility(GONE);
        // The icon compares newPosition with the second argument: larger picks fast-forward, equal
        // or smaller picks rewind. The text pairs newPosition with totalDis, both passed through
        // dH.
        if (newPosition > duration)
            gestureHintView.setIcon(R.drawable.dkplayer_ic_action_fast_forward);
        else
            gestureHintView.setIcon(R.drawable.dkplayer_ic_action_fast_rewind);
        gestureHintView.setTextView(dH(newPosition) + "/" + dH(totalDis));
    }

    @Override
    public void dI(int percent) {
        // Brightness shows the progress bar and a plain percent label.
        gestureHintView.setProVisibility(VISIBLE);
        gestureHintView.setIcon(R.drawable.dkplayer_ic_action_brightness);
        gestureHintView.setTextView(percent + "%");
        gestureHintView.setProPercent(percent);
    }

    @Override
    public void dJ(int percent) {
        gestureHintView.setProVisibility(VISIBLE);
        // A volume of 0 or below shows the muted icon; the same percent still drives the bar and
        // label.
        if (percent <= 0) {
            gestureHintView.setIcon(R.drawable.dkplayer_ic_action_volume_off);
        } else {
            gestureHintView.setIcon(R.drawable.dkplayer_ic_action_volume_up);
        }
        gestureHintView.setTextView(percent + "%");
        gestureHintView.setProPercent(percent);
    }

    @Override
    public void Ef() {
        // The controls hide before the hint appears, so both never show at once.
        hide();
        gestureHintView.setVisibility(VISIBLE);
    }

    @Override
    public void Eg() {
        if (gestureHintView.getVisibility() == VISIBLE) {
            gestureHintView.setVisibility(GONE);
        }
    }

    public void setReplayType(int type) {
        // Takes effect at the next completion, since replayType is read only in state 5.
        replayType = type;
    }

    public void showPausedState() {
        // Cancelling bgs keeps the controls up while paused.
        removeCallbacks(bgs);
        playButton.setSelected(false);
        // Like state 4 it shows the main overlay and the clickable cover outside full screen, but
        // it leaves the start and end overlays alone and keeps the bottom bar visible.
        if (sidePanel != null && !mMediaPlayer.isFullScreen()) {
            sidePanel.overlayMainView.setVisibility(View.VISIBLE);
            bottomRightContainer.setVisibility(View.INVISIBLE);
            coverView.setVisibility(View.VISIBLE);
            coverView.setClickable(true);
        }
        startPlayButton.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
        bottomContainer.setVisibility(VISIBLE);
        // The right-hand controls go invisible in every mode, including full screen, unlike state
        // 4.
        bottomRightContainer.setVisibility(View.INVISIBLE);
        bottomProgress.setVisibility(GONE);
    }

    public StatusView getStatusView() {
        return statusView;
    }
}
