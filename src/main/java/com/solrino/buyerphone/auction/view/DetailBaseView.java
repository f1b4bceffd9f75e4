package com.solrino.buyerphone.auction.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.UiAuctionDetail;

/**
 * One section of the auction detail page (UiAuctionDetail): a column of text lines added to the page's scrolling
 * content in the order the page makes its sections, filled by each section's bindData.
 */
abstract class DetailBaseView {
    protected final UiAuctionDetail activity;
    protected final LinearLayout layout;

    DetailBaseView(UiAuctionDetail activity) {
        this.activity = activity;
        layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(0, 8, 0, 8);
        layout.setVisibility(View.GONE);
        ((ViewGroup) activity.findViewById(R.id.id_auction_report_detail_content)).addView(layout);
    }

    public void setLayoutVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    /** Where the section starts in the page, for the page to scroll to. */
    public int getScrollY() {
        return layout.getTop();
    }

    /** Shows the given lines, leaving out the empty ones; with none the section is hidden. */
    protected void showLines(String... lines) {
        layout.removeAllViews();
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                addLine(line);
            }
        }
        layout.setVisibility(layout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /** A heading over the given lines, when any of them is not empty; else the section is hidden. */
    protected void showSection(String heading, String... lines) {
        for (String line : lines) {
            if (!TextUtils.isEmpty(line)) {
                String[] all = new String[lines.length + 1];
                all[0] = heading;
                System.arraycopy(lines, 0, all, 1, lines.length);
                showLines(all);
                return;
            }
        }
        showLines();
    }

    protected TextView addLine(String text) {
        TextView line = new TextView(activity);
        line.setText(text);
        line.setTextColor(0xff333333);
        line.setTextSize(14);
        layout.addView(line);
        return line;
    }

    /** "label：value", or null when there is no value. */
    protected static String item(String label, String value) {
        return TextUtils.isEmpty(value) ? null : label + "：" + value;
    }
}
