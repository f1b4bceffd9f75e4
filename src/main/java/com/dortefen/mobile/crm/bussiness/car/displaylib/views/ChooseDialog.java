package com.dortefen.mobile.crm.bussiness.car.displaylib.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * A question with a cancel button and a positive button; the dialog closes after either is tapped.
 */
public class ChooseDialog extends AlertDialog {

    public interface IOnClickListener {
        void onClick(View v, int which);
    }

    protected ChooseDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context mContext;
        private String mMessage;
        private String mPositiveText;
        private IOnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(String message) {
            mMessage = message;
            return this;
        }

        public Builder setPositiveButton(String text, IOnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public ChooseDialog create() {
            final ChooseDialog dialog = new ChooseDialog(mContext);
            dialog.setMessage(mMessage);
            dialog.setButton(BUTTON_NEGATIVE, mContext.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
            dialog.setButton(BUTTON_POSITIVE, mPositiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (mPositiveListener != null) {
                        mPositiveListener.onClick(dialog.getButton(which), which);
                    }
                }
            });
            return dialog;
        }
    }
}
