package com.dortefen.mobile.crm.bussiness.car.displaylib.views;

import android.content.Context;

import com.dortefen.bangbang.uicomponents.IMLoadingDialog;

/**
 * The CRM screens' busy dialog: a spinner over the message the builder is given.
 */
public class LoadingDialog extends IMLoadingDialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context mContext;
        private String mMessage;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public LoadingDialog create() {
            LoadingDialog dialog = new LoadingDialog(mContext);
            dialog.setText(mMessage);
            return dialog;
        }
    }
}
