package com.solrino.buyerphone.ui;
import android.app.Dialog;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomCountTimeView;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {
    private RoundProgressBar progressBar;
    private CustomCountTimeView currentPriceView;
    private CustomCountTimeView highPriceIncreaseView;
    private CustomCountTimeView minuteCountView;
    private CustomCountTimeView finalPriceView;
    private RadioGroup bidModeGroup;
    private RadioButton bidModeButton;
    private TextView abrStatusView;
    private EditText bidPriceEdit;
    private TextView highPriceText;
    private TextView myHighPriceText;
    private TextView offerRankText;
    private UxinDialog confirmDialog;
    private AuctionDataLoad auctionData;
    private ImageView imageView;
    private Double bidPrice = 0.0;
    private Double basePrice = 0.0;
    /**
     * 幅度变更计时器
     */
    class BidInputTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *   until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 结束
         */
        @Override
        public void onFinish() {
            if (bidInputTimer != null) {
                bidInputTimer.cancel();
            }
        }

        /**
         * 计时
         *
         * @param millisUntilFinished
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-applies whatever is in the input with the current adjustStep, so
            // repeated steps accumulate.
            applyBidInput(bidPriceEdit.getText().toString(), adjustStep);
        }
    }
    // 成交弹框显示后在子线程中执行
    Runnable runnable;
/**
 * 初始化加价幅度选项
 */
    private void initBiddingPrices() {
        bidModeGroup = (RadioGroup) findViewById(R.id.id_auction_bidding_rg);
        bidModeButton = (RadioButton) findViewById(R.id.id_auction_bidding_rb_price_200);

        // This is the increment step, not a bid. It starts at 500 to match the default radio
        // button checked below.
        this.bidPrice = 500.0;

        bidModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.id_auction_bidding_rb_price_200) {

                    bidPrice = 200.0;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_500) {

                    bidPrice = 500.0;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_1000) {

                    bidPrice = 1000.0;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_2000) {

                    bidPrice = 2000.0;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_5000) {

                    bidPrice = 5000.0;
                }

                // intValue drops the fraction, so 200.0 shows as "200".
                progressBar.setTextPrice(String.valueOf(bidPrice.intValue()));
            }
        });
        // The listener is set first, so when this changes the selection it goes through
        // onCheckedChanged. That sets bidPrice and the progress bar text to 500.
        bidModeGroup.check(R.id.id_auction_bidding_rb_price_500); // 默认选中500

        // 200元幅度是否可用
        if ("0".equals(auctionData.getRespAuctionDetail().getCanUse200())) {
            bidModeButton.setClickable(false);
            bidModeButton.setBackgroundResource(R.drawable.ud_auction_price_btn_disable);
            bidModeButton.setTextColor(Color.parseColor("#DDDDDD"));
        } else {
            bidModeButton.setClickable(true);
            bidModeButton.setBackgroundResource(R.drawable.xml_auction_add_price_range_rb_selector);
            bidModeButton.setTextColor(getResources().getColorStateList(R.color.xml_auction_add_price_range_text_color_selector));
        }

    }

    /**
     * 是否达到保留价
     *
     * @param markerCount 拍卖场次数
     * @param myPrice 加价最高价
     * @param startPrice 起拍价
     * @param keepPrice 保留价
     * @return true 达到，false 未达到
     */
    private boolean isReserveMet(int markerCount, double myPrice, double startPrice, double keepPrice) {

        /*
         * 无保价设置的情况 已结束
         */
        if ("1".equals(auctionData.getRespAuctionDetail().getIsNoReserve()) && (markerCount > 0 || myPrice > 0)) {
            return true;
        }else if (markerCount > 0 && PriceMath.subtract(startPrice, keepPrice) >= 0) { // 已结束 && 达到保价
            return true;
        }
        return false;
    }

    /**
     * 判断我的价格是否领先
     *
     * @return
     */
    private boolean isMyBidWinning() {
        int count = auctionData.getRespAuctionDetail().getAuctionCount();// 拍卖场次
        // With no auction rounds the bid is never reported as leading, whatever prices the detail
        // holds.
        if (count == 0) {
            return false;
        }

        // 我出价最高价
        double myPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getMyPrice());

        // 我的报价最高价
        double myTenderPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice());

        // 所有出价最高价
        double highPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getHighPrice());

        // 所有报价最高价
        double tenderHighPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getTenderHighPrice());

        if ((myTenderPrice >= tenderHighPrice) && (myTenderPrice >= highPrice)) {
            return true;
        }

        // The bid branch needs a strict win over the top tender, while the tender branch wins
        // ties. With my bid 10, top tender 10 and top bid 10 this returns false, which matches the
        // tie rule shown at line 576.
        if (myPrice >= highPrice && myPrice > tenderHighPrice) {
            return true;
        }
        return false;
    }

    /**
     * 拍卖结束
     */
    private void showEndAuctionState( FlowState state) {

        if (auctionData.getRespEndAuction().getIsAbrStatus() == 1) {

            abrStatusView.setVisibility(View.GONE);
        }
        /**
         * 交车争议入口的显示
         */
        if (auctionData.getRespEndAuction().getIsArbCar() == 1) {

            TextView textView = (TextView) findViewById(R.id.ui_buyer_jiaochezhenyi);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);
        }
        /**
         * isPay 1 可付款
         *       2 已付款
         *       3 不显示
         */
        if (auctionData.getRespEndAuction().getIsPay() == 1) {
            TextView textView = (TextView) findViewById(R.id.ui_buyer_jiaofuchekuan);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);
        } else if (auctionData.getRespEndAuction().getIsPay() == 2) {
            TextView textView = (TextView) findViewById(R.id.ui_buyer_jiaofuchekuan);
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.xml_rect_ffbd6f_bg_ffebd4_shape);
            textView.setText("已付款");
        } else if (auctionData.getRespEndAuction().getIsPay() == 3) {
            TextView textView = (TextView) findViewById(R.id.ui_buyer_jiaofuchekuan);
            textView.setVisibility(View.GONE);
        }



        /**
         * 中奖有关内容的显示
         */
        if (auctionData.getRespEndAuction().getCanLottery() == 1) {
            setTextAndBindClick(R.id.ui_buyer_zhongjiang, "点击抽奖");
        } else if (auctionData.getRespEndAuction().getCanLottery() == 2) {
            setTextAndBindClick(R.id.ui_buyer_zhongjiang, "中奖" + auctionData.getRespEndAuction().getLotteryAmount() + "元");
        } else {
            setTextOrHide(R.id.ui_buyer_zhongjiang, "noshow");
        }

        /**
         * 卡框2(车价)的显示
         */
        Double dealPrice = PriceMath.divideValue(Double.valueOf(StringUtils.todouble(auctionData.getRespEndAuction().getCarPrice())), 10000.0);
        setTextOrHide(R.id.ui_buyer_chekuang2, "" + dealPrice.intValue());

        /**
         * 卡框3(佣金)的显示
         */
        String commission = auctionData.getRespEndAuction().getTradeServiceFee() + "";

        // Shorter fees are left-padded with spaces to six characters. "850" becomes "   850", and
        // longer values stay unchanged.
        if (commission.length() < 6) {
            int count = 6 - commission.length();
            for (int i = 0; i < count; i++) {
                commission = " " + commission;
            }
        }

        setTextOrHide(R.id.ui_buyer_yongjin2, commission);

        /**
         * 卡框4(交付费)的显示
         */
        setTextOrHide(R.id.ui_buyer_jiaofufei2, "" + auctionData.getRespEndAuction().getServiceDeliveryFee());

        /**
         * 仲裁议价的显示
         *
         */
        if (!"0".equals(auctionData.getRespEndAuction().getArbitrationBargainAmount())) {
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia2,
                    auctionData.getRespEndAuction().getArbitrationBargainAmount());
        } else {
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia1, "noshow");
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia2, "noshow");
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia2_1, "noshow");
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia3, "noshow");
        }

        /**
         * 卡框6(应付总计)的显示
         */
        Double carPrice = PriceMath.divideValue(Double.valueOf(StringUtils.todouble(auctionData.getRespEndAuction().getCopePayTotal())), 10000.0);
        setTextOrHide(R.id.ui_buyer_yingfuzongji2, "" + carPrice.intValue());

        /**
         * 结束拍卖，情况分流
         */
        if (state == FlowState.TRADE_FAILURE_NOPAY || state == FlowState.WAIT_PAY
                || state == FlowState.WAIT_RECEIVE || state == FlowState.TRADE_FAILURE || state == FlowState.TRADE_SUCCESS) {

            /**
             * 中奖 or 不中奖
             */
            if (auctionData.getRespEndAuction().getCanLottery() == 1 || auctionData.getRespEndAuction().getCanLottery() == 2) {

                setTextOrHide(R.id.ui_buyer_ckjx1, "中 奖 金 额");
                Integer checkvouchers = auctionData.getRespEndAuction().getLotteryAmount();
                // The lottery amount may be null here. It is shown as 0 instead.
                if (checkvouchers == null) {
                    checkvouchers = 0;
                }
                setTextOrHide(R.id.ui_buyer_ckjx2, checkvouchers.toString());
            } else {
                setTextOrHide(R.id.ui_buyer_ckjx1, "用 券 优 惠");
                setTextOrHide(R.id.ui_buyer_ckjx2, String.valueOf(auctionData.getRespEndAuction().getVoucherFee()));
            }


            /**
             * 实付总计的显示
             */
            Double payTotal = StringUtils.todouble(auctionData.getRespEndAuction().getPayTotal());
            setTextOrHide(R.id.ui_buyer_shifuzongji2, "" + payTotal.intValue());
        } else {
            ((RelativeLayout) findViewById(R.id.ui_buyer_panel)).setBackgroundResource(R.drawable.ud_auction_price_show_bg1_small);
            ((RelativeLayout) findViewById(R.id.ui_buyer_panel2)).setBackgroundResource(R.drawable.ud_auction_price_show_bg2_small);
            setTextOrHide(R.id.ui_buyer_yingfuzongji1, "noshow");
            setTextOrHide(R.id.ui_buyer_yingfuzongji2, "noshow");
            setTextOrHide(R.id.ui_buyer_yingfuzongji3, "noshow");
            findViewById(R.id.ui_buyer_line1).setVisibility(View.GONE);
            Double shiFuZongJi = PriceMath.divideValue(Double.valueOf(StringUtils.todouble(auctionData.getRespEndAuction().getCopePayTotal())), 10000.0);
            setTextOrHide(R.id.ui_buyer_shifuzongji2, "" + shiFuZongJi.intValue());
            setTextOrHide(R.id.ui_buyer_shifuzongji1, "应付总计");
        }
    }

    /**
     * 出价输入有效时，参考价先显示为等待状态
     */
    private void updateBidPreview(Double cur) {
        String bidInputStr = bidPriceEdit.getText().toString();
        // A return value of 0 means the input passed. Any other code keeps the reference fields as
        // they are.
        if (StringUtils.vailBidPrice(bidInputStr) != 0) {
            return;
        }

        // This runs after the input check, so Double.valueOf only sees input that passed it. The
        // input plus the current price must then fall within the range based on the start price.
        if (StringUtils.vailPriceSection(PriceMath.add(Double.valueOf(bidInputStr), cur),
                StringUtils.toDouble(getStartPriceText(auctionData.getRespAuctionDetail())), null) != 0) {
            return;
        }
        highPriceIncreaseView.setText("...");

        minuteCountView.setText("...");

        finalPriceView.setText("...");

    }

    /**
     * 参考价
     *
     * @param detail 当前价格
     * @param highestPrice 加价最高
     * @param range 加价幅度
     * @param finalPrice 当前最高成交价
     */
    private void showPriceSummary(Double detail, Double highestPrice, Double range, Double finalPrice) {

        // Null prices become 0.0 so that the formatting below never unboxes null.
        Double tmpBaseValue = detail == null ? 0.0 : detail;
        Double tmpHighestPrice = highestPrice == null ? 0.0 : highestPrice;
        Double tmpRangePrice = range == null ? 0.0 : range;
        Double tmpFinalPrice = finalPrice == null ? 0.0 : finalPrice;

        // basePrice is updated before refreshPriceView is called.
        basePrice = tmpBaseValue;
        String basePriceStr = PriceMath.format(tmpBaseValue, 2);
        refreshPriceView();
        currentPriceView.setText(basePriceStr);

        // 当前最高加价价格(报价+加价)
        String highPriceStr = PriceMath.format(PriceMath.divide(tmpHighestPrice, 10000), 2);
        highPriceIncreaseView.setText("+ " + highPriceStr);

        // 加价幅度(报价+加价)
        String rangePriceStr = PriceMath.format(PriceMath.divide(tmpRangePrice, 10000), 2);
        minuteCountView.setText("+ " + rangePriceStr);

        // 当前最高成交价
        String finalPriceStr = PriceMath.format(tmpFinalPrice, 2);
        finalPriceView.setText(finalPriceStr);

    }

    /**
     * 成交提示框
     */
    private void showPaySuccessDialog() {
        RespAuctionWsDeal deal = auctionData.getRespAuctionWsDeal();
        Double tradeServiceFee = PriceMath.divide(deal.getTradeServiceFee(), 10000);
        Double serviceDeliveryFee = PriceMath.divide(deal.getServiceDeliveryFee(), 10000);

        RespAuctionDetail action = auctionData.getRespAuctionDetail();
        // For product type 1 the delivery fee is always dropped. The trade fee is also dropped for
        // virtual lots or when isFee is 0.
        if (null != action && null != action.getProductType() && action.getProductType().intValue() == 1) {
            serviceDeliveryFee = 0.0;

            if (action.getIsVirtual() == 1 || action.getIsFee() == 0) {
                tradeServiceFee = 0.0;
            }
            if (action.getIsFee() == 1 && action.getCarSourceType() <= 0) {
                if (tradeServiceFee > 0) {
                }
            }
        }
        // The fees are divided by 10000 and the high price is not. For example, high 12.5, trade
        // fee 3000 and delivery 500 give 12.5 + 0.3 + 0.05 = 12.85.
        Double totalPrice = PriceMath.add(PriceMath.add(deal.getHighPrice(), tradeServiceFee), serviceDeliveryFee);
        // Without auction detail no dialog is built, even though the total is computed.
        if (null != action) {
            final String totalPriceStr = PriceMath.format(totalPrice, 2);
            // Only one deal dialog exists at a time. The OK handler nulls the field so a later
            // deal can show a new one.
            if (confirmDialog != null) {
                return;
            }
            confirmDialog = new UxinDialog(UiAuction.this, R.layout.ui_uxindialog_success_confrim,
                    0L, new UxinDialog.OnDialogCreatedListener() {

                @Override
                public void onDialogCreated(Dialog dialog) {

                    TextView infoView = (TextView) dialog.findViewById(R.id.tv_uxindialog_info4);

                    infoView.setText("应付总计：" + totalPriceStr + "万元");

                    TextView okInfo = (TextView) dialog.findViewById(R.id.tv_uxindialog_info5);

                    okInfo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                                confirmDialog = null;
                            }

                        }
                    });

                    imageView = (ImageView) dialog.findViewById(R.id.iv_uxindialog_info2);
                    // Each dialog creation starts the shared runnable on a new thread. A null
                    // runnable makes the thread do nothing.
                    new Thread(runnable).start();

                }

            }, false);
            Window window = confirmDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.uxindialog_success_style);
            confirmDialog.show();

        }
    }

    /**
     * 显示最高出价(单次)
     *
     * 最高出价
     */
    private void showHighestPriceText( )
    {
        RespAuctionWsDeal auctionDeal = auctionData.getRespAuctionWsDeal();
        String highestPriceAddress = "";
        // Type values other than 1 or 2 leave the location empty.
        if(auctionDeal.getHighPriceType()!=null&&auctionDeal.getHighPriceType().intValue()==1)
        {
            highestPriceAddress = "本市";
        }else if(auctionDeal.getHighPriceType()!=null&&auctionDeal.getHighPriceType().intValue()==2)
        {
            highestPriceAddress = "外迁";
        }

        String highPriceSource = "";
        // A null source, or any value other than 1, is labeled as a markup.
        if(auctionDeal.getHighPriceSource()!=null&&auctionDeal.getHighPriceSource().intValue()==1)
        {
            highPriceSource = "(报价)";
        }else
        {
            highPriceSource = "(加价)";
        }

        String myHighPriceAddress1 = "";
        if(auctionDeal.getMyHighPriceType()!=null&&auctionDeal.getMyHighPriceType().intValue()==1)
        {
            myHighPriceAddress1 = "本市";
        }else if(auctionDeal.getMyHighPriceType()!=null&&auctionDeal.getMyHighPriceType().intValue()==2)
        {
            myHighPriceAddress1 = "外迁";
        }

        String myHighPriceSource = "";
        if(auctionDeal.getMyHighPriceSource()!=null&&auctionDeal.getMyHighPriceSource().intValue()==1)
        {
            myHighPriceSource = "(报价)";
        }else
        {
            myHighPriceSource = "(加价)";
        }
        highPriceText.setVisibility(View.VISIBLE);
        highPriceText.setTextColor(getResources().getColor(R.color.auction_5b5b5b));

        RelativeLayout.LayoutParams highParam = (RelativeLayout.LayoutParams) highPriceText.getLayoutParams();
        highParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        highPriceText.setLayoutParams(highParam);
        highPriceText.setText(Html.fromHtml("您是加价最高价："+highestPriceAddress+"<font color='#EB472E'>"+
                PriceMath.format(auctionDeal.getHighPrice(), 2)+"</font>万元"+highPriceSource));
    }


    /**
     * 显示最高出价
     */
    private void showPriceDetails() {
        RespAuctionWsDeal auctionDeal = auctionData.getRespAuctionWsDeal();

        /**
         * 所有出价最高出价地点
         */
        String highestPriceAddress = "";
        if (auctionDeal.getHighPriceType() != null && auctionDeal.getHighPriceType() == 1) {
            //**本地用户**
            highestPriceAddress = "本市";
        } else if (auctionDeal.getHighPriceType() != null && auctionDeal.getHighPriceType() == 2) {
            //**外迁用户*
            highestPriceAddress = "外迁";
        }

        /**
         * 所有出价最高出价方式
         */
        String highPriceSource = "";
        if (auctionDeal.getHighPriceSource() != null && auctionDeal.getHighPriceSource() == 1) {
            //**报价*
            highPriceSource = "(报价)";
        } else {
            //**加价*
            highPriceSource = "(加价)";
        }

        /**
         * 个人出价最高出价地点
         */
        String myHighPriceAddress1 = "";
        if (auctionDeal.getMyHighPriceType() != null && auctionDeal.getMyHighPriceType() == 1) {
            //**本地用户**
            myHighPriceAddress1 = "本市";
        } else if (auctionDeal.getMyHighPriceType() != null && auctionDeal.getMyHighPriceType() == 2) {
            //**外迁用户*
            myHighPriceAddress1 = "外迁";
        }

        /**
         * 个人出价最高出价方式
         */
        String myHighPriceSource = "";
        if (auctionDeal.getMyHighPriceSource() != null && auctionDeal.getMyHighPriceSource() == 1) {
            //**报价*
            myHighPriceSource = "(报价)";
        } else {
            //**加价*
            myHighPriceSource = "(加价)";
        }

        /**
         * 加价/报价最高价或个人加价/报价最高价提示
         */
        highPriceText.setVisibility(View.VISIBLE);
        highPriceText.setTextColor(getResources().getColor(R.color.auction_5b5b5b));

        RelativeLayout.LayoutParams highParam = (RelativeLayout.LayoutParams) highPriceText.getLayoutParams();
        // Unlike the single-line variant, this adds a 10dp top margin so the second line has room
        // below.
        highParam.setMargins(0, DensityUtil.dip2px(this, 10), 0, 0);
        highParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        highPriceText.setLayoutParams(highParam);
        highPriceText.setText(Html.fromHtml("出价最高价：" + highestPriceAddress + "<font color='#EB472E'>" +
                PriceMath.format(auctionDeal.getHighPrice(), 2) + "</font>万元" + highPriceSource));

        myHighPriceText.setVisibility(View.VISIBLE);
        myHighPriceText.setTextColor(getResources().getColor(R.color.auction_5b5b5b));
        myHighPriceText.setText(Html.fromHtml("您最高出价：" + myHighPriceAddress1 + "<font color='#EB472E'>" +
                PriceMath.format(auctionDeal.getMyHighPrice(), 2) + "</font>万元" + myHighPriceSource));


        // The tie note appears only when the overall top price is a tender, mine is a bid, and
        // both prices are exactly equal. In every other case it is hidden.
        if (highPriceSource.equals("(报价)") && myHighPriceSource.equals("(加价)") &&
                PriceMath.subtract(auctionDeal.getHighPrice().doubleValue(), auctionDeal.getMyHighPrice().doubleValue()) == 0) {

            offerRankText.setVisibility(View.VISIBLE);
            offerRankText.setTextColor(Color.parseColor("#FC6341"));
            offerRankText.setText("加价与报价最高价相等时，报价者得");
        } else {
            offerRankText.setVisibility(View.GONE);
        }
    }

                    class NextCarTimer extends CountDownTimer {
                        public NextCarTimer(long millisInFuture, long countDownInterval) {
                            super(millisInFuture, countDownInterval);
                            // The flag resets for each new timer, so every countdown can trigger
                            // the next car once.
                            nextCarTriggered = false;
                        }

                        @Override
                        public void onFinish() {
                            if (nextCarTimer != null) {
                                nextCarTimer.cancel();
                            }
                        }

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Integer division truncates, and the label shows one second less. For
                            // example, 5400 ms gives 5 and shows "4秒".
                            nextCarSeconds = millisUntilFinished / 1000;
                            long vCountdown = nextCarSeconds - 1;
                            nextCarCountdownText.setVisibility(View.VISIBLE);
                            nextCarCountdownText.setText((vCountdown) + "秒进入下一辆车");
                            // The flag makes gotoNextAuction run once per timer, even though later
                            // ticks also satisfy vCountdown <= 0.
                            if (vCountdown <= 0 && !nextCarTriggered) {
                                nextCarTriggered = true;
                                gotoNextAuction();
                            }
                        }
                    }

}
