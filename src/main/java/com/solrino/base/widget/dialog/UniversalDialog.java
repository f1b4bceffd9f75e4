/*
 * Builds a centered, full-width alert dialog through a fluent Builder whose setters only store
 * values until create() runs. create() inflates one layout, fills in the title and the HTML
 * message, and shows either a single button or a left/right pair depending on whether right-button
 * text was set. Each button falls back to default text when none is given, and its click handler
 * can dismiss the dialog before handing it to that button's listener. create() throws when no
 * message is set, so setMessage must be called before it.
 */
package com.solrino.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;

import com.solrino.base.R;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.function.ResultConsumer;
import com.solrino.library.util.StringUtil;

/**
 * 万能的Dialog
 * 1.如果有第二个按钮,才会自动显示时第二个按钮
 * 2.支持html格式文本
 */

public class UniversalDialog extends Dialog {

    /**
     * Protected so that instances come from Builder.create(), which passes in the chosen theme.
     */
    protected UniversalDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private final LayoutInflater inflater;
        /**
         * Default theme, used unless setThemeResId replaces it before create().
         */
        private int themeResId = R.style.CustomDialog;

        private boolean cancelable;
        private String titleText;
        private String message;
        /**
         * -1 means keep the gravity from the layout; create() calls setGravity only for other
         * values.
         */
        private int messageGravity = -1;
        /**
         * Text for the single button in one-button mode, or for the left button in two-button
         * mode; leftTextColor and leftListener follow the same split.
         */
        private String buttonText;
        /**
         * -1 means keep the layout's text color; bindButton applies only other values, and
         * rightTextColor works the same way.
         */
        private int leftTextColor = -1;
        private ResultConsumer<UniversalDialog> leftListener;
        private String rightButtonText;
        private int rightTextColor = -1;
        private ResultConsumer<UniversalDialog> rightListener;
        /**
         * Read on every click rather than copied into the dialog, so changing it on this builder
         * after create() still affects dialogs it built.
         */
        private boolean dismissOnClick = true;

        public Builder(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public Builder setThemeResId(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setLeftButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
            return this;
        }

        public Builder setLeftListener(ResultConsumer<UniversalDialog> leftListener) {
            this.leftListener = leftListener;
            return this;
        }

        public Builder setRightButtonText(String rightButtonText) {
            this.rightButtonText = rightButtonText;
            return this;
        }

        public Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        public Builder setRightListener(ResultConsumer<UniversalDialog> rightListener) {
            this.rightListener = rightListener;
            return this;
        }

        public Builder setDismissOnClick(boolean dismissOnClick) {
            this.dismissOnClick = dismissOnClick;
            return this;
        }

        public UniversalDialog create() {
            // The message is the only required field; null or empty fails here, before any view is
            // inflated.
            if (StringUtil.isEmpty(message)) {
                throw new IllegalArgumentException("you should set the message");
            }
            final UniversalDialog dialog = new UniversalDialog(context, themeResId);

            View contentView = inflater.inflate(R.layout.base_universal_dialog_layout, null);
            TextView tvTitle = contentView.findViewById(R.id.id_universal_dialog_tv_title);
            TextView tvMessage = contentView.findViewById(R.id.ui_universal_dialog_tv_message);
            TextView tvSingleButton = contentView.findViewById(R.id.ui_universal_dialog_tv_single);
            Group twoButtons = contentView.findViewById(R.id.id_universal_dialog_group);
            TextView tvLeft = contentView.findViewById(R.id.id_universal_dialog_tv_left);
            TextView tvRight = contentView.findViewById(R.id.id_universal_dialog_tv_right);

            // A null or empty title removes the title row with GONE, so it takes no space.
            if (StringUtil.isEmpty(titleText)) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText(titleText);
            }

            // The message goes through Html.fromHtml, so markup such as bold tags renders, while
            // plain text shows unchanged.
            tvMessage.setText(Html.fromHtml(message));
            if (messageGravity != -1) {
                tvMessage.setGravity(messageGravity);
            }

            // The mode depends only on the right text. With only setLeftButtonText("知道了"), one
            // button reads "知道了". Adding setRightButtonText("提交") shows two buttons: the left one
            // falls back to "取消" and the right one reads "提交".
            if (StringUtil.isEmpty(rightButtonText)) { //只显示一个按钮
                tvSingleButton.setVisibility(View.VISIBLE);
                twoButtons.setVisibility(View.GONE);

                bindButton(dialog, tvSingleButton, buttonText, "好的", leftTextColor, leftListener);
            } else {
                tvSingleButton.setVisibility(View.GONE);
                twoButtons.setVisibility(View.VISIBLE);

                bindButton(dialog, tvLeft, buttonText, "取消", leftTextColor, leftListener);
                bindButton(dialog, tvRight, rightButtonText, "确定", rightTextColor, rightListener);
            }

            // The decor view gets 45dp of padding on each side while the window is MATCH_PARENT
            // wide, which leaves a fixed margin around a dialog that otherwise fills the width.
            int paddingX = DensityUtil.dip2px(context, 45.0F);
            Window window = dialog.getWindow();
            window.getDecorView().setPadding(paddingX, 0, paddingX, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
            dialog.setContentView(contentView);

            // cancelable defaults to false, which blocks the back key; touching outside cancels
            // the dialog only when cancelable was enabled.
            dialog.setCancelable(cancelable);
            if (cancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            return dialog;
        }

        /**
         * Sets the button's text, falling back to defaultText for null or empty input, applies the
         * color unless it is -1, and routes clicks to onButtonClick with this dialog.
         */
        private void bindButton(final UniversalDialog dialog, TextView textView,
                                String buttonText, String defaultText, int textColor, final ResultConsumer<UniversalDialog> listener) {
            if (!StringUtil.isEmpty(buttonText)) {
                textView.setText(buttonText);
            } else {
                textView.setText(defaultText);
            }
            if (textColor != -1) {
                textView.setTextColor(textColor);
            }

            textView.setOnClickListener(view -> onButtonClick(dialog, listener, view));
        }

        /**
         * The dismiss happens before the listener runs, so the listener receives an
         * already-dismissed dialog. With dismissOnClick false, the listener has to close the
         * dialog itself.
         */
        private void onButtonClick(UniversalDialog dialog, ResultConsumer listener, View view) {
            if (dismissOnClick) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.accept(dialog);
            }
        }
    }
}
