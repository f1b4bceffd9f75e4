package com.solrino.buyerphone.videocontoller;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

/**
 * 视频状态提示：播放前显示视频大小（流量）
 */
public class StatusView extends TextView {

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setTextSize(12);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param bytes 视频文件字节数
     */
    public void setVideoSize(int bytes) {
        setText(String.format(Locale.CHINA, "视频大小 %.1fMB", bytes / 1024f / 1024f));
    }
}
