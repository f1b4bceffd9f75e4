package com.dueeeke.videoplayer.util;

import android.content.Context;

/**
 * Stand-in for the video player's utilities (dkplayer is not served): dp to pixels.
 */
public class PlayerUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
