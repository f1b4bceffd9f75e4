package com.solrino.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in: the car's detail opens in an outside app that can't be had here; the user is told to look there.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void openUXINApp(Context context) {
        Toast.makeText(context, "请在拍车应用中查看车辆详情", Toast.LENGTH_SHORT).show();
    }
}
