package com.solrino.buyerphone.auction.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailPriceAreaBean;
import com.solrino.buyerphone.auction.bean.FlowState;
import com.solrino.buyerphone.auction.bean.resp.RespCalTotalPriceBean;
import com.solrino.buyerphone.auction.bean.resp.RespSocketBean;
import com.solrino.buyerphone.auction.bean.resp.RespSocketDealBean;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.ToastUtil;

/**
 * The price panel of the auction detail page: the current price, the buyer's own price and the total with fees, the
 * state of the auction (suspended, dealt), and the add-price button (200 yuan over the current price). Prices come
 * from the detail, the socket's pushes and the panel's own requests; while the page is stopped the panel keeps them
 * and shows them when it comes back.
 */
public class DetailBidPanel extends DetailBaseView {
    private static final double ADD_RANGE = 200;

    private final TextView curPriceView;
    private final TextView myPriceView;
    private final TextView totalPriceView;
    private final TextView stateView;
    private final Button addPrice;

    private String publishId;
    private String curPrice;
    private String myPrice;
    private String totalPrice;
    private String state;
    private boolean paused;
    private boolean hidden;

    public DetailBidPanel(final UiAuctionDetail activity) {
        super(activity);
        curPriceView = addLine("");
        myPriceView = addLine("");
        totalPriceView = addLine("");
        stateView = addLine("");
        addPrice = new Button(activity);
        addPrice.setText("加价200");
        addPrice.setOnClickListener(v -> {
            addPrice.setEnabled(false);
            activity.submitAddPrice(curPrice, ADD_RANGE);
        });
        layout.addView(addPrice);
    }

    public void bindData(DetailPriceAreaBean bean) {
        publishId = bean.getPublishId();
        curPrice = bean.getCurPrice();
        myPrice = bean.getMyPrice();
        totalPrice = bean.getTotalPrice();
        state = bean.getState() == FlowState.BIDDING_SUSPEND ? "已暂停" : null;
        addPrice.setVisibility(bean.isBiddingCar() ? View.VISIBLE : View.GONE);
        show();
    }

    /** A car bought needs no price panel. */
    public void hidePanel() {
        hidden = true;
        layout.setVisibility(View.GONE);
    }

    public void suspend(String suspendedPublishId) {
        if (isThisCar(suspendedPublishId)) {
            state = "已暂停";
            show();
        }
    }

    /** A new current price (a push, or the price asked for when the socket is late). */
    public void updatePrice(RespSocketBean bean) {
        if (isThisCar(bean.getPublishID())) {
            curPrice = bean.getCurrPrice();
            if (!TextUtils.isEmpty(bean.getBuyerTotalFee())) {
                totalPrice = bean.getBuyerTotalFee();
            }
            show();
        }
    }

    /** The price the server checked by hand: shown as a pushed price is. */
    public void checkPrice(RespSocketBean bean) {
        updatePrice(bean);
    }

    public void showPromotion(RespSocketBean bean) {
        if (isThisCar(bean.getPublishID()) && !TextUtils.isEmpty(bean.getPromotionFee())) {
            ToastUtil.showToast("优惠" + bean.getPromotionFee() + "元");
        }
    }

    public void showDealPrice(RespSocketDealBean bean) {
        if (!isThisCar(bean.getPublishID())) {
            return;
        }
        activity.cancelManualDealRetry();
        curPrice = bean.getHighPrice();
        FlowState dealState = FlowState.getDealState(bean);
        state = dealState == FlowState.DEAL_PRICE_HIGH ? "已成交，您的出价最高" : "已结束";
        addPrice.setVisibility(View.GONE);
        show();
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
        if (!paused) {
            show();
        }
    }

    public void onDestroy() {
        addPrice.setOnClickListener(null);
    }

    public void onAddPriceFinished() {
        addPrice.setEnabled(true);
    }

    public void onAddPriceSuccess() {
        ToastUtil.showToast("加价成功！");
    }

    /** The buyer's price after the add: the new current price too. */
    public void updateAddPrice(String price) {
        curPrice = price;
        myPrice = price;
        show();
    }

    public void showTotalPrice(RespCalTotalPriceBean bean) {
        totalPrice = bean.getBuyerTotalFee();
        show();
    }

    public void showTenderResult(RespAuctionTender bean) {
        if (bean.getTenderPrice() != null) {
            myPrice = StringUtils.formatDouble(bean.getTenderPrice().doubleValue());
        }
        if (bean.getBuyerTotalFee() != null) {
            totalPrice = StringUtils.formatDouble(bean.getBuyerTotalFee().doubleValue());
        }
        show();
    }

    private boolean isThisCar(String id) {
        return publishId == null || publishId.equals(id);
    }

    private void show() {
        if (paused || hidden) {
            return;
        }
        curPriceView.setText(TextUtils.isEmpty(curPrice) ? "" : "当前价：" + curPrice + "万");
        myPriceView.setText(TextUtils.isEmpty(myPrice) ? "" : "我的出价：" + myPrice + "万");
        totalPriceView.setText(TextUtils.isEmpty(totalPrice) ? "" : "合手价：" + totalPrice + "万");
        stateView.setText(state == null ? "" : state);
        layout.setVisibility(View.VISIBLE);
    }
}
