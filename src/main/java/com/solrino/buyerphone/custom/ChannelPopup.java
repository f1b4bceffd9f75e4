package com.solrino.buyerphone.custom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;

/**
 * The channel pop-up of a car detail page's title: the channel the car is also offered in (its name, the car's
 * title and start price) as a row that tells the listener of that channel, and a cancel row that tells it null.
 */
public class ChannelPopup extends PopupWindow {

    public ChannelPopup(Activity activity, final RespMultiChannelData channel, final ChannelClickListener listener) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        if (channel != null) {
            TextView row = new TextView(activity);
            StringBuilder text = new StringBuilder();
            if (!TextUtils.isEmpty(channel.getChannelName())) {
                text.append(channel.getChannelName());
            }
            if (!TextUtils.isEmpty(channel.getAuctionTitle())) {
                text.append(text.length() > 0 ? "  " : "").append(channel.getAuctionTitle());
            }
            if (!TextUtils.isEmpty(channel.getPricesStart())) {
                text.append("  ").append(channel.getPricesStart()).append("万");
            }
            row.setText(text);
            row.setTextColor(Color.parseColor("#333333"));
            row.setPadding(padding, padding, padding, padding);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onClickListener(channel);
                }
            });
            content.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.DKGRAY);
        cancel.setPadding(0, padding, 0, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onClickListener(null);
            }
        });
        content.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** Shows the pop-up under the given view (the page's title bar). */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
