package com.dortefen.xxzl.common.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The Kolkie pages' alert: a title, a message and up to two buttons, left and right.
 */
public class CommonAlertDialog extends AlertDialog {

    public CommonAlertDialog(Context context) {
        super(context);
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setLeftButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, text, listener);
    }

    public void setRightButton(String text, DialogInterface.OnClickListener listener) {
        setButton(BUTTON_POSITIVE, text, listener);
    }
}
