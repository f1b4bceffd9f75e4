package com.solrino.buyerphone.ui;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.AnimatedTipView;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.ToastUtil2;
import java.util.HashMap;

@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {

    // region 变量
    private LayoutInflater mInflater;

    private RelativeLayout contentLayout;
    private RadioGroup optionGroup;
    private RadioButton optionButton;
    private TextView bidHighText, bidText, stateText;
    private RoundProgressBarNew progressBar;
    private TextView nextCarHint;
    private TextView countText;
    private TextView priceText, reserveTag;
    private Double bidPrice = 0d;
    private TextView carPricePrefixTv;
    private TextView bidSuccessText;
    private int bidCount = 0;
    private EditText priceInput;
    private ImageView bidAddButton, bidSubButton;
    private TextView bidButton;
    private RespAuctionDetail respAuctionDetail;
    private TextView infoText, infoText2, noDealText;
    private RespAuctionWsDeal dealInfo;
    private boolean hasBidStarted = false;
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    private TextView highPriceText, myHighPriceText;
    private Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            bidSuccessText.setVisibility(View.INVISIBLE);
        }
    };
    private RelativeLayout containerLayout;
    private AnimatedTipView detailHelper;
    // 首次默认选中加价幅度时不埋点
    private boolean rangeTrackingEnabled = false;


    // endregion
    class PriceRefreshTimer extends CountDownTimer {

        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (priceTimer != null) {
                priceTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-runs checkBidInput on the current input with currentPrice as the step,
            // so the input is stepped and re-validated once per interval until the timer finishes
            // or is cancelled.
            checkBidInput(priceInput.getText().toString(), currentPrice);
        }
    }


    /**
     * 拍卖进行中，竞价中-出价最高tips显示
     */
    private void showHighPriceInfo(boolean isPriceHigh) {
        String highPriceAreaNew = "";
        String highPriceSourceNew = "";
        String myPriceAreaNew = "";
        String myPriceSourceNew = "";
        // Types 1 and 2 get a label; any other value, including null, leaves the area text empty.
        if (dealInfo.getHighPriceType() != null && dealInfo.getHighPriceType() == 1) {
            highPriceAreaNew = "\u672c\u5e02";
        } else if (dealInfo.getHighPriceType() != null && dealInfo.getHighPriceType() == 2) {
            highPriceAreaNew = "\u5916\u8fc1";
        }
        // Only source 1 gets the first label; null or any other value falls to the second.
        if (dealInfo.getHighPriceSource() != null && dealInfo.getHighPriceSource() == 1) {
            highPriceSourceNew = "(\u62a5\u4ef7)";
        } else {
            highPriceSourceNew = "(\u52a0\u4ef7)";
        }

        if (dealInfo.getMyHighPriceType() != null && dealInfo.getMyHighPriceType() == 1) {
            myPriceAreaNew = "\u672c\u5e02";
        } else if (dealInfo.getMyHighPriceType() != null && dealInfo.getMyHighPriceType() == 2) {
            myPriceAreaNew = "\u5916\u8fc1";
        }
        if (dealInfo.getMyHighPriceSource() != null && dealInfo.getMyHighPriceSource() == 1) {
            myPriceSourceNew = "(\u62a5\u4ef7)";
        } else {
            myPriceSourceNew = "(\u52a0\u4ef7)";
        }
        if (isPriceHigh) {
            highPriceText.setText(Html.fromHtml("\u60a8\u662f\u51fa\u4ef7\u6700\u9ad8\u4ef7\uff1a" + highPriceAreaNew + "<font color='#EB472E'>"
                    + PriceMath.format(dealInfo.getHighPrice(), 2) + "</font>\u4e07\u5143" + highPriceSourceNew));
        } else {
            highPriceText.setText(Html.fromHtml("\u51fa\u4ef7\u6700\u9ad8\u4ef7\uff1a" + highPriceAreaNew + "<font color='#FF5A37'>"
                    + PriceMath.format(dealInfo.getHighPrice(), 2) + "</font>\u4e07\u5143" + highPriceSourceNew));
            myHighPriceText.setText(Html.fromHtml("\u60a8\u6700\u9ad8\u51fa\u4ef7\uff1a" + myPriceAreaNew + "<font color='#FF5A37'>"
                    + PriceMath.format(dealInfo.getMyHighPrice(), 2) + "</font>\u4e07\u5143" + myPriceSourceNew));
            // infoText shows only when the top price comes from source 1, mine from another
            // source, and the two prices are equal.
            if (highPriceSourceNew.equals("(\u62a5\u4ef7)") && myPriceSourceNew.equals("(\u52a0\u4ef7)") && PriceMath.subtract(dealInfo.getHighPrice(), dealInfo.getMyHighPrice()) == 0) {
                infoText.setVisibility(View.VISIBLE);
            } else {
                infoText.setVisibility(View.GONE);
            }
        }
    }

    // region 各种拍卖状态view

    /**
     * 显示拍卖状态视图
     */
    private void showPriceState(String state, int bgResId, String price, String info,
            boolean needSowNextCar) {
        stateText = (TextView) contentLayout.findViewById(R.id.uitv_state1);
        stateText.setText(state);
        stateText.setBackgroundResource(bgResId);
        nextCarHint = (TextView) contentLayout.findViewById(R.id.car_auction_wait_bidding_info3);
        ((TextView) contentLayout.findViewById(R.id.id_price_formula_tv_car_price_prefix)).setText("\u8f66  \u6b3e");
        // This only ever shows the hint, never hides it, so a hint shown by an earlier call stays
        // visible.
        if (needSowNextCar) {
            nextCarHint.setVisibility(View.VISIBLE);
        }
        noDealText = (TextView) contentLayout.findViewById(R.id.id_price_area_price_deal_tv_text);
        noDealText.setText(price);
        // infoText is looked up and set only when info is given; a null info leaves the previous
        // infoText reference and text in place.
        if (info != null) {
            infoText = (TextView) contentLayout.findViewById(R.id.id_price_area_price_deal_tv_tip);
            infoText.setText(info);
        }
    }

    /**
     * 竞价中
     */
    private void setupBiddingReport() {
        mInflater.inflate(R.layout.ui_auction_bidding_report3, contentLayout);
        progressBar = contentLayout.findViewById(R.id.car_auction_bidding_five);
        initPriceFormulaViews();
        setupPriceRangeRadio();
        findBidViews();
        carPricePrefixTv.setText("\u5f53\u524d\u4ef7");
        infoText2 = (TextView) contentLayout.findViewById(R.id.uir_info2);
        progressBar.setBackGroundState(0);
        progressBar.setmListener(this);
        updateProgress(respAuctionDetail.getWithStopTime());
        Double showPrice = StringUtils.toDouble(getHighPriceText());
        // showBidTip type 0 shows the highest-bid tip only for a null price; any non-null price,
        // even "", hides it.
        if (isMyPriceHighest()) {
            showBidTip(0, null);
        } else {
            showBidTip(0, "");
        }
        if (!hasBidStarted) {
            initSoundPool();
        }
        Double carPrice = Double.valueOf(respAuctionDetail.getStartPrice());
        // carPrice stays the start price when getIsOut is null or 1; any other value switches it
        // to the reserve price.
        if (respAuctionDetail.getIsOut() == null || respAuctionDetail.getIsOut() == 1) {

        } else {
            carPrice = Double.valueOf(respAuctionDetail.getResPrice());
        }
        Double reservePrice = Double.valueOf(respAuctionDetail.getResPrice());
        Double tenderPrice = Double.valueOf(respAuctionDetail.getTenderHighPrice());
        Double totalFee = respAuctionDetail.getBuyerTotalFee();
        Double totalFeeNew = 0d;
        // For transfer type 2 with an agent fee, the out-reserve price replaces the reserve if
        // present. The agent fee is also taken off the total fee and the tender price, so they
        // compare on the same basis as getHighPriceText.
        if (respAuctionDetail.getMyAgentFee() != null
                && respAuctionDetail.getTransferType() != null
                && respAuctionDetail.getTransferType() == 2) {
            Double myAgentFee = Double.valueOf(respAuctionDetail.getMyAgentFee());
            if (respAuctionDetail.getOutResPrice() != null) {
                reservePrice = Double.valueOf(respAuctionDetail.getOutResPrice());
            }
            totalFee = PriceMath.subtract(totalFee, myAgentFee);
            tenderPrice = PriceMath.subtract(tenderPrice, myAgentFee);
        }
        // Subtracting the agent fee can push the displayed high price below zero, so it is clamped
        // to 0 before any comparison.
        if (showPrice < 0) {
            showPrice = 0d;
        }
        boolean isTenderHigh = false;
        // The tender counts as exceeded only when the shown price is strictly above it; equal
        // prices do not set the flag.
        if (tenderPrice > 0 && PriceMath.subtract(showPrice, tenderPrice) > 0) {
            isTenderHigh = true;
        } else if (tenderPrice <= 0 && respAuctionDetail.getHighPrice() != null && respAuctionDetail.getAuctionCount() > 0) {
            isTenderHigh = true;
            // With no tender price but bids present, the tender is taken as car price plus one
            // step. bidPrice is divided by 10000 to match the car price unit: a 500 step adds
            // 0.05, so 12.00 becomes 12.05.
            tenderPrice = PriceMath.add(carPrice, PriceMath.divide(bidPrice, 10000d, 2));
        }
        respAuctionDetail.setOverTenderPrice(isTenderHigh);
        respAuctionDetail.setOverReservePrice(checkOverReservePrice(respAuctionDetail.getAuctionCount(), tenderPrice, showPrice, reservePrice));
        updateOverPriceLabels();
        updatePriceAreaBackground();

        //当前状态为竞价中时，根据是否有人报加判断提示信息
        if (respAuctionDetail.getAuctionCount() == 0) {
            //无人出价条件
            //无人出价下 是否是无保拍卖
            if ("1".equals(respAuctionDetail.getIsNoReserve())) {
                // Exact string match: a tender given as "0.00" goes to the tender-price tip
                // instead.
                if ("0".equals(respAuctionDetail.getTenderHighPrice())) {
                    showBidTip(1, "0.00");
                } else {
                    showBidTip(2, respAuctionDetail.getTenderHighPrice());
                }
            } else {
                //非无保拍卖的情况
                showBidTip(3, respAuctionDetail.getIsOut() == 1 ? respAuctionDetail.getStartPrice() : respAuctionDetail.getResPrice());
            }
        }
        showPriceFormula(showPrice,
                respAuctionDetail.getBuyerTradeFee(),
                respAuctionDetail.getBuyerAgentFee(),
                totalFee);
        //支持价格促销时显示促销视图
        if (respAuctionDetail != null && respAuctionDetail.getIsPricePromotion() == 1
        ) {
            showPromotionView();
        }
    }

    private void updateOverPriceLabels() {
        if (respAuctionDetail.isOverReservePrice()) {
            reserveTag.setVisibility(View.VISIBLE);
        }
        if (respAuctionDetail.isOverTenderPrice()) {
            priceText.setVisibility(View.VISIBLE);
        }
    }

    private void showPromotionView() {
        // No promotion without permission, once over reserve during a promotion, or when
        // getFundIsNull is 1.
        if (flowState == FlowState.WAIT_AUCTION_WITHOUT_PERMISSION ||
                respAuctionDetail == null) {
            return;
        }
        if (respAuctionDetail.getIsPricePromotion() == 1
                && (checkOverReservePrice(respAuctionDetail.getAuctionCount(),
                StringUtils.todouble(respAuctionDetail.getTenderHighPrice()),
                StringUtils.todouble(respAuctionDetail.getHighPrice()),
                StringUtils.todouble(respAuctionDetail.getResPrice())
        ))) {
            return;
        }
        if (respAuctionDetail.getFundIsNull() == 1) {
            return;
        }
        // The null check keeps a single tip view on screen; repeated calls neither add a second
        // one nor restart its animation.
        if (detailHelper == null) {
            detailHelper = new AnimatedTipView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.id_auction_detail_view_divider_basic_info);
            layoutParams.setMargins(com.zhy.autolayout.c.b.ma(456), -com.zhy.autolayout.c.b.md(100), 0, 0);
            containerLayout.addView(detailHelper, layoutParams);
            detailHelper.startAnimation();
        }
    }

    private void hidePromotionView() {
        // The reference is cleared after removal so a later showPromotionView can add a fresh tip.
        if (detailHelper != null) {
            containerLayout.removeView(detailHelper);
            detailHelper.onDestory();
            detailHelper = null;
        }
    }

    private boolean checkOverReservePrice(int auctionCount, double tenderPrice, double showPrice, double reservePrice) {
        // No reserve price option
        if ("1".equals(respAuctionDetail.getIsNoReserve()) && (auctionCount > 0 || tenderPrice > 0)) {
            return true;
        }
        // Reaching the reserve needs at least one bid, and equality counts: showPrice 8.00 against
        // reservePrice 8.00 returns true.
        return auctionCount > 0 && PriceMath.subtract(showPrice, reservePrice) >= 0;
    }

    private boolean isMyPriceHighest() {
        if (respAuctionDetail.getAuctionCount() == 0) {
            return false;
        }
        double myPrice = StringUtils.todouble(respAuctionDetail.getMyPrice());
        double myTenderPrice = StringUtils.todouble(respAuctionDetail.getMyTenderPrice());
        double highPrice = StringUtils.todouble(respAuctionDetail.getHighPrice());
        double tenderPrice = StringUtils.todouble(respAuctionDetail.getTenderHighPrice());

        // && binds tighter than ||. The first branch is a tender of mine that ties or beats both
        // the top tender and the top bid. The second is a bid of mine that ties or beats the top
        // bid and strictly beats the top tender.
        return myTenderPrice >= tenderPrice && myTenderPrice >= highPrice || myPrice >= highPrice && myPrice > tenderPrice;
    }

    private void showSuccessTipBriefly() {
        // Removing the pending hide first makes repeated successes restart the full 1000 ms
        // window. Otherwise an earlier hide would cut the newer tip short.
        mHandler.removeCallbacks(hideHintRunnable);
        bidSuccessText.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hideHintRunnable, 1000);
    }

    private void findBidViews() {
        priceText = findViewById(R.id.id_price_area_title_tv_tender);
        reserveTag = findViewById(R.id.id_price_area_title_tv_reserve);
        bidText = (TextView) findViewById(R.id.id_auction_bidding_tv_tips);
        bidHighText = (TextView) findViewById(R.id.id_auction_bidding_tv_high);
        bidSuccessText = (TextView) findViewById(R.id.id_auction_bidding_tv_success);
    }

    /**
     * Type 0 hides the start-price tip; types 1 to 3 show a start-price tip and hide the
     * highest-bid tip. Other types change nothing.
     */
    private void showBidTip(int type, String price) {
        switch (type) {
            case 0:
                bidText.setVisibility(View.GONE);
                if (price == null) {
                    bidHighText.setVisibility(View.VISIBLE);
                } else {
                    bidHighText.setVisibility(View.GONE);
                }
                break;
            case 1:
                bidText.setText(Html.fromHtml("\u65e0\u4eba\u62a5\u4ef7\uff0c\u4ece<font color='#F54E3A'>0.00\u4e07</font>\u5f00\u59cb\u52a0\u4ef7"));
                bidText.setVisibility(View.VISIBLE);
                bidHighText.setVisibility(View.GONE);
                break;
            case 2:
                bidText.setText(Html.fromHtml("\u4ece<font color='#F54E3A'>\u62a5\u4ef7\u6700\u9ad8\u4ef7" + price
                        + "\u4e07</font>\u5f00\u59cb\u52a0\u4ef7"));
                bidText.setVisibility(View.VISIBLE);
                bidHighText.setVisibility(View.GONE);
                break;
            case 3:
                bidText.setText(Html.fromHtml("\u4ece<font color='#F54E3A'>\u8d77\u6b65\u4ef7" + price
                        + "\u4e07</font>\u5f00\u59cb\u52a0\u4ef7"));
                bidText.setVisibility(View.VISIBLE);
                bidHighText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setupPriceRangeRadio() {
        optionGroup = (RadioGroup) contentLayout.findViewById(R.id.id_auction_bidding_rg);
        optionButton = (RadioButton) contentLayout.findViewById(R.id.id_auction_bidding_rb_price_200);
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.id_auction_bidding_rb_price_200) {
                    bidPrice = 200d;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_500) {
                    bidPrice = 500d;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_1000) {
                    bidPrice = 1000d;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_2000) {
                    bidPrice = 2000d;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_5000) {
                    bidPrice = 5000d;
                }

                //埋点------------------------------start
                if (rangeTrackingEnabled) {
                    HashMap<String, String> dcParam = new HashMap<String, String>();
                    dcParam.put("AuctionDetailAddPriceRange", String.valueOf(bidPrice));
                    trackEventWithParams("AuctionDetailAddPriceRange", dcParam);
                }
                //埋点------------------------------end

                progressBar.setTextPrice(bidPrice.intValue() + "");
                // Set only after the first callback, so the initial programmatic check below is
                // not tracked. Every later user change is tracked.
                rangeTrackingEnabled = true;
            }
        });
        // The listener is registered before this check, so the default 500 step is written to
        // bidPrice and the progress bar text here.
        optionGroup.check(R.id.id_auction_bidding_rb_price_500);
        // Only the 200 button changes look and clickability; the other range buttons stay as laid
        // out.
        if ("0".equals(respAuctionDetail.getCanUse200())) {
            optionButton.setClickable(false);
            optionButton.setBackgroundResource(R.drawable.ud_auction_detail_price_area_range_disable);
            optionButton.setTextColor(Color.parseColor("#DDDDDD"));
        } else {
            optionButton.setClickable(true);
            optionButton.setBackgroundResource(R.drawable.xml_price_area_radio_btn_bg_selector);
            optionButton.setTextColor(getResources().getColorStateList(R.color.xml_auction_add_price_range_text_color_selector_new));
        }
    }

    /**
     * 显示已经报价/已经出价视图
     */
    private void showReportView(int resId, boolean isMaxPrice, int bgResId, String state) {
        mInflater.inflate(resId, contentLayout);
        setStateLabel(bgResId, state);
        initPriceFormulaViews();
        carPricePrefixTv.setText("\u62a5    \u4ef7");
        TextView reportPrice = contentLayout.findViewById(R.id.car_auction_wait_start1);
        TextView isMaxModel = contentLayout.findViewById(R.id.car_auction_wait_start2);
        reportPrice.setText("\u60a8\u7684\u62a5\u4ef7\u91d1\u989d\uff1a" + PriceMath.formatString(respAuctionDetail.getMyTenderPrice(), 2) + "\u4e07\u5143");
        if (isMaxPrice) {
            isMaxModel.setText("(\u60a8\u662f\u62a5\u4ef7\u6700\u9ad8\u4ef7)");
        } else {
            isMaxModel.setText("(\u60a8\u4e0d\u662f\u62a5\u4ef7\u6700\u9ad8\u4ef7)");
        }
        // The formula here is based on my tender price instead of the current high price.
        showPriceFormula(StringUtils.todouble(respAuctionDetail.getMyTenderPrice()),
                respAuctionDetail.getBuyerTradeFee(),
                respAuctionDetail.getBuyerAgentFee(),
                respAuctionDetail.getBuyerTotalFee());
    }

    private void setStateLabel(int bgResId, String state) {
        TextView state1 = (TextView) contentLayout.findViewById(R.id.uitv_state1);
        state1.setBackgroundResource(bgResId);
        state1.setText(state);
    }

    /**
     * 显示报价视图
     */
    private void showBidPriceView() {
        mInflater.inflate(R.layout.ui_report3_bid_price, contentLayout);
        initPriceFormulaViews();
        countText = contentLayout.findViewById(R.id.uitv_state3);
        bidSubButton = contentLayout.findViewById(R.id.car_auction_bidprice_sub);
        priceInput = contentLayout.findViewById(R.id.car_auction_bidprice_et);
        bidAddButton = contentLayout.findViewById(R.id.car_auction_bidprice_add);
        bidButton = contentLayout.findViewById(R.id.car_auction_bidprice_confrim);
        bidSubButton.setOnClickListener(this);
        bidAddButton.setOnClickListener(this);
        bidButton.setOnClickListener(this);
        // 显示报价剩余时间
        bidCount = bidCount == 0 ? StringUtils.toInteger(respAuctionDetail.getTenderEndTime()) : bidCount;
        startCountdown(2, bidCount);
        carPricePrefixTv.setText("\u62a5    \u4ef7");
        String basePrice = getBasePrice(respAuctionDetail);
        priceInput.setText(basePrice);
        // The formula starts from the base price placed in the input, so the two agree before any
        // edit.
        showPriceFormula(StringUtils.todouble(basePrice),
                respAuctionDetail.getBuyerTradeFee(),
                respAuctionDetail.getBuyerAgentFee(),
                respAuctionDetail.getBuyerTotalFee());
        initListeners();
    }

    private String getHighPriceText() {
        Double highPrice = Double.valueOf(respAuctionDetail.getHighPrice());
        Double totalFee = 0d;
        // 转移类型为2时，最高价扣除代办费
        if (respAuctionDetail.getMyAgentFee() != null && respAuctionDetail.getTransferType() != null
                && respAuctionDetail.getTransferType() == 2) {
            Double myAgentFee = Double.valueOf(respAuctionDetail.getMyAgentFee());
            // Same deduction as in setupBiddingReport, so high price and fees share one basis.
            highPrice = PriceMath.subtract(highPrice, myAgentFee);
        }
        return PriceMath.format(highPrice, 2);
    }

    /**
     * Two stages. First the raw text is checked; only a 0 result parses it and adds the step. The
     * stepped price is then checked against the base price. Result 2 from the second stage resets
     * the input to the base price; result 1 from the first stage does the same without a toast.
     */
    private void checkBidInput(String price, Double step) {
        int ret = StringUtils.vailBidPrice(price);

        if (ret == 0) {
            // Parsed only after the text check returned 0.
            Double newPrice = PriceMath.add(Double.valueOf(price), step);
            ret = StringUtils.vailPriceSection(newPrice, StringUtils.toDouble(getBasePrice(respAuctionDetail)), null);
            if (ret == 0) {
                priceInput.setText(PriceMath.format(newPrice, 2));
            } else if (ret == 1) {
                ToastUtil2.showToast("\u60a8\u7684\u62a5\u4ef7\u4e0d\u80fd\u4e3a\u7a7a");
            } else if (ret == 2) {
                if (respAuctionDetail.getIsOut() == null || respAuctionDetail.getIsOut() == 1) {
                    ToastUtil2.showToast("\u60a8\u7684\u62a5\u4ef7\u9700\u9ad8\u4e8e\u8d77\u6b65\u4ef7");
                } else {
                    ToastUtil2.showToast("\u60a8\u7684\u62a5\u4ef7\u9700\u9ad8\u4e8e\u4fdd\u7559\u4ef7");
                }
                String minPrice = getBasePrice(respAuctionDetail);
                priceInput.setText(PriceMath.format(StringUtils.toDouble(minPrice), 2));
            } else if (ret == 3) {
                ToastUtil2.showToast("\u60a8\u7684\u62a5\u4ef7\u4e0d\u80fd\u9ad8\u4e8e\u5e02\u573a\u884c\u60c5");
            }
        } else if (ret == 1) {
            priceInput.setText(getBasePrice(respAuctionDetail));
        } else if (ret == 2) {
            ToastUtil2.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u6570\u503c\uff0c\u4ef7\u683c\u6700\u591a3\u4f4d\u6574\u65702\u4f4d\u5c0f\u6570");
        } else if (ret == 3) {
            ToastUtil2.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u6570\u503c\uff0c\u4ef7\u683c\u6700\u591a3\u4f4d\u6574\u65702\u4f4d\u5c0f\u6570");
        } else if (ret == 4) {
            ToastUtil2.showToast("\u60a8\u7684\u62a5\u4ef7\u5fc5\u987b\u5927\u4e8e\u8d77\u6b65\u4ef7\u683c\uff01");
        } else if (ret == 5) {
            ToastUtil2.showToast("\u60a8\u7684\u62a5\u4ef7\u4e0d\u80fd\u9ad8\u4e8e\u5e02\u573a\u884c\u60c5\u3002");
        }
    }

    private void focusInput(EditText editText, boolean isNeedShowIme) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Editable eb = editText.getText();
        // The caret goes after the existing text so typing appends to it.
        editText.setSelection(eb.length());
        // The soft keyboard is requested only when asked; focus is taken either way.
        if (isNeedShowIme) {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }
}
