package com.solrino.buyerphone.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.CityHelper;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.utils.FileUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomScrollView;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionPushData;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.ReqPubInfo;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ChartSeries;
import com.solrino.library.util.ToastUtil2;
import java.util.HashMap;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {

    /**
     * 页面状态
     */
    private FlowState mFlow = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    private CustomScrollView car_auction_scrollview;
    private String mAucIdString;
    private TextView car_auction_bidprice_limit;
    private RelativeLayout tv_back_top;
    private EditText car_auction_bidprice_et;
    private int bids = 0;
    private AuctionDataLoad mAuctionDataLoad;
    private String TAG1 = "UiAuction";
    private boolean bidingPushPrice = false;
    private boolean nextCarTag;

    private void requestPushData() {
        // The push type is 0 only while the page is in BIDDING_PRICE and 1 in every other flow
        // state, so the server's push data follows the current page state.
        int pushType = mFlow == FlowState.BIDDING_PRICE ? 0 : 1;
        /**
         * 获取推送数据参数初始化
         */
        ReqAuctionPushData reqAuctionPushData = new ReqAuctionPushData(mAucIdString, pushType);
        //        http传递的参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        params.put("req", reqAuctionPushData.toJson());
        // The full request JSON, including the auction id, is written to a log file under the
        // UiAuction tag.
        FileUtil.writeFile(TAG1, "Post方式获取推送数据，参数－>" + params.get("req"));
        /**
         * 请求接口参数的打印
         */
        AppLog.e("httpget-params", params.get("req"));
        /**
         * 请求接口
         */
        mPostWrapper.post(13061, ApiConstants.Api.AUCTION_PUSH_DATA, params);
    }

    /**
     * 执行投标接口
     */
    private void submitTender(String bndMyPricesf) {
        /**
         * 封装请求参数
         */
        HashMap params = new HashMap();
        // This builds the same tender payload as the confirm handler, but here it posts to TENDER
        // instead of TENDER_CHECK.
        ReqAuctionTender reqAuctionTender = new ReqAuctionTender("" + UserInfoHelper.getInstance(this).getUserId(),
                mAucIdString, bndMyPricesf, "tender", "" + UserInfoHelper.getInstance(this).getUserType(), ChartSeries.getInstance().getDeviceId(), Build.MODEL);
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        params.put("req", reqAuctionTender.toJson());
        FileUtil.writeFile(TAG1, "执行投标接口，参数－>" + params.get("req"));
        mPostWrapper.post(13057, ApiConstants.Api.TENDER, params, true);
    }

    /**
     * 执行计算合手价接口
     */
    private synchronized void requestCalcBidPrice() {
        String bndMyPric = car_auction_bidprice_et.getText().toString();
        // Any nonzero code from vailBidPrice silently skips the calculation. Unlike the confirm
        // button, this path shows no toast and does not refill the field.
        int flag =StringUtils.vailBidPrice(String.valueOf(bndMyPric));
        if(flag != 0){
            return;
        }
        /**
         * 封装请求参数
         */
        HashMap params = new HashMap();
        // The JSON is built by hand, so an input of 12.5 with publish id A1 becomes
        // {"myPrice":"12.5","publishId":"A1"}. The price has already passed vailBidPrice by this
        // point.
        String bndMyPricesf ="{\"myPrice\":\""+bndMyPric +"\",\"publishId\":\""+mAucIdString +"\"}";
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        params.put("req", bndMyPricesf);
        FileUtil.writeFile(TAG1, "执行计算合手价接口，参数－>" + params.get("req"));
        mPostWrapper.post(13055, ApiConstants.Api.CALC_BID_PRICE, params);
    }

    //    执行买到的车详情接口
    private void requestBoughtCarDetail() {
        HashMap param = new HashMap();
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        param.put("req", mAucIdString);
        FileUtil.writeFile(TAG1, "执行买到的车详情接口，参数－>" + param.get("req"));
        mPostWrapper.post(13050, ApiConstants.Api.BOUGHT_CAR_DETAIL, param);
    }

    //    执行出价的车详情接口
    private void requestBiddingCarDetail() {
        HashMap param = new HashMap();
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        param.put("req", mAucIdString);
        FileUtil.writeFile(TAG1, "执行出价的车详情接口，参数－>" + param.get("req"));
        mPostWrapper.post(13049, ApiConstants.Api.BIDDING_CAR_DETAIL, param);
    }

    private boolean getAuctionDetailFlag;

    //	执行竞价详情接口
    private void requestAuctionDetail() {
        // The flag is raised and the bid counter reset to 0 before the detail request goes out, so
        // both are in place before any reply arrives.
        getAuctionDetailFlag = true;
        bids = 0;
        HashMap param = new HashMap();
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        param.put("req", mAucIdString);
        FileUtil.writeFile(TAG1, "执行竞价详情接口，参数－>" + param.get("req"));
        mPostWrapper.post(13048, ApiConstants.Api.AUCTION_DETAIL, param);
    }

    /**
     * 车辆报告
     */
    private void requestCarReport() {
        HashMap param = new HashMap();
        param.put("req", (new ReqPubInfo("" + UserInfoHelper.getInstance(this).getUserId(), mAucIdString)).toJson());
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        FileUtil.writeFile(TAG1, "执行车辆报告接口，参数－>" + param.get("req"));
        mPostWrapper.post(13054, ApiConstants.Api.CAR_REPORT, param);
    }

    //	手动请求翻拍
    private void requestManualFlip() {
        HashMap param = new HashMap();
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        param.put("req", mAucIdString);
        FileUtil.writeFile(TAG1, "执行手动请求翻拍接口，参数－>" + param.get("req"));
        mPostWrapper.post(13060, ApiConstants.Api.MANUAL_FLIP, param);
    }

    /**
     * 请求等待状态
     */
    private void requestWaitingStatus() {
        // The method returns early without a dialog when the network is down. The progress dialog
        // is shown only once the check passes.
        checkNetwork();
        if (!isNetworkOk)
            return;
        showCommonProgressDialog(true);

        HashMap<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("sessionId", UserInfoHelper.getInstance(getContext()).getSessionId());
        // This request carries only the session id and no "req" entry.
        mPostWrapper.post(13015, ApiConstants.Api.WAITING_STATUS, localHashMap);

    }

    private HashMap<String, String> getAddrParams() {
        // All three values start empty, so a source with no data leaves its key as an empty string
        // rather than absent.
        String x = "", y = "", addr = "";
        // The address is looked up in this order: auction detail, then my-bid detail, then seller
        // detail, then end-auction. The first one with a non-null market name wins.
        if (mAuctionDataLoad.getRespAuctionDetail() != null && mAuctionDataLoad.getRespAuctionDetail().getMarketName() != null) {
            addr = mAuctionDataLoad.getRespAuctionDetail().getMarketName();
        } else if (mAuctionDataLoad.getRespMyBidCarDetail() != null && mAuctionDataLoad.getRespMyBidCarDetail().getMarketName() != null) {
            addr = mAuctionDataLoad.getRespMyBidCarDetail().getMarketName();
        } else if (mAuctionDataLoad.getRespSellerDetail() != null && mAuctionDataLoad.getRespSellerDetail().getMarketName() != null) {
            addr = mAuctionDataLoad.getRespSellerDetail().getMarketName();

        } else if (mAuctionDataLoad.getRespEndAuction() != null && mAuctionDataLoad.getRespEndAuction().getMarketName() != null) {
            addr = mAuctionDataLoad.getRespEndAuction().getMarketName();
        }
        // Coordinates come from the first non-null response, skipping seller detail. Lat and lng
        // are taken as-is, even when they are null.
        if (mAuctionDataLoad.getRespAuctionDetail() != null) {
            x = mAuctionDataLoad.getRespAuctionDetail().getLat();
            y = mAuctionDataLoad.getRespAuctionDetail().getLng();
        } else if (mAuctionDataLoad.getRespMyBidCarDetail() != null) {
            x = mAuctionDataLoad.getRespMyBidCarDetail().getLat();
            y = mAuctionDataLoad.getRespMyBidCarDetail().getLng();
        } else if (mAuctionDataLoad.getRespEndAuction() != null) {
            x = mAuctionDataLoad.getRespEndAuction().getLat();
            y = mAuctionDataLoad.getRespEndAuction().getLng();
        }
        HashMap<String, String> Map = new HashMap<String, String>();
        Map.put("x", x);
        Map.put("y", y);
        Map.put("addr", addr);
        return Map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both online pay and the lottery page are started with 1015. Returning from either one
        // reloads the page behind a progress dialog.
        if (requestCode == 1015) {
            showCommonProgressDialog(true);
            initData();
        }


    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_buyer_jiaofuchekuan) {//直接调用启动支付页面的
            // The null check comes before the Integer is unboxed against 1. When a lottery is
            // available, payment is blocked and a toast is shown instead.
            if (mAuctionDataLoad.getRespEndAuction().getCanLottery() != null && mAuctionDataLoad.getRespEndAuction().getCanLottery() ==1) {
                ToastUtil2.showToast(getString(R.string.info_pay_car));
                return;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("order_no", mAuctionDataLoad.getRespEndAuction().getOrderSerial());
            bundle.putString("order_amt", mAuctionDataLoad.getRespEndAuction().getPayTotal());
            bundle.putInt("currentState", 1);
            bundle.putString("from", "com.solrino.buyerphone.ui.UiAuction");
            // Request code 1015 ties this launch to the refresh in onActivityResult.
            startTargetActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, true, false, bundle, 1015);

        } else if (id == R.id.ui_buyer_jiaochezhenyi) {//跳到交付争议页面
            Intent carTransfer = new Intent(this, UiCommonWebView.class);
            Bundle zhenyiBundle = new Bundle();
            zhenyiBundle.putString("url", mAuctionDataLoad.getRespEndAuction().getArbAddress());
            zhenyiBundle.putString("title", "交付争议");
            carTransfer.putExtras(zhenyiBundle);
            startActivity(carTransfer);

        } else if (id == R.id.ui_buyer_zhongjiang) {//开始幸运大抽奖界面，返回后刷新界面

            Intent raffle = new Intent(this, UiCommonWebView.class);
            Bundle targetkuandent = new Bundle();
            targetkuandent.putString("url", mAuctionDataLoad.getRespEndAuction().getLotteryAddress());
            targetkuandent.putString("title", "幸运大抽奖");
            targetkuandent.putBoolean("isLottery", true);
            raffle.putExtras(targetkuandent);
            startActivityForResult(raffle, 1015);
        } else if (id == R.id.rl_panel) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(car_auction_bidprice_et.getWindowToken(), 0);
        } else if (id == R.id.uigjkjss_title2) {
            openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getSkeleDetect());
        } else if (id == R.id.uiwgkjss_title2) {
            openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getOuterDetect());
        } else if (id == R.id.uinskjss_title2) {
            openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getInnerDetect());
        } else if (id == R.id.uitv_important_damage
                || id == R.id.uitv_important_view) {//重大损伤
            // The gallery opens only when the count is above 0, so a tap on an empty damage
            // category does nothing.
            if (mAuctionDataLoad.getRespPubInfo().getDetectInfo().getImportantCount() > 0) {
                openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getImportantDetect());
            }
        } else if (id == R.id.uitv_general_damage
                || id == R.id.uitv_general_view) {//一般损伤
            if (mAuctionDataLoad.getRespPubInfo().getDetectInfo().getGeneralCount() > 0) {
                openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getGeneralDetect());
            }
        } else if (id == R.id.uitv_slight_damage
                || id == R.id.uitv_slight_view) {//轻度损伤
            if (mAuctionDataLoad.getRespPubInfo().getDetectInfo().getSlightCount() > 0) {
                openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getSlightDetect());
            }
        } else if (id == R.id.car_auction_wait_bidding_info3) {
            // bidingPushPrice blocks repeated taps while this tap is handled. Only the
            // ended-session branch clears it, and that branch then finishes the page.
            if (bidingPushPrice){
                return;
            }
            bidingPushPrice = true;
            TextView car_auction_wait_bidding_info3 = findViewById(R.id.car_auction_wait_bidding_info3);
            if ("本场已结束".equals(car_auction_wait_bidding_info3.getText().toString()) || "本场已结束".equals(car_auction_wait_bidding_info3.getText().toString())){
                bidingPushPrice = false;
                finish();
                return;
            }
            // nextCarTag ensures gotoNextAuction runs only once per tag reset.
            if (nextCarTag) {
                return;
            }
            nextCarTag = true;
            gotoNextAuction();
        } else if (id == R.id.tv_back_top) {
            tv_back_top.setVisibility(View.GONE);
            car_auction_scrollview.smoothScrollTo(0, 0);
        } else if (id == R.id.car_cost_rule//收费规则
                || id == R.id.car_cost_rule_arrow) {//收费规则
            Bundle b = new Bundle();
            b.putString("title", "一诺千金收费规则说明");
            b.putString("url", getDetailUrl());
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, b, -1);


        } else if (id == R.id.car_title_kczn_rl) {
//                看车导航的目的地坐标
            HashMap<String, String> Map = getAddrParams();
            // String.valueOf turns a null coordinate into the text "null" before it is passed to
            // the route.
            ARouter.getInstance().build("/Navigation/SeeCarActivity")
                    .withString("destinationLat", String.valueOf(Map.get("x")))
                    .withString("destinationLng", String.valueOf(Map.get("y")))
                    .withString("destinationDes", Map.get("addr")).navigation();
        } else if (id == R.id.car_auction_bidprice_confrim) {
            // The confirm view stays unclickable while the tender check is in flight. Every
            // rejection branch below makes it clickable again.
            car_auction_bidprice_limit.setClickable(false);
            String bndMyPric = car_auction_bidprice_et.getText().toString();
            int errorCode = StringUtils.vailBidPrice(bndMyPric);
            if (errorCode == 0){
                double d = StringUtils.toDouble(bndMyPric);
                // The start price text is parsed to a number so vailPriceSection can compare the
                // bid against it. Codes are 0 ok, 1 empty, 2 below floor, 3 above market.
                double startPrice = StringUtils.toDouble(getStartPriceText(mAuctionDataLoad.getRespAuctionDetail()));
                //校验报价区间
                int flag = StringUtils.vailPriceSection(d, startPrice,null);
                if (flag == 0){
                    HashMap params = new HashMap();
                    ReqAuctionTender reqAuctionTender = new ReqAuctionTender("" + UserInfoHelper.getInstance(this).getUserId(),
                            mAucIdString, bndMyPric, "tender", "" + UserInfoHelper.getInstance(this).getUserType(), ChartSeries.getInstance().getDeviceId(), Build.MODEL);
                    params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
                    params.put("req", reqAuctionTender.toJson());
                    FileUtil.writeFile(TAG1, "执行投标校验接口，参数－>" + params.get("req"));
                    mPostWrapper.post(13056, ApiConstants.Api.TENDER_CHECK, params, true);
                }else if (flag == 1){    //报价为空
                    ToastUtil2.showToast("您的报价不能为空！");
                    car_auction_bidprice_limit.setClickable(true);
                }else if (flag == 2){//低于底价
                    // When isOut is null or 1, the floor is called the start price. Any other
                    // value calls it the reserve price.
                    ToastUtil2.showToast(mAuctionDataLoad.getRespAuctionDetail().getIsOut() == null || mAuctionDataLoad.getRespAuctionDetail().getIsOut() == 1  ? "报价失败！\n您的报价不能低于起步价。" : "报价失败！\n您的报价不能低于保留价。");
                    car_auction_bidprice_limit.setClickable(true);
                }else if (flag == 3){
                    ToastUtil2.showToast("报价失败！\n您的报价不能高于市场行情。");
                    car_auction_bidprice_limit.setClickable(true);
                }
            }else if (errorCode == 1) {                    //价格为空
                // An empty price is not reported as an error. Instead, the field is filled with
                // the start price text.
                car_auction_bidprice_et.setText(getStartPriceText(mAuctionDataLoad.getRespAuctionDetail()));
                car_auction_bidprice_limit.setClickable(true);
            }else if (errorCode ==2) {        //格式错误
                // Codes 2 and 3 show the same message: at most 3 integer digits and 2 decimals.
                ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数。");
                car_auction_bidprice_limit.setClickable(true);
            }else if (errorCode ==3) {        //格式错误
                ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数。");
                car_auction_bidprice_limit.setClickable(true);
            }

        } else if (id == R.id.car_auction_bidprice_sub) {
            // Each press moves the bid by one 0.01 step, so 10.00 becomes 9.99 here and 10.01 with
            // the add button.
            applyBidInput(car_auction_bidprice_et.getText().toString(), Double.valueOf(-0.01d));
            focusEditText(car_auction_bidprice_et, false);
        } else if (id == R.id.car_auction_bidprice_add) {
            applyBidInput(car_auction_bidprice_et.getText().toString(), Double.valueOf(0.01d));
            focusEditText(car_auction_bidprice_et, false);
        } else if (id == R.id.car_auction_bidprice_et) {
            // 输入框本身的点击不做处理
        } else if (id == R.id.car_auction_et_panel) {
            focusEditText(car_auction_bidprice_et, true);
        } else if (id == R.id.car_auction_wait_bidding_info4) {
            requestWaitingStatus();
        } else if (id == R.id.id_auction_title_iv_left) {
            goBack();
        } else if (id == R.id.id_auction_title_tv) {
            // The title tap posts a bid request for the next channel id from the auction detail.
            postBidRequest(mAuctionDataLoad.getRespAuctionDetail().getNextChannelID());
        } else if (id == R.id.id_auction_title_iv_right) {
            gotoAttentionList();
        } else if (id == R.id.id_auction_btn_attention) {
            sendAttention();
        }
    }

    private String getDetailUrl() {
        StringBuilder url = new StringBuilder();
        String ruleUrl = ApiConstants.Api.FEE_RULE_URL;
        //动态区域
        if (ruleUrl.contains(ApiConstants.Placeholder.CITY))
            url.append(ruleUrl.replace(ApiConstants.Placeholder.CITY, CityHelper.getInstance(AppContext.getContext()).getCityDomain()));
        else
            url.append(ruleUrl);

        // Car type 0, 1 or 2 chooses which response supplies tvaid, publishid and
        // mIsAgentTransfer. Any other value adds no query at all.
        switch (mAuctionDataLoad.getCartype()) {
            case 0:
                url.append("?tvaid=").append(mAuctionDataLoad.getRespAuctionDetail().getTvaid());
                url.append("&publishid=").append(mAuctionDataLoad.getRespAuctionDetail().getPublishID());
                url.append("&mIsAgentTransfer=").append(mAuctionDataLoad.getRespAuctionDetail().getIsAgentTransfer());
                url.append("&sessionid=");
                break;
            case 1:
                url.append("?tvaid=").append(mAuctionDataLoad.getRespMyBidCarDetail().getTvaid());
                url.append("&publishid=").append(mAuctionDataLoad.getRespMyBidCarDetail().getPublishID());
                url.append("&mIsAgentTransfer=").append(mAuctionDataLoad.getRespMyBidCarDetail().getIsAgentTransfer());
                url.append("&sessionid=");
                break;
            case 2:
                url.append("?tvaid=").append(mAuctionDataLoad.getRespEndAuction().getTvaid());
                url.append("&publishid=").append(mAuctionDataLoad.getRespEndAuction().getPublishID());
                url.append("&mIsAgentTransfer=").append(mAuctionDataLoad.getRespEndAuction().getIsAgentTransfer());
                url.append("&sessionid=");
                break;
        }
        // The session id is always appended last, so for types 0 to 2 it fills the trailing
        // "&sessionid=" parameter.
        url.append(UserInfoHelper.getInstance(UiAuction.this).getSessionId());

        return url.toString();
    }

    /**
     * 打开电子合同页面
     */
    private void openElectronicContract() {
        // The contract page receives the sign status from the auction detail as its "state" extra.
        int signStatus = mAuctionDataLoad.getRespAuctionDetail().getSignStatus();
        Bundle bundle = new Bundle();
        bundle.putInt("state", signStatus);
        startTargetActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract", false, false, false, bundle, -1);
    }

    /**
     * 每次计时按步长调整报价，结束时取消
     */
    class BidInputTimer extends CountDownTimer {
        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On finish it cancels the bidInputTimer field, which may be a different instance from
            // this one.
            if (bidInputTimer != null) {
                bidInputTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            applyBidInput(car_auction_bidprice_et.getText().toString(), Double.valueOf(adjustStep));
        }
    }
}
