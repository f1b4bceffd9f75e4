package com.solrino.buyerphone.ui;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;

@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {
    private TextView stateText;
    private TextView brandText, buyerTime, priceText2, mileageText, colorText, disputePricePrefix, displacementText, disputePriceSuffix, disputePriceSymbol,
            preTotalPriceText, extraPricePrefix, extraPriceText, extraPriceSymbol, locationText, payText, feeText, disputeText, resultText, dealText;
    private View buyerLine;
    private ImageView buyerIcon;
    private Button actionButton;
    private TextView noDealText, highPriceText, myHighPriceText, infoText;
    private RelativeLayout contentLayout, bottomPanel;
    private TextView nextCarHint;
    private LayoutInflater mInflater;
    private RespAuctionDetail respAuctionDetail;
    private RespEndAuction respEndAuction;
    private RespAuctionWsDeal dealInfo; // 成交信息

    /**
     * 价格区域底色根据是否超过保留价/标价变化
     */
    private void updatePriceAreaBackground() {
        // Each of the four combinations of passing the reserve price and the tender price has its
        // own background.
        boolean reachBaoliuPrice = respAuctionDetail.isOverReservePrice();
        boolean reachSharePrice = respAuctionDetail.isOverTenderPrice();
        if (!reachBaoliuPrice && !reachSharePrice) {
            bottomPanel.setBackgroundResource(R.drawable.ud_blur_price_area_state_bidding);
        } else if (reachBaoliuPrice && reachSharePrice) {
            bottomPanel.setBackgroundResource(R.drawable.ud_blur_price_area_state_bidding_over_all_price);
        } else if (reachBaoliuPrice && !reachSharePrice) {
            bottomPanel.setBackgroundResource(R.drawable.ud_blur_price_area_state_bidding_over_reserve_price);
        } else {
            bottomPanel.setBackgroundResource(R.drawable.ud_blur_price_area_state_bidding_over_tender_price);
        }
    }

    /**
     * The left flag is passed through to fillBuyerPanel, where it decides whether the delivery
     * entry can be shown.
     */
    private void showBuyerPanel(String brand, int bgRes, int lineColor, boolean left) {
        // The buyer layout is attached to contentLayout and its views are then looked up on the
        // whole screen; showFlowState clears contentLayout first, so only one copy of each id is
        // present.
        mInflater.inflate(R.layout.ui_report3_buyer, contentLayout);
        bindBuyerViews();
        fillBuyerPanel(brand, bgRes, lineColor, left);
    }

    /**
     * 绑定买家布局中的控件
     */
    private void bindBuyerViews() {
        brandText = findViewById(R.id.id_price_area_buyer_tv_title);
        buyerTime = findViewById(R.id.id_price_area_buyer_tv_time);
        buyerLine = findViewById(R.id.id_price_area_buyer_view_line);
        priceText2 = findViewById(R.id.id_buyer_price_formula_tv_price);
        mileageText = findViewById(R.id.id_buyer_price_formula_tv_trade_fee);
        colorText = findViewById(R.id.id_buyer_price_formula_tv_delivery_fee);
        disputePricePrefix = findViewById(R.id.id_buyer_price_formula_tv_dispute_price_prefix);
        displacementText = findViewById(R.id.id_buyer_price_formula_tv_dispute_price);
        disputePriceSuffix = findViewById(R.id.id_buyer_price_formula_tv_dispute_price_suffix);
        disputePriceSymbol = findViewById(R.id.id_buyer_price_formula_tv_dispute_price_symbol);
        preTotalPriceText = findViewById(R.id.id_buyer_price_formula_tv_pre_total_price);
        extraPricePrefix = findViewById(R.id.id_buyer_price_formula_tv_extra_price_prefix);
        extraPriceText = findViewById(R.id.id_buyer_price_formula_tv_extra_price);
        extraPriceSymbol = findViewById(R.id.id_buyer_price_formula_tv_extra_price_symbol);
        locationText = findViewById(R.id.id_buyer_price_formula_tv_suf_total_price);
        buyerIcon = findViewById(R.id.id_price_area_buyer_iv);
        payText = findViewById(R.id.id_price_area_buyer_tv_pay);
        feeText = findViewById(R.id.id_price_area_buyer_tv_lottery);
        disputeText = findViewById(R.id.id_price_area_buyer_tv_dispute);
        resultText = findViewById(R.id.id_price_area_buyer_tv_tip);
        dealText = findViewById(R.id.id_car_basic_info_tv_delivery);
    }

    /**
     * 填充买家布局的数据
     */
    private void fillBuyerPanel(String brand, int bgRes, int lineColor, boolean left) {
        brandText.setText(brand);
        brandText.setBackgroundResource(bgRes);
        buyerTime.setText("成交时间：" + respEndAuction.getDealTime());
        buyerLine.setBackgroundColor(lineColor);
        // This method only ever shows the dispute entry and never hides it, so its hidden state
        // comes from the layout inflated afresh for each panel.
        if (respEndAuction.getIsArbCar() == 1) {
            disputeText.setVisibility(View.VISIBLE);
            disputeText.setOnClickListener(this);
        }
        // 中奖状态
        if (respEndAuction.getCanLottery() == 1) {
            feeText.setVisibility(View.VISIBLE);
            feeText.setOnClickListener(this);
            feeText.setText("点击抽奖");
        } else if (respEndAuction.getCanLottery() == 2) {
            feeText.setVisibility(View.VISIBLE);
            feeText.setText("中奖" + respEndAuction.getLotteryAmount() + "元");
        } else {
            feeText.setVisibility(View.GONE);
        }
        // States 1, 4 and 5 are clickable, state 2 is only a label, and any other state hides the
        // pay entry.
        switch (respEndAuction.getIsPay()) {
            case 1:
                payText.setVisibility(View.VISIBLE);
                payText.setText("支付车款");
                payText.setOnClickListener(this);
                break;
            case 2:
                payText.setVisibility(View.VISIBLE);
                payText.setText("已付款");
                break;
            case 4:
                payText.setVisibility(View.VISIBLE);
                payText.setText("审核中");
                payText.setOnClickListener(this);
                break;
            case 5:
                payText.setVisibility(View.VISIBLE);
                payText.setText("重新支付");
                payText.setOnClickListener(this);
                break;
            default:
                payText.setVisibility(View.GONE);
                break;
        }
        // Only the exact string "0" hides the dispute row; "0.00", an empty string or null all
        // leave it shown.
        if (!"0".equals(respEndAuction.getArbitrationBargainAmount())) {
            disputePricePrefix.setVisibility(View.VISIBLE);
            displacementText.setVisibility(View.VISIBLE);
            disputePriceSuffix.setVisibility(View.VISIBLE);
            disputePriceSymbol.setVisibility(View.VISIBLE);
            displacementText.setText(respEndAuction.getArbitrationBargainAmount());
        } else {
            disputePricePrefix.setVisibility(View.GONE);
            displacementText.setVisibility(View.GONE);
            disputePriceSuffix.setVisibility(View.GONE);
            disputePriceSymbol.setVisibility(View.GONE);
        }
        // The car price is divided by 10000 and truncated toward zero, so "125800" gives 12.58 and
        // shows as "12".
        priceText2.setText(String.valueOf((int) PriceMath.divide(StringUtils.todouble(respEndAuction.getCarPrice()), 10000.0)));
        mileageText.setText(String.valueOf(respEndAuction.getTradeServiceFee()));
        colorText.setText(respEndAuction.getServiceDeliveryFee());
        // 支付总款
        preTotalPriceText.setText(String.valueOf((int) PriceMath.divide(StringUtils.todouble(respEndAuction.getCopePayTotal()), 10000.0)));
        // A lottery amount takes precedence over the deposit and voucher lines, so only one extra
        // line ever shows. Its symbol tells whether the amount is subtracted or added.
        if (respEndAuction.getCanLottery() == 1 || respEndAuction.getCanLottery() == 2) {
            extraPricePrefix.setText("中奖金额");
            extraPriceText.setText(String.valueOf(respEndAuction.getLotteryAmount()));
            extraPriceSymbol.setText("-");
        } else {
            // 过户押金
            if (respEndAuction.getSellerCityID() == 2311 && respEndAuction.getIsU2Car() == 1) {
                extraPricePrefix.setText("过户押金");
                extraPriceText.setText(String.valueOf(respEndAuction.getTransferDepositFee()));
                extraPriceSymbol.setText("+");
            } else {
                extraPricePrefix.setText("用券优惠");
                extraPriceText.setText(String.valueOf(respEndAuction.getVoucherFee()));
                extraPriceSymbol.setText("-");
            }
        }
        // 支付总款
        locationText.setText(respEndAuction.getPayTotal());
        // The delivery entry needs a left panel and a product type other than 1 or 5;
        // TRADE_SUCCESS passes left as false, so it never shows there.
        if (left && respEndAuction.getProductType() != 1 && respEndAuction.getProductType() != 5) {
            dealText.setVisibility(View.VISIBLE);
            dealText.setOnClickListener(this);
        } else {
            dealText.setVisibility(View.GONE);
        }
        // Product type 1 overrides whatever the pay switch above chose and shows the tip instead,
        // so this check must stay after that switch.
        if (respEndAuction.getProductType() == 1) {
            payText.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the header shared by the panels that show only a state title.
     */
    private void showWaitState(String state, int bgRes, boolean showNextCarHint) {
        stateText = contentLayout.findViewById(R.id.uitv_state1);
        stateText.setText(state);
        stateText.setBackgroundResource(bgRes);
        nextCarHint = contentLayout.findViewById(R.id.car_auction_wait_bidding_info3);
        // The hint is only ever made visible here, never hidden.
        if (showNextCarHint) {
            nextCarHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets up the same header as showWaitState, then looks up the no-deal text and the price views
     * that showHighPriceInfo fills in afterwards.
     */
    private void showNoDealPanel(String state, int bgRes, String text, boolean showNextCarHint) {
        stateText = contentLayout.findViewById(R.id.uitv_state1);
        stateText.setText(state);
        stateText.setBackgroundResource(bgRes);
        nextCarHint = contentLayout.findViewById(R.id.car_auction_wait_bidding_info3);
        if (showNextCarHint) {
            nextCarHint.setVisibility(View.VISIBLE);
        }
        noDealText = contentLayout.findViewById(R.id.id_price_area_price_no_deal_tv_text);
        noDealText.setText(text);
        highPriceText = contentLayout.findViewById(R.id.id_price_area_price_no_deal_tv_top);
        myHighPriceText = contentLayout.findViewById(R.id.id_price_area_price_no_deal_tv_bottom);
        infoText = contentLayout.findViewById(R.id.id_price_area_price_no_deal_tv_tip);
    }

    /**
     * The flag is cleared when the no-permission state is shown.
     */
    private boolean bidSoundArmed = false;

    class PriceRefreshTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()} until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive {@link #onTick(long)} callbacks.
         */
        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When it finishes it cancels the timer held in priceTimer.
            if (priceTimer != null) {
                priceTimer.cancel();
            }
        }

        @Override
        public void onTick(long arg0) {
            // 刷新当前竞价情况
            checkBidInput(priceInput.getText().toString(), currentPrice);
        }
    }

    /**
     * 下一辆车进入倒计时更新UI
     */
    class NextCarTimer extends CountDownTimer {

        public NextCarTimer(long arg0, long arg1) {
            super(arg0, arg1);
            // Each new timer clears the flag, so every countdown can trigger exactly one jump.
            nextCarTriggered = false;
        }

        @Override
        public void onTick(long arg0) {
            // Whole seconds are stored before the decrement below, so 2900 ms stores 2 here.
            countdownStart = arg0 / 1000;
            arg0 /= 1000;
            --arg0;

            nextCarHint.setVisibility(View.VISIBLE);
            nextCarHint.setText(arg0 + "秒进入下一辆车");

            // 倒计时结束后只跳转一次下一辆车
            if (arg0 <= 0 && !nextCarTriggered) {
                nextCarTriggered = true;
                jumpToNextAuction();
            }
        }

        @Override
        public void onFinish() {
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
            }
        }

    }

    private int detailType = 0;
    private RespMyBidCarDetail respMyBidCarDetail;

    /**
     * A null flow leaves the screen untouched. Otherwise the promotion view is hidden, the fund
     * panel is set and the content is cleared before the new panel is inflated.
     */
    private void showFlowState(FlowState flow) {
        if (flow == null) {
            return;
        }
        hidePromotionView();

        // The fund panel is shown only while bidding, and only when the detail exists and reports
        // fundIsNull as 1.
        setFundLayoutVisible(flow == FlowState.BIDDING_PRICE);

        // 模块布局
        if (contentLayout != null) {
            // Every case below inflates into contentLayout, so without this clear the panels from
            // earlier states would pile up.
            contentLayout.removeAllViews();
        }
        switch (flow) {
            case BID_PRICE: {// 正在出价
                showBidPriceView();
                break;
            }
            case BID_PRICE_SHOW: // 正在报价
                showReportView(R.layout.ui_report3_bid_price_show, false, R.drawable.ud_auction_detail_price_area_title_orange, "正在报价");
                break;
            case BID_PRICE_HIGHT: // 领先报价
                showReportView(R.layout.ui_report3_bid_price_show, true, R.drawable.ud_auction_detail_price_area_title_orange, "正在报价");
                break;
            case WAIT_AUCTION_PRICE_NO: { // 等待加价，未报价
                mInflater.inflate(R.layout.ui_auction_detail_price_area_show_no_bid_price, contentLayout);
                break;
            }
            case WAIT_AUCTION_PRICE_SHOW: // 等待加价
                showReportView(R.layout.ui_report3_wait_auction_show, false, R.drawable.ud_auction_detail_price_area_title_yellow, "等待加价");
                break;
            case WAIT_AUCTION_PRICE_HIGHT: // 等待加价
                showReportView(R.layout.ui_report3_wait_auction_show, true, R.drawable.ud_auction_detail_price_area_title_yellow, "等待加价");
                break;
            case BIDDING_PRICE: {// 竞价中
                setupBiddingReport();
                break;
            }
            case SUSPEND: {// 暂停
                mInflater.inflate(R.layout.ui_auction_detail_price_area_suspend, contentLayout);
                break;
            }
            case LIUPAI_INFO2: {// 未成交
                mInflater.inflate(R.layout.ui_report3_done_no_price, contentLayout);
                // The next-car hint is requested only when detailType is 0.
                showWaitState("未成交", R.drawable.ud_auction_detail_price_area_title_red, detailType == 0);
                break;
            }
            case LIUPAI_INFO3: {// 底价未达成，无人成交
                mInflater.inflate(R.layout.ui_report3_price_no_deal, contentLayout);
                showNoDealPanel("未成交", R.drawable.ud_auction_detail_price_area_title_red, "此车最高价未达到保留价，未成交！", detailType == 0);
                showHighPriceInfo(false);
                break;
            }
            case LIUPAI_INFO4: {// 自己是最高价，底价未达成，无人成交
                mInflater.inflate(R.layout.ui_report3_price_no_deal, contentLayout);
                showNoDealPanel("未成交", R.drawable.ud_auction_detail_price_area_title_red, "此车最高价未达到保留价，未成交！", detailType == 0);
                showHighPriceInfo(true);
                break;
            }
            case WAIT_DEAL_INFO1: { // 等待成交
                mInflater.inflate(R.layout.ui_report3_done_no_price, contentLayout);
                showWaitState("等待成交", R.drawable.ud_auction_detail_price_area_title_yellow, detailType == 0);
                break;
            }
            case WAIT_DEAL_INFO2: { // 等待成交，不是最高价
                mInflater.inflate(R.layout.ui_report3_price_no_deal, contentLayout);
                showNoDealPanel("等待成交", R.drawable.ud_auction_detail_price_area_title_yellow, "很遗憾，您不是出价最高价!", detailType == 0);
                showHighPriceInfo(false);
                break;
            }
            case WAIT_DEAL_INFO3: { // 等待成交，我的报价最高
                mInflater.inflate(R.layout.ui_report3_price_deal, contentLayout);
                refreshDealPanel();
                // "2" is used only when neither detail object is present.
                String waitDealTime = "2";
                if (respAuctionDetail != null) {
                    waitDealTime = respAuctionDetail.getWaitDealTime();
                } else if (respMyBidCarDetail != null) {
                    waitDealTime = respMyBidCarDetail.getWaitDealTime();
                }
                showPriceState("等待成交", R.drawable.ud_auction_detail_price_area_title_yellow,
                        "恭喜您，您是出价最高价！", "未达到保留价，需等待卖家" + waitDealTime + "小时内选择成交!", detailType == 0);
                showPriceFormula(dealInfo.getHighPrice(), dealInfo.getTradeServiceFee(), dealInfo.getServiceDeliveryFee(),
                        calcFormulaPrice(dealInfo.getHighPrice(), dealInfo.getTradeServiceFee(), dealInfo.getServiceDeliveryFee()));
                break;
            }
            case DEAL_INFO1: { // 成交
                mInflater.inflate(R.layout.ui_report3_done_no_price, contentLayout);
                showWaitState("  成交", R.drawable.ud_auction_detail_price_area_title_green, detailType == 0);
                break;
            }
            case DEAL_INFO2: { // 成交，不是最高价
                mInflater.inflate(R.layout.ui_report3_price_no_deal, contentLayout);
                showNoDealPanel("  成交", R.drawable.ud_auction_detail_price_area_title_green, "您不是出价最高价，未购得此车！", detailType == 0);
                showHighPriceInfo(false);
                break;
            }
            case DEAL_INFO3: { // 成交，我的报价最高
                mInflater.inflate(R.layout.ui_report3_price_deal, contentLayout);
                refreshDealPanel();
                showPriceState("  成交", R.drawable.ud_auction_detail_price_area_title_green, "恭喜您！您是最高价，\n已购得此车！", null, detailType == 0);
                showPriceFormula(dealInfo.getHighPrice(), dealInfo.getTradeServiceFee(), dealInfo.getServiceDeliveryFee(),
                        calcFormulaPrice(dealInfo.getHighPrice(), dealInfo.getTradeServiceFee(), dealInfo.getServiceDeliveryFee()));
                break;
            }
            case WAIT_AUCTION_WITHOUT_PERMISSION: { // 等待拍卖，无权限
                // The bid sound is disarmed while the user has no bidding permission.
                bidSoundArmed = false;
                mInflater.inflate(R.layout.ui_report3_no_permission, contentLayout);
                actionButton = contentLayout.findViewById(R.id.car_auction_wait_bidding_info4);
                actionButton.setVisibility(View.GONE);
                // The retry is scheduled five units after withStopTime.
                scheduleRetry(respAuctionDetail.getWithStopTime() + 5);

                int signStatus = respAuctionDetail.getSignStatus();
                String str = "";
                switch (signStatus) {
                    case 0:
                        str = "申请出价权限";
                        break;
                    case 1:
                        str = "资质审核中";
                        break;
                    case 2:
                        str = "资质审核失败";
                        break;
                    case 3:
                        str = "立即去签约";
                        break;
                    default:
                }
                // The button stays hidden for any sign status outside 0 to 3.
                if (str != "") {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(str);
                    actionButton.setOnClickListener(this);
                }

                break;
            }
            // 我的买入订单
            case WAIT_PAY: // 等待付款
                showBuyerPanel("等待付款", R.drawable.ud_auction_detail_price_area_title_yellow, Color.parseColor("#FFB51A"), true);
                break;
            case WAIT_RECEIVE: // 等待收车
                showBuyerPanel("等待收车", R.drawable.ud_auction_detail_price_area_title_yellow, Color.parseColor("#FFB51A"), true);
                break;
            // Both failure states share the same red panel.
            case TRADE_FAILURE:
            case TRADE_FAILURE_NOPAY:
                showBuyerPanel("交易失败", R.drawable.ud_auction_detail_price_area_title_red, Color.parseColor("#F14A54"), true);
                break;
            case TRADE_SUCCESS: // 交易成功
                showBuyerPanel("交易成功", R.drawable.ud_auction_detail_price_area_title_green, Color.parseColor("#49CB24"), false);
                break;
        }
        // This runs after every case, including a flow with no case here, which leaves
        // contentLayout empty.
        refreshBackToTop();
    }

    private void setFundLayoutVisible(boolean visible) {
        // Every other case, including a missing detail, hides the bottom panel.
        if (respAuctionDetail != null && respAuctionDetail.getFundIsNull() == 1 && visible) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
        }
    }
}
