package com.android.gmacs.chat.view.card;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.gmacs.R;
import com.android.gmacs.utils.ToastUtils;
import com.common.gmacs.msg.IMMessage;
import com.common.gmacs.msg.data.IMAudioMsg;

import java.io.File;
import java.io.IOException;

/**
 * The voice card: the length in seconds ({@code 12''}) in a bubble that grows with it; a tap plays
 * the voice (from the device while the recorded file is there, else from its address), a tap on
 * the one playing stops it. One voice plays at a time.
 */
public class IMAudioMsgView extends IMMessageView implements View.OnClickListener {

    /** the bubble's width grows up to this many seconds */
    private static final int MAX_GROW_SECONDS = 60;

    private static MediaPlayer sPlayer;
    private static IMAudioMsg sPlaying;

    private TextView mDuration;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup parent) {
        mDuration = (TextView) inflater.inflate(mIsRight ? R.layout.gmacs_adapter_msg_content_right_audio
                : R.layout.gmacs_adapter_msg_content_left_audio, parent, false);
        mDuration.setOnClickListener(this);
        return mDuration;
    }

    @Override
    public void setDataForView(IMMessage imMessage) {
        super.setDataForView(imMessage);
        if (!(imMessage instanceof IMAudioMsg)) {
            return;
        }
        long seconds = ((IMAudioMsg) imMessage).mDuration;
        mDuration.setText(seconds + "''");
        int minWidth = mDuration.getResources().getDimensionPixelSize(R.dimen.im_chat_audio_min_width);
        if (mMaxWidth > minWidth) {
            mDuration.setWidth(minWidth + (int) ((mMaxWidth - minWidth) * Math.min(seconds, MAX_GROW_SECONDS) / MAX_GROW_SECONDS));
        }
    }

    @Override
    public void onClick(View v) {
        if (!(mIMMessage instanceof IMAudioMsg)) {
            return;
        }
        IMAudioMsg audioMsg = (IMAudioMsg) mIMMessage;
        boolean wasPlaying = sPlaying == audioMsg;
        stopPlaying();
        if (!wasPlaying) {
            play(audioMsg);
        }
    }

    /** whether this voice is the one playing */
    public static boolean isPlaying(IMAudioMsg audioMsg) {
        return audioMsg != null && sPlaying == audioMsg;
    }

    public static void stopPlaying() {
        if (sPlayer != null) {
            sPlayer.release();
            sPlayer = null;
        }
        sPlaying = null;
    }

    private static void play(IMAudioMsg audioMsg) {
        String source = !TextUtils.isEmpty(audioMsg.mLocalUrl) && new File(audioMsg.mLocalUrl).exists()
                ? audioMsg.mLocalUrl : audioMsg.mUrl;
        if (TextUtils.isEmpty(source)) {
            ToastUtils.showToast("语音不存在");
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(source);
        } catch (IOException | RuntimeException e) {
            player.release();
            ToastUtils.showToast("语音播放失败");
            return;
        }
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (sPlayer == mp) {
                    stopPlaying();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (sPlayer == mp) {
                    stopPlaying();
                }
                ToastUtils.showToast("语音播放失败");
                return true;
            }
        });
        sPlayer = player;
        sPlaying = audioMsg;
        player.prepareAsync();
    }
}
