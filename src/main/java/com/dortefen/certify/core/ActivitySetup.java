package com.dortefen.certify.core;

import android.app.Activity;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.out.TraceTime;

/**
 * 认证页创建前的准备：记录页面到达
 */
public class ActivitySetup {
    public static void prepare(Activity activity) {
        TraceTime.getInstance().addPage(activity.getClass().getSimpleName());
    }
}
