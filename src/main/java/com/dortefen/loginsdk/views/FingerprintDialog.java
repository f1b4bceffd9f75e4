package com.dortefen.loginsdk.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.model.UserCenter;

/**
 * Asks for the fingerprint while a fingerprint sign-in runs; closes when the sign-in ends and
 * tells its cancel listener when the user backs out.
 */
public class FingerprintDialog extends Dialog implements UserCenter.LoginListener {
    private final int verifyType;
    private OnCancelListener cancelListener;

    public FingerprintDialog(Context context, int verifyType) {
        super(context);
        this.verifyType = verifyType;
        TextView text = new TextView(context);
        text.setText("请验证指纹");
        text.setPadding(48, 48, 48, 48);
        setContentView(text);
        setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    public int getVerifyType() {
        return verifyType;
    }

    public void setCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public void onSuccess(PassportCommonBean bean) {
        dismiss();
    }

    @Override
    public void onFailure(PassportCommonBean bean) {
        dismiss();
    }

    @Override
    public void onException(Exception e) {
        dismiss();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
