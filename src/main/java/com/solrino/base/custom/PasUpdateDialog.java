/*
 * Shows a non-cancelable dialog with a close view and a set view from
 * base_dialog_preference_and_sign_update_layout. Either view dismisses the dialog, but only the
 * set view is reported to PasUpdateClickListener.
 */
package com.solrino.base.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrino.base.R;

public class PasUpdateDialog extends Dialog implements View.OnClickListener {

    private PasUpdateClickListener listener;

    private TextView closeView;
    private TextView setView;

    public PasUpdateDialog(Context context, PasUpdateClickListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_dialog_preference_and_sign_update_layout);
        setCancelable(false);
        initView();
        initListener();
    }

    private void initView() {
        closeView = (TextView) findViewById(R.id.id_dialog_pas_update_tv_close);
        setView = (TextView) findViewById(R.id.id_dialog_pas_update_tv_set);
    }

    private void initListener() {
        closeView.setOnClickListener(this);
        setView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // With no listener, a click returns before dismiss. Since the dialog is not cancelable, it
        // then stays open.
        if (listener == null) {
            return;
        }
        // The dialog is dismissed before the callback, so onSetClick runs after dismiss has been
        // called. The close view only dismisses.
        dismiss();
        if (view.getId() == R.id.id_dialog_pas_update_tv_set) {
            listener.onSetClick();
        }
    }

    public interface PasUpdateClickListener {
        public void onSetClick();
    }

}
