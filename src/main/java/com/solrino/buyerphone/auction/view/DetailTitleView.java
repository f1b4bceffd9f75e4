package com.solrino.buyerphone.auction.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailTitleBean;
import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;

/**
 * The title bar of the auction detail page: the page's or the car's title, and the entry to the attention list with
 * its red point for a new push.
 */
public class DetailTitleView {
    private final TextView title;
    private final View attentionList;
    private final View redPoint;

    public DetailTitleView(final UiAuctionDetail activity) {
        title = activity.findViewById(R.id.id_auction_report_detail_title);
        attentionList = activity.findViewById(R.id.id_auction_report_detail_attention_list);
        redPoint = activity.findViewById(R.id.id_auction_report_detail_red_point);
        attentionList.setOnClickListener(v -> activity.gotoAttentionList());
    }

    public void setTitleText(String text) {
        title.setText(text);
    }

    public void bindData(DetailTitleBean bean) {
        if (!TextUtils.isEmpty(bean.getTitleString())) {
            title.setText(bean.getTitleString());
        }
        attentionList.setVisibility(bean.isShowAttentionListIcon() ? View.VISIBLE : View.GONE);
        redPoint.setVisibility(bean.isShowRedPoint() ? View.VISIBLE : View.GONE);
    }

    /** The car in the channel switched to: its title. */
    public void bindChannelData(RespMultiChannelData item) {
        if (!TextUtils.isEmpty(item.getAuctionTitle())) {
            title.setText(item.getAuctionTitle());
        }
    }

    /** A push came: the attention list's entry shows its red point. */
    public void onNewPush() {
        redPoint.setVisibility(View.VISIBLE);
    }
}
