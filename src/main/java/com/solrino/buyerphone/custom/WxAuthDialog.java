/*
 * Asks the user to allow WeChat authorization, showing an HTML-formatted message from a string
 * resource and two buttons. Confirm passes the callback from the constructor to sendAuth on
 * WXEntryUtil's shared instance. Cancel does nothing more, and either button then closes the
 * dialog.
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.util.WXEntryUtil;

/**
 * 微信用户授权提示界面
 */

public class WxAuthDialog extends Dialog implements View.OnClickListener {

    private WXEntryUtil.OnWxAuthCallback authCallback;
    private TextView messageView;

    public WxAuthDialog(Context context, WXEntryUtil.OnWxAuthCallback authCallback) {
        super(context, R.style.CustomDialog);
        this.authCallback = authCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_wx_auth_dialog_layout);
        // Back presses and outside taps can't close it, so the user must pick one of the two
        // buttons.
        setCancelable(false);

        messageView = (TextView) findViewById(R.id.id_wx_auth_dialog_tv_message);
        // Html.fromHtml turns markup in the string resource into styled text.
        messageView.setText(Html.fromHtml(getContext().getResources().getString(R.string.us_wx_auth_dialog_message)));
        findViewById(R.id.id_wx_auth_dialog_tv_cancel).setOnClickListener(this);
        findViewById(R.id.id_wx_auth_dialog_tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_wx_auth_dialog_tv_cancel:
                break;
            case R.id.id_wx_auth_dialog_tv_confirm:
                WXEntryUtil.getInstance().sendAuth(authCallback);
                break;
        }
        // Runs for either button, and on confirm only after sendAuth has been called.
        dismiss();
    }
}
