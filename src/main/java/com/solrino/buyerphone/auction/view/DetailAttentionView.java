package com.solrino.buyerphone.auction.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailBriefInfoBean;

/**
 * The car's brief on the auction detail page: its name, start price and key facts (plate date, mileage, emission
 * standard, colour, use), and the follow button, which asks the page to follow or unfollow the car and turns over
 * when the server's answer comes.
 */
public class DetailAttentionView extends DetailBaseView {
    private final TextView carName;
    private final TextView startPrice;
    private final TextView facts;
    private final Button attention;

    private DetailBriefInfoBean bean;
    private boolean followed;

    public DetailAttentionView(final UiAuctionDetail activity) {
        super(activity);
        carName = addLine("");
        carName.setTextSize(17);
        startPrice = addLine("");
        facts = addLine("");
        attention = new Button(activity);
        attention.setOnClickListener(v -> {
            if (bean != null) {
                activity.changeAttention(bean.getPublishId(), bean.getCarSourceId(), followed ? "1" : "0");
            }
        });
        layout.addView(attention);
    }

    public void bindData(DetailBriefInfoBean bean) {
        this.bean = bean;
        carName.setText(bean.getCarName());
        String prefix = bean.getStartPricePrefix() == null ? "起拍价：" : bean.getStartPricePrefix();
        startPrice.setText(bean.isNoReservePrice() ? "无保留价" : prefix + bean.getStartPrice() + "万");
        StringBuilder text = new StringBuilder();
        for (String fact : new String[]{bean.getCarLicenseDate(), bean.getCarMileage(), bean.getEmissionStandard(),
                bean.getCarColor(), bean.getUseProperty()}) {
            if (fact != null && !fact.isEmpty()) {
                text.append(text.length() > 0 ? "/" : "").append(fact);
            }
        }
        facts.setText(text);
        attention.setVisibility(bean.isShowAttention() ? View.VISIBLE : View.GONE);
        setAttentionState(bean.isAttention());
        layout.setVisibility(View.VISIBLE);
    }

    public void setAttentionState(boolean followed) {
        this.followed = followed;
        attention.setText(followed ? "已关注" : "关注");
        attention.setSelected(followed);
    }

    public void toggleAttention() {
        setAttentionState(!followed);
    }

    public void onDestroy() {
        attention.setOnClickListener(null);
    }
}
