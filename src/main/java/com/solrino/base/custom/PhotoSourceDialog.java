package com.solrino.base.custom;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solrino.base.R;

/**
 * 选择照片来源: a dialog with "拍照" (id ui_btn_take_photo), "从相册选择" (id ui_btn_pick_photo) and
 * "取消"; a tap on a source closes it and hands that button's id to the listener, cancel only closes it.
 */
public class PhotoSourceDialog {

    public interface OnSourceSelectedListener {
        void onSelected(int viewId);
    }

    public static AlertDialog show(Activity activity, OnSourceSelectedListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton("取消", null)
                .create();
        View.OnClickListener onClick = v -> {
            dialog.dismiss();
            listener.onSelected(v.getId());
        };
        content.addView(button(activity, R.id.ui_btn_take_photo, "拍照", onClick));
        content.addView(button(activity, R.id.ui_btn_pick_photo, "从相册选择", onClick));
        dialog.show();
        return dialog;
    }

    private static Button button(Activity activity, int id, String text, View.OnClickListener onClick) {
        Button button = new Button(activity);
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(onClick);
        return button;
    }
}
