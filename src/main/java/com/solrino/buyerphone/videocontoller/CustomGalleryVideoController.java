package com.solrino.buyerphone.videocontoller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.solrino.buyerphone.R;

/**
 * 检测报告图库页的视频控制器：封面、播放按钮、加载中，播完后显示“重播”和切换到另一段视频
 */
public class CustomGalleryVideoController extends BaseVideoController<VideoView> implements View.OnClickListener {
    private int replayType = 0;//0表示下一个，1表示再看看
    private ImageView thumbImage;
    private ImageView startPlayButton;
    private ProgressBar loadingBar;
    private LinearLayout nextContainer;
    private LinearLayout preContainer;
    private StatusView statusView;
    public TextView mTvRight;
    public TextView mTvPreLeft;

    public CustomGalleryVideoController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_gallery_video_controller, this, true);
        thumbImage = findViewById(R.id.thumb);
        startPlayButton = findViewById(R.id.start_play);
        loadingBar = findViewById(R.id.loading);
        nextContainer = findViewById(R.id.cl_next);
        preContainer = findViewById(R.id.cl_pre);
        mTvRight = findViewById(R.id.tvRight);
        mTvPreLeft = findViewById(R.id.tv_pre_left);
        statusView = findViewById(R.id.status_view);
        thumbImage.setOnClickListener(this);
        startPlayButton.setOnClickListener(this);
        findViewById(R.id.tvLeft).setOnClickListener(this);
        findViewById(R.id.tv_pre_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 封面、播放、重播都开始播放
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
        }
    }

    @Override
    public void setPlayState(int playState) {
        loadingBar.setVisibility(playState == VideoView.STATE_PREPARING ? VISIBLE : GONE);
        boolean completed = playState == VideoView.STATE_PLAYBACK_COMPLETED;
        nextContainer.setVisibility(completed && replayType == 0 ? VISIBLE : GONE);
        preContainer.setVisibility(completed && replayType != 0 ? VISIBLE : GONE);
        boolean idle = playState == VideoView.STATE_IDLE || playState == VideoView.STATE_ERROR;
        thumbImage.setVisibility(idle || completed ? VISIBLE : GONE);
        statusView.setVisibility(idle ? VISIBLE : GONE);
        startPlayButton.setVisibility(idle || playState == VideoView.STATE_PAUSED ? VISIBLE : GONE);
    }

    /**
     * 暂停后的样子：显示播放按钮
     */
    public void showPauseState() {
        loadingBar.setVisibility(GONE);
        startPlayButton.setVisibility(VISIBLE);
    }

    public void setReplayType(int type) {
        replayType = type;
    }

    public StatusView getStatusView() {
        return statusView;
    }

    public ImageView getThumb() {
        return thumbImage;
    }
}
