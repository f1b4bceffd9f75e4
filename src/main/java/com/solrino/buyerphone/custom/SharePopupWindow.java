package com.solrino.buyerphone.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A pop-up at the bottom of the screen with the share row (ShareLayout) for the given parameters and a cancel
 * button; it closes once a share target is tapped.
 */
public class SharePopupWindow extends PopupWindow {

    public SharePopupWindow(Activity activity, Bundle params) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);

        ShareLayout shareLayout = new ShareLayout(activity, null);
        shareLayout.setShareParams(params, false);
        shareLayout.setListener(this::dismiss);
        content.addView(shareLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.DKGRAY);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(v -> dismiss());
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Shows the pop-up at the bottom of the window that holds the given view. */
    public void showAtBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
