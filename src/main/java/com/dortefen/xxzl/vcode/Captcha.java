package com.dortefen.xxzl.vcode;

import android.content.Context;

import com.dortefen.xxzl.vcode.report.EventReporter;

import org.json.JSONObject;

/**
 * Stores the context as static state: getContext returns whatever the most recent showCode call
 * passed, and null before the first call.
 */
public class Captcha {
    private static Context appContext;

    public static Context getContext() {
        return appContext;
    }

    public static final String LANG_ZH = "zh-CN";
    public static final String LANG_TW = "zh-TW";
    public static final String LANG_EN = "en";

    public static final int STATE_OK = 1;
    public static final int STATE_CANCEL = -1;
    public static final int STATE_FAILED = -2;

    /**
     * Reporting the init event and showing the dialog sit in separate try blocks, so a reporting
     * failure never stops the dialog from showing. A null context still reports the event but
     * shows nothing.
     */
    public static  void showCode(Context appContext,String session, CaptchaListener listener, String lang) {
        Captcha.appContext = appContext;
        try {
            //init 事件
            JSONObject param = new JSONObject();
            param.put("lang", lang);
            param.put("session", session);
            // The init event has no code or value yet, so it is sent with an empty string and -1.
            EventReporter.report(session, "", -1, "onInit", param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (appContext != null) {
                CaptchaDialog dialog = new CaptchaDialog(appContext, lang);
                dialog.setSession(session);
                dialog.setListener(listener);
                dialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    @Deprecated
    public static void showCode(Context appContext, String session, CaptchaListener listener) {
        // Defaults the language to simplified Chinese.
        showCode(appContext, session, listener, LANG_ZH);
    }
}
