package com.dortefen.xxzl.common.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The Kolkie pages' loading alert: a spinner with an optional text.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void setLoadingText(String text) {
        setMessage(text);
    }
}
