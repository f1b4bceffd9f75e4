/*
 * Builds non-cancelable dialogs from one shared layout, with either one neutral button or a
 * negative/positive pair. Each button dismisses the dialog before running its optional listener.
 * Dismissal restores the activity's system UI visibility flags as read while the dialog was being
 * built.
 */
package com.dortefen.android.wrtckit.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortefen.android.wrtckit.R;

public class ShowDialogUtil {
    /**
     * 弹出对话框，只是显示一个按钮
     */
    public static void showSingleButtonDialog(final Activity mActivity,
                                              final int titleId, final int messageId, final int btnResourceId, final View.OnClickListener listener) {
        final Dialog dialog = new Dialog(mActivity, R.style.wrtc_dialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.wrtc_dialog_layout, null);
        TextView tv_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        TextView tv_neu_btn = (TextView) view.findViewById(R.id.tv_neu_btn);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_title);

        // A resource id of 0 leaves the layout's own text in place, so callers pass 0 to keep the
        // default title, message or label.
        if (titleId != 0) {
            tv_dialog_title.setText(titleId);
        }
        if (messageId != 0) {
            tv_message.setText(messageId);
        }
        if (btnResourceId != 0) {
            tv_neu_btn.setText(btnResourceId);
        }
        tv_neu_btn.setVisibility(View.VISIBLE);

        // Dismissal comes before the listener, so the dialog closes even if the listener throws. A
        // null listener just closes it.
        tv_neu_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        // The flags are read when the dialog is built, so any change to the decor view's system UI
        // visibility made while the dialog is up is undone on dismissal.
        final int systemUiVisibility = mActivity.getWindow().getDecorView().getSystemUiVisibility();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                mActivity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            }
        });
        dialog.setContentView(view);
        // Back presses and outside taps cannot close the dialog, so in this code a button click is
        // the only way to dismiss it and reach the listeners.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 弹出对话框，有两个按钮
     */
    public static void showDoubleButtonDialog(final Activity mActivity,
                                              final int title, final int message, final int leftId, final int rightId, final View.OnClickListener onNegBtn, final View.OnClickListener onPosBtn) {
        final Dialog dialog = new Dialog(mActivity, R.style.wrtc_dialog);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.wrtc_dialog_layout, null);
        // The layout is shared with the single-button dialog. This method makes the two-button
        // container visible and does not touch the neutral button.
        view.findViewById(R.id.ll_two_btns).setVisibility(View.VISIBLE);
        TextView tvNegBtn = (TextView) view.findViewById(R.id.tv_neg_btn);
        TextView tvPosBtn = (TextView) view.findViewById(R.id.tv_pos_btn);
        if (message != 0) {
            ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);

        }
        if (title != 0) {
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);

        }

        if (leftId != 0) {
            tvNegBtn.setText(leftId);
        }

        if (rightId != 0) {
            tvPosBtn.setText(rightId);
        }
        // Both buttons follow the same rule: dismiss first, then call the listener if it is
        // non-null.
        tvNegBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onNegBtn != null) {
                    onNegBtn.onClick(v);
                }
            }
        });

        tvPosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onPosBtn != null) {
                    onPosBtn.onClick(v);
                }
            }
        });

        final int systemUiVisibility = mActivity.getWindow().getDecorView().getSystemUiVisibility();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                mActivity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            }
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }
}
