/*
 * Shows a wrap-content alert dialog built on AlertBaseDialog, with a title, a message and a
 * confirm button inflated from a layout. getContentView inflates the layout and initViews stores
 * its three text views in fields. The setters write straight into those fields, so they must run
 * after initViews has set them.
 */
package com.google.zxing.client.android.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import car.wuba.saas.media.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;

public class QRCodeDialog extends AlertBaseDialog {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView tvConfirm;

    public QRCodeDialog(Context mContext) {
        super(mContext);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        // With a null parent, the layout's root layout_* attributes are ignored; the window size
        // comes from getLayoutParams instead.
        View view = layoutInflater.inflate(R.layout.medialib_qr_code_dialog, null);
        return view;
    }

    @Override
    protected void initViews(View v) {
        tvTitle = v.findViewById(R.id.tv_title);
        tvMessage = v.findViewById(R.id.tv_message);
        tvConfirm = v.findViewById(R.id.tv_confirm);

    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams lpw) {
        // Both dimensions wrap content, so the window takes the size of the inflated layout.
        lpw.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lpw.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return lpw;
    }

    /**
     * Replaces any earlier handler on the confirm view. A tap dismisses the dialog before calling
     * the listener, and a null listener only closes it.
     */
    public void setConFirmOnClickListener(final View.OnClickListener onClickListener) {
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
                if(onClickListener != null)
                    onClickListener.onClick(view);
            }
        });
    }

    public void setTitle(String content){
        tvTitle.setText(content);
    }

    public void setMessage(String content){
        tvMessage.setText(content);
    }

    public void setConfirmText(String content){
        tvConfirm.setText(content);
    }

    public void setConfirmTextColor(String content){
        // Expects a string such as "#FF0000"; Color.parseColor throws IllegalArgumentException on
        // text it cannot parse.
        tvConfirm.setTextColor(Color.parseColor(content));
    }

    public void setCancelByOut(boolean cancelByOut){
        // With false, neither the back key nor a touch outside cancels the dialog.
        mDialog.setCancelable(cancelByOut);
    }
}
