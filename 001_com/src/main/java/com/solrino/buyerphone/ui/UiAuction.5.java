package com.solrino.buyerphone.ui;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.AppGlobals;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomCountTimeView;
import com.solrino.buyerphone.custom.CustomScrollView;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;

/**
 * This activity is opened through the "/App/Auction" route. It registers itself as the click
 * listener for its views.
 */
@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {

    private RoundProgressBar progressBar;
    private TextView costRuleText;
    private ImageView costRuleArrow;

    private RelativeLayout backToTopLayout;
    private TextView backToTopText;

    private CustomScrollView auctionScrollView;
    private RelativeLayout panelLayout;
    private RelativeLayout buyerLayout;
    private EditText bidPriceEdit;

    private RelativeLayout topLayout;
    private RelativeLayout bidInputPanel;
    private RelativeLayout bidPriceLayout2;
    private RelativeLayout biddingLayout;
    private TextView priceUnitText;
    private TextView outCityText;
    private TextView priceErrorText;
    private ImageView bidPriceSubIcon;
    private LinearLayout bidPricePanel;
    private ImageView bidPriceAddIcon;

    private AuctionDataLoad auctionData;

    private TextView historyTextOne;
    private TextView currentPriceText;
    private TextView historyTextThree;
    private LinearLayout historyLayout;
    private ImageView historyImageOne;
    private ImageView historyImageTwo;
    private TextView historyTitleText;
    private TextView carModelText;
    private LinearLayout carInfoLayout;
    private TextView importantDamageText;
    private TextView carMileageText;
    private TextView generalDamageText;
    private TextView carGearText;
    private TextView slightDamageText;
    private TextView carLocationText;
    private TextView carVinText;
    private TextView carLevelText;
    private ImageView carLevelIcon;
    private TextView carRemarkText;
    private TextView carAddressText;
    private ImageView carPhotoIcon;
    private TextView carTitleText;
    private TextView carSubtitleText;
    private ImageView carStatusIcon;
    private ImageView mapIcon;
    private View bidModeDivider;
    private TextView bidLimitText;

    private RelativeLayout bidRecordLayout;
    private TextView bidRecordText;
    private TextView bidRecordTimeText;

    private RelativeLayout offerLayout;

    private TextView offerText;
    private TextView offerTimeText;
    private TextView offerStatusText;
    private TextView highPriceText;
    private TextView myHighPriceText;
    private TextView offerRankText;
    private TextView offerCountText;
    private TextView offerNoteText;

    // 标题布局
    private RelativeLayout nextCarLayout;
    private ImageView bidStatusIcon;
    private TextView bidStatusText;
    private ImageView attentionIcon;
    private Button attentionButton;
    private View attentionDivider;

    // 价格公式
    private TextView bidLabel;//文字-现价（起步价
    private CustomCountTimeView currentPriceView;
    private CustomCountTimeView highPriceIncreaseView;
    private CustomCountTimeView minuteCountView;
    private CustomCountTimeView finalPriceView;
    private TextView nextCarCountdownText;

    private TextView bidResultText;
    private TextView bidRankText;
    private TextView bidCountText;
    private TextView bidTipText;
    private TextView bidHintText;
    private Runnable hideHintRunnable;

    private Button bidButton;

    private TextView auctionStateText;
    private TextView auctionPriceText;
    private CustomCountTimeView countdownView;
    private TextView abrStatusView;
    private View countdownPanel;

    /**
     * This builds the flow state from the end-auction record. It returns null when there is no
     * record, or when the publish status is not 1, 2 or 3.
     */
    private FlowState getEndAuctionFlowState() {
        RespEndAuction endAuction = auctionData.getRespEndAuction();
        if (endAuction == null) {
            return null;
        }

        //流拍
        if (endAuction.getTstBuyerResult() == 3) {
            // A buyer result of 3 is checked first, so it overrides the normal publish-status
            // mapping. Publish status 1 here gives TRADE_FAILURE_NOPAY instead of WAIT_PAY.
            if (endAuction.getPublishStatus() == 1) {
                return FlowState.TRADE_FAILURE_NOPAY;
            } else {
                return FlowState.TRADE_FAILURE;
            }
        }

        if (endAuction.getPublishStatus() == 1) {
            return FlowState.WAIT_PAY;
        } else if (endAuction.getPublishStatus() == 2) {
            return FlowState.WAIT_RECEIVE;
        } else if (endAuction.getPublishStatus() == 3) {
            return FlowState.TRADE_SUCCESS;
        } else {
            return null;
        }

    }

    private FlowState resolveFlowState(RespAuctionDetail respDetail) {


        // 出价的车：由出价详情组装成交信息
        RespMyBidCarDetail respMyBidCarDetail = auctionData.getRespMyBidCarDetail();
        // For a bid car (cartype 1) with bid detail loaded, the deal record is built from the bid
        // detail and this branch decides the state. respDetail is then ignored, even when it is
        // non-null.
        if (respMyBidCarDetail != null && auctionData.getCartype() == 1) {
            RespAuctionWsDeal respAuctionWsDeal = new RespAuctionWsDeal();

            respAuctionWsDeal.setDealTvaid(respMyBidCarDetail.getDealTvaid());
            respAuctionWsDeal.setHighPrice(respMyBidCarDetail.getHighPrice());
            respAuctionWsDeal.setHighPriceSource(respMyBidCarDetail.getHighPriceSource());
            respAuctionWsDeal.setHighPriceType(respMyBidCarDetail.getHighPriceType());
            respAuctionWsDeal.setIsHighPrice(respMyBidCarDetail.getIsHighPrice());
            respAuctionWsDeal.setMyHighPrice(respMyBidCarDetail.getMyHighPrice());
            respAuctionWsDeal.setMyHighPriceSource(respMyBidCarDetail.getMyHighPriceSource());
            respAuctionWsDeal.setMyHighPriceType(respMyBidCarDetail.getMyHighPriceType());
            // The promotion fee arrives in a different form from the other fields and is converted
            // with StringUtils.toInteger before it is set.
            respAuctionWsDeal.setPromotionFee(StringUtils.toInteger(respMyBidCarDetail.getPromotionFee()));
            respAuctionWsDeal.setPublishID(respMyBidCarDetail.getPublishID());

            respAuctionWsDeal.setResult(respMyBidCarDetail.getResult());
            respAuctionWsDeal.setReturnType(respMyBidCarDetail.getReturnType());

            // Each fee is divided by 10000 before it is added to the high price, but lines 186-187
            // store the raw fees. For example, a high price of 5.0 with fees of 3000 and 2000
            // gives a buyer total of 5.0 + 0.3 + 0.2 = 5.5.
            double serviceDeliveryFee = PriceMath.divide(respMyBidCarDetail.getServiceDeliveryFee(), 10000.0);
            double tradeServiceFee = PriceMath.divide(respMyBidCarDetail.getTradeServiceFee(), 10000.0);

            respAuctionWsDeal.setServiceDeliveryFee(respMyBidCarDetail.getServiceDeliveryFee());
            respAuctionWsDeal.setTradeServiceFee(respMyBidCarDetail.getTradeServiceFee());
            respAuctionWsDeal.setuType(respMyBidCarDetail.getuType());
            respAuctionWsDeal.setBuyerTotalFee(PriceMath.add(respMyBidCarDetail.getHighPrice(),PriceMath.add(Double.valueOf(serviceDeliveryFee),Double.valueOf(tradeServiceFee))));
            // The built deal is stored on auctionData before the deal-based overload resolves the
            // state, so later readers see the same record.
            auctionData.setRespAuctionWsDeal(respAuctionWsDeal);
            return resolveFlowState(respAuctionWsDeal);
        }

        //如果车详情为空，则判断成交记录
        if (respDetail == null) {
            // Without car detail, only the end-auction record can give a state.
            return getEndAuctionFlowState();
        }

        //判断是不是可以拍卖
        if (respDetail.getCanAuction() != null && respDetail.getCanAuction() == 2) {
            return FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
        }

        respDetail.getCanTransfer();

        // The agent fee counts only when transferType is 2 and both values are present. Otherwise
        // 0 is added and my tender price is compared on its own.
        Double myAgentFee = 0D;
        if (respDetail.getMyAgentFee() != null && respDetail.getTransferType() != null) {
            if (respDetail.getTransferType() == 2) {
                myAgentFee = Double.valueOf(respDetail.getMyAgentFee());
            }
        }

        //竞拍出价
        if (respDetail.getState() != null && respDetail.getState() == 0) {
            // Only a null tender or the exact string "0" counts as not having bid.
            boolean bidPrice = respDetail.getMyTenderPrice() == null || "0".equals(respDetail.getMyTenderPrice());
            if (bidPrice) {
                return FlowState.BID_PRICE;
            } else {

                if (respDetail.getTenderHighPrice() != null && respDetail.getMyTenderPrice() != null) {
                    Double a1 = Double.valueOf(respDetail.getTenderHighPrice());
                    // The highest-bid check needs the high price to equal my tender plus agent fee
                    // exactly. For example, a high price of "3.5", a tender of "3.3" and an agent
                    // fee of "0.2" give 3.5 - 3.5 = 0, which yields BID_PRICE_HIGHT. Non-numeric
                    // strings make Double.valueOf throw.
                    Double a2 = PriceMath.add(Double.valueOf(respDetail.getMyTenderPrice()), myAgentFee);
                    if (PriceMath.subtract(a1, a2) == 0) {
                        return FlowState.BID_PRICE_HIGHT;
                    } else {
                        //竞拍出价不是最高价
                        return FlowState.BID_PRICE_SHOW;
                    }
                } else {
                    return FlowState.BID_PRICE_SHOW;
                }
            }
        }
        //等待竞拍
        else if (respDetail.getState() != null && respDetail.getState() == 1) {

            boolean waitAuction = respDetail.getMyTenderPrice() != null && !"0".equals(respDetail.getMyTenderPrice());
            if (waitAuction) {
                // Unlike the state-0 branch, tenderHighPrice is parsed here without a null check,
                // so state 1 requires it whenever my tender price is set.
                Double a1 = Double.valueOf(respDetail.getTenderHighPrice());
                Double a2 = PriceMath.add(Double.valueOf(respDetail.getMyTenderPrice()), myAgentFee);
                if (PriceMath.subtract(a1, a2) == 0) {
                    //等待竞拍 报价最高
                    return FlowState.WAIT_AUCTION_PRICE_HIGHT;
                } else {
                    //等待竞拍 已出价
                    return FlowState.WAIT_AUCTION_PRICE_SHOW;
                }
            } else {
                //等待竞拍 未出价
                return FlowState.WAIT_AUCTION_PRICE_NO;
            }
        }
        //竞价中
        else if (respDetail.getState() != null && respDetail.getState() == 3) {
            // State 3 is bidding. Any other state, or a null state, falls through and the method
            // returns null.
            return FlowState.BIDDING_PRICE;
        }
        else if (respDetail.getState() != null) {
            respDetail.getState().intValue();
        }


        return null;

    }

    //-----------------初始化View

    @Override
    protected void initView() {
        super.initView();



        topLayout = (RelativeLayout) findViewById(R.id.car_auction_select_transfer);
        bidInputPanel = (RelativeLayout) findViewById(R.id.car_auction_bidprice);
        bidPriceLayout2 = (RelativeLayout) findViewById(R.id.car_auction_bidprice2);
        biddingLayout = (RelativeLayout) findViewById(R.id.car_auction_bidding);
        priceUnitText = (TextView) findViewById(R.id.car_auction_select_transfer_thiscity);
        outCityText = (TextView) findViewById(R.id.car_auction_select_transfer_outcity);
        priceErrorText = (TextView) findViewById(R.id.car_auction_select_transfer_confrim);


        bidPriceSubIcon = (ImageView) findViewById(R.id.car_auction_bidprice_sub);
        bidPricePanel = (LinearLayout) findViewById(R.id.car_auction_et_panel);
        bidPriceEdit = (EditText) findViewById(R.id.car_auction_bidprice_et);
        bidPriceAddIcon = (ImageView) findViewById(R.id.car_auction_bidprice_add);
        bidLimitText = (TextView) findViewById(R.id.car_auction_bidprice_confrim);



        bidRecordLayout = (RelativeLayout) findViewById(R.id.car_auction_wait_start);
        bidRecordText = (TextView) findViewById(R.id.car_auction_wait_start1);
        bidRecordTimeText = (TextView) findViewById(R.id.car_auction_wait_start2);

        offerLayout = (RelativeLayout) findViewById(R.id.car_auction_wait_bidding);

        progressBar = (RoundProgressBar) findViewById(R.id.car_auction_bidding_five);
        costRuleText = (TextView) findViewById(R.id.car_cost_rule);
        costRuleArrow = (ImageView) findViewById(R.id.car_cost_rule_arrow);
        backToTopLayout = (RelativeLayout) findViewById(R.id.rl_back_top);
        backToTopText = (TextView) findViewById(R.id.tv_back_top);

        auctionScrollView = (CustomScrollView) findViewById(R.id.car_auction_csv);
        panelLayout = (RelativeLayout) findViewById(R.id.rl_panel);
        buyerLayout = (RelativeLayout) findViewById(R.id.uicar_auction_buyer);

        historyTextOne = (TextView) findViewById(R.id.uixfls_title);
        currentPriceText = (TextView) findViewById(R.id.uixfls_title_info1);
        historyTextThree = (TextView) findViewById(R.id.uixfls_title_info2);
        historyLayout = (LinearLayout) findViewById(R.id.uixfls_panel);
        historyImageOne = (ImageView) findViewById(R.id.uixfls_img1);
        historyImageTwo = (ImageView) findViewById(R.id.uixfls_img2);
        historyTitleText = (TextView) findViewById(R.id.uikjss_title);
        carModelText = (TextView) findViewById(R.id.uikjss_desc);
        carInfoLayout = (LinearLayout) findViewById(R.id.uikjsc_panel);
        importantDamageText = (TextView) findViewById(R.id.uitv_important_damage);
        carMileageText = (TextView) findViewById(R.id.uitv_important_view);
        generalDamageText = (TextView) findViewById(R.id.uitv_general_damage);
        carGearText = (TextView) findViewById(R.id.uitv_general_view);
        slightDamageText = (TextView) findViewById(R.id.uitv_slight_damage);
        carLocationText = (TextView) findViewById(R.id.uitv_slight_view);
        carVinText = (TextView) findViewById(R.id.uigjkjss_title);
        carLevelText = (TextView) findViewById(R.id.uigjkjss_title2);
        carLevelIcon = (ImageView) findViewById(R.id.uigjkjss_img);
        carRemarkText = (TextView) findViewById(R.id.uiwgkjss_title);
        carAddressText = (TextView) findViewById(R.id.uiwgkjss_title2);
        carPhotoIcon = (ImageView) findViewById(R.id.uiwgkjss_img);





        carTitleText = (TextView) findViewById(R.id.uinskjss_title);
        carSubtitleText = (TextView) findViewById(R.id.uinskjss_title2);
        carStatusIcon = (ImageView) findViewById(R.id.uinskjss_img);
        mapIcon = (ImageView) findViewById(R.id.car_title_kczn_iv_map);

        bidModeDivider = findViewById(R.id.car_space_line1);
        // 竞价流的标题
        nextCarLayout = (RelativeLayout) findViewById(R.id.id_auction_title);
        bidStatusIcon = (ImageView) findViewById(R.id.id_auction_title_iv_left);
        bidStatusText = (TextView) findViewById(R.id.id_auction_title_tv);
        attentionIcon = (ImageView) findViewById(R.id.id_auction_title_iv_right);
        attentionButton = (Button) findViewById(R.id.id_auction_btn_attention);
        attentionDivider = findViewById(R.id.id_auction_view_attention_divider);
        // This must run after every lookup above, because it dereferences those fields. Everything
        // starts hidden until a flow state is applied.
        hideDefaultViews();
    }

    /**
     * The price-formula views are looked up inside the given container. resId must exist in the
     * current layout, or rootView is null and the lookups fail.
     */
    private void initPriceFormulaViews(int resId) {
        View rootView = findViewById(resId);

        bidLabel = (TextView) rootView.findViewById(R.id.id_price_formula_tv_car_price_prefix);
        currentPriceView = (CustomCountTimeView) rootView
                .findViewById(R.id.id_price_formula_cctv_car_price);
        highPriceIncreaseView = (CustomCountTimeView) rootView
                .findViewById(R.id.id_price_formula_cctv_yj);
        minuteCountView = (CustomCountTimeView) rootView.findViewById(R.id.id_price_formula_cctv_jff);
        finalPriceView = (CustomCountTimeView) rootView.findViewById(R.id.id_price_formula_cctv_hsj);
    }

    /**
     * Each lookup searches inside the resId container. All wait-bidding texts and the button start
     * hidden, so only views a state explicitly shows appear.
     */
    private void initWaitBiddingViews(int resId) {
        offerText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info1);
        offerTimeText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info1_0);
        offerStatusText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info1_1);
        highPriceText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2);
        myHighPriceText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2_1);
        offerRankText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2_2);
        offerCountText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2_3);
        offerNoteText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2_4);
        nextCarCountdownText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info3);
        bidButton = (Button) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info4);

        offerText.setVisibility(View.GONE);
        offerTimeText.setVisibility(View.GONE);
        offerStatusText.setVisibility(View.GONE);
        highPriceText.setVisibility(View.GONE);
        myHighPriceText.setVisibility(View.GONE);
        offerRankText.setVisibility(View.GONE);
        offerCountText.setVisibility(View.GONE);
        offerNoteText.setVisibility(View.GONE);

        nextCarCountdownText.setVisibility(View.GONE);
        bidButton.setVisibility(View.GONE);
    }

    /**
     * The state views come from the given container, which must exist in the current layout.
     */
    private void initStateViews(int resId) {
        View rootView = findViewById(resId);

        auctionStateText = (TextView) rootView.findViewById(R.id.uitv_state1);
        auctionPriceText = (TextView) rootView.findViewById(R.id.uitv_state2);
        countdownView = (CustomCountTimeView) rootView.findViewById(R.id.uitv_state3);
        abrStatusView = (TextView) rootView.findViewById(R.id.uitv_state4);
        countdownPanel = rootView.findViewById(R.id.uiv_state_line);

    }

    private void scheduleHideSuccessTip() {
        // Pending hides are removed before re-posting, so repeated calls restart the 1-second
        // window instead of hiding early. bidHintText must already be set by initBiddingViews.
        mHandler.removeCallbacks(hideHintRunnable);
        bidHintText.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hideHintRunnable, 1000);
    }

    private void initBiddingViews() {
        bidResultText = (TextView) findViewById(R.id.id_price_area_title_tv_tender);
        bidRankText = (TextView) findViewById(R.id.id_price_area_title_tv_reserve);
        bidCountText = (TextView) findViewById(R.id.id_auction_bidding_tv_tips);
        bidTipText = (TextView) findViewById(R.id.id_auction_bidding_tv_high);
        bidHintText = (TextView) findViewById(R.id.id_auction_bidding_tv_success);
    }


    /**
     * reserveCount is expected to be 0-3. Any other value leaves both tip views unchanged.
     */
    private void setBidTips(int reserveCount, String lowPrice) {
        switch (reserveCount) {
            case 0:
                bidCountText.setVisibility(View.GONE);
                // With no reserve count, the tip is shown only when no low price is given.
                if (lowPrice == null) {
                    bidTipText.setVisibility(View.VISIBLE);
                } else {
                    bidTipText.setVisibility(View.GONE);
                }
                break;

            case 1:
                // Case 1 ignores lowPrice and always starts from zero.
                String tips1 = "无人报价，从<font color='#F54E3A'>0.00万</font>开始加价";
                bidCountText.setText(Html.fromHtml(tips1));
                bidCountText.setVisibility(View.VISIBLE);
                bidTipText.setVisibility(View.GONE);
                break;

            case 2:
                // Cases 2 and 3 concatenate lowPrice into the text, so a null value would display
                // as "null".
                String tips2 = "从<font color='#F54E3A'>报价最高价" + lowPrice + "万</font>开始加价";
                bidCountText.setText(Html.fromHtml(tips2));
                bidCountText.setVisibility(View.VISIBLE);
                bidTipText.setVisibility(View.GONE);
                break;

            case 3:
                String tips3 = "从<font color='#F54E3A'>起步价" + lowPrice + "万</font>开始加价";
                bidCountText.setText(Html.fromHtml(tips3));
                bidCountText.setVisibility(View.VISIBLE);
                bidTipText.setVisibility(View.GONE);
                break;
        }
    }



    private void hideDefaultViews() {
        panelLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        bidInputPanel.setVisibility(View.GONE);
        bidPriceLayout2.setVisibility(View.GONE);
        biddingLayout.setVisibility(View.GONE);
        bidRecordLayout.setVisibility(View.GONE);
        bidRecordText.setVisibility(View.GONE);
        bidRecordTimeText.setVisibility(View.GONE);
        offerLayout.setVisibility(View.GONE);

        backToTopLayout.setVisibility(View.GONE);
        buyerLayout.setVisibility(View.GONE);
        // The two included panels have no field and are hidden directly by id.
        findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.GONE);
        findViewById(R.id.uiinc_auction_bid_fanpai2).setVisibility(View.GONE);
    }




    @Override
    protected void initListener() {
        // All click handling goes through this activity's own listener. Views are told apart
        // there, not by separate listeners.
        panelLayout.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        priceUnitText.setOnClickListener(this);
        outCityText.setOnClickListener(this);
        priceErrorText.setOnClickListener(this);
        bidPriceSubIcon.setOnClickListener(this);
        bidPricePanel.setOnClickListener(this);
        bidPriceAddIcon.setOnClickListener(this);
        bidLimitText.setOnClickListener(this);
        bidPriceEdit.setOnClickListener(this);


        costRuleText.setOnClickListener(this);
        costRuleArrow.setOnClickListener(this);
        backToTopLayout.setOnClickListener(this);
        backToTopText.setOnClickListener(this);
        int retMeasure = DensityUtil.dip2px(this, 73.0F);
        FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams(retMeasure, retMeasure);
        // The back-to-top button is a square placed at the bottom-right corner. The extra 70 is
        // raw pixels and is not density-scaled. For example, if dip2px returns 219 on a 1080x1920
        // screen, the margins are left 861 and top 1631.
        mParam.setMargins(AppGlobals.screenWidth - retMeasure, AppGlobals.screenHeight - retMeasure - 70, 0, 0);

        backToTopLayout.setLayoutParams(mParam);

        auctionScrollView.setScrollListener(new CustomScrollView.OnScrollListener() {

            @Override
            public void onScroll(ScrollView scrollView) {
                // The button appears only after scrolling more than one full screen height. It
                // hides again at or below that height.
                if (scrollView.getScrollY() > AppGlobals.screenHeight) {
                    backToTopLayout.setVisibility(View.VISIBLE);
                } else {
                    backToTopLayout.setVisibility(View.GONE);
                }
            }
        });

        carLevelText.setOnClickListener(this);
        carAddressText.setOnClickListener(this);
        carSubtitleText.setOnClickListener(this);
        importantDamageText.setOnClickListener(this);
        carMileageText.setOnClickListener(this);
        generalDamageText.setOnClickListener(this);
        carGearText.setOnClickListener(this);
        slightDamageText.setOnClickListener(this);
        carLocationText.setOnClickListener(this);
        bidStatusIcon.setOnClickListener(this);

        attentionIcon.setOnClickListener(this);

        attentionButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        // Cartype 0 is the auction detail, 2 is a bought car and 1 is a bid car. Any other value
        // leaves the screen without a request.
        if (auctionData.getCartype() == 0) {
            attentionIcon.setVisibility(View.VISIBLE);
            long clickTime = UserInfoHelper.getInstance(this).getAttentionClickTime();
            boolean showAttentionRedDot;
            // 5分钟
            long DIFF = 5 * 60 * 1000;
            // The red dot shows only within 5 minutes (300000 ms) of the stored attention click
            // time. For example, a click 2 minutes ago gives 120000 < 300000, so the dot shows. A
            // click time in the future gives a negative difference and also shows the dot.
            showAttentionRedDot = System.currentTimeMillis() - clickTime >= DIFF ? false : true;
            setAttentionRedDot(showAttentionRedDot);
            requestAuctionDetail();


        } else if (auctionData.getCartype() == 2) {
            attentionIcon.setVisibility(View.GONE);
            requestBoughtCarDetail();
            bidStatusText.setText("买到的车");
        } else if (auctionData.getCartype() == 1) {
            attentionIcon.setVisibility(View.GONE);
            requestBiddingCarDetail();
            bidStatusText.setText("出价的车");
        }
    }

}
