package com.dortefen.loginsdk.views.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.loginsdk.external.OnBackListener;

/**
 * The SDK's tips dialog: a title, a message or a custom view, and up to two buttons; back goes to
 * the back listener first.
 */
public class CommonTipsDialog extends Dialog {
    private OnBackListener mBackListener;

    public CommonTipsDialog(Context context) {
        super(context);
    }

    public void setBackListener(OnBackListener backListener) {
        this.mBackListener = backListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mBackListener != null && mBackListener.onBack()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static class CommonTipsDialogBuilder {
        private final Context context;
        private String title;
        private String message;
        private View customView;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public CommonTipsDialogBuilder(Context context) {
            this.context = context;
        }

        public CommonTipsDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonTipsDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CommonTipsDialogBuilder setMessage(int messageId) {
            return setMessage(context.getString(messageId));
        }

        public CommonTipsDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public CommonTipsDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CommonTipsDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonTipsDialog create() {
            final CommonTipsDialog dialog = new CommonTipsDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(48, 48, 48, 48);
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextSize(18);
                root.addView(titleView);
            }
            if (customView != null) {
                root.addView(customView);
            } else if (!TextUtils.isEmpty(message)) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                root.addView(messageView);
            }
            LinearLayout buttons = new LinearLayout(context);
            addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            root.addView(buttons);
            dialog.setContentView(root);
            return dialog;
        }

        private void addButton(final CommonTipsDialog dialog, LinearLayout buttons, String text,
                               final DialogInterface.OnClickListener listener, final int which) {
            if (TextUtils.isEmpty(text)) {
                return;
            }
            Button button = new Button(context);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
