package com.dortefen.xxzl.vcode;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

/**
 * The slider captcha of a session. The slider puzzle comes from the verify service, which this
 * build does not reach: the dialog says so, and closing it ends the captcha as cancelled.
 */
public class CaptchaDialog extends Dialog {
    private String session;
    private CaptchaListener listener;

    public CaptchaDialog(Context context, String lang) {
        super(context);
        TextView text = new TextView(context);
        text.setPadding(48, 48, 48, 48);
        text.setText("安全验证暂不可用");
        setContentView(text);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onFinish(Captcha.STATE_CANCEL, null, null);
                }
            }
        });
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getSession() {
        return session;
    }

    public void setListener(CaptchaListener listener) {
        this.listener = listener;
    }
}
