package com.solrino.buyerphone.ui;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solrino.base.api.ApiConstants.Api;
import com.solrino.base.api.ApiConstants.Placeholder;
import com.solrino.base.city.CityHelper;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.utils.FileUtil;
import com.solrino.base.utils.LogUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.ReportSeeCarGuideInfoBean;
import com.solrino.buyerphone.custom.CustomScrollView;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.dao.CarReportInfo;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.ui.bean.RespCarMaintenanceBean;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionPushData;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PubInfo;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.LocationUtil;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {

    private View bidFooterView;
    private TextView bidButton;
    private EditText priceInput;
    private TextView nextCarHint;
    private TextView bidTipView, backToTopView;
    private ImageView imageView;
    private RelativeLayout contentLayout;
    private CustomScrollView scrollView;

    private RespAuctionDetail respAuctionDetail;
    private RespAuctionWsDeal dealInfo;
    private RespMyBidCarDetail respMyBidCarDetail;
    private RespEndAuction respEndAuction;
    private RespReport3PubInfo pubInfo;
    private ReportSeeCarGuideInfoBean seeCarGuideInfo;
    private ArrayList<RespReport3PicsInfo> otherDamagePics;

    private boolean dataLoaded = false, bidInProgress = false,
            nextCarTriggered = false, bidSoundArmed = false,
            channelRequesting = false, clickEnabled = false;
    private String auctionId, auctionName, carGrade, deliveryParams = "";
    private int carSourceId;
    private long countdownStartTime = 0L;
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;

    private void loadMyBidCarDetail(Message msg) {
        try {
            // msg.obj must be a byte array. Any exception here, including a cast failure or a null
            // bean, is only logged and the page stays as it was.
            String jsonString = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("result") == 0) {
                // 请求成功
                jsonString = jsonObject.optString("data");
                Gson gson = new Gson();
                respMyBidCarDetail =
                        gson.fromJson(jsonString, RespMyBidCarDetail.class);
                // 解析完毕后开始数据页面的显示
                carSourceId = respMyBidCarDetail.getCarSourceID();
                auctionName = respMyBidCarDetail.getAuctionName();
                carGrade = resolveNeedCarCode(respMyBidCarDetail.getIsNewCar(), respMyBidCarDetail.getConditionGrade());
                showBasicInfo(
                        buildBasicInfo(respMyBidCarDetail.getIsPartner(),
                                respMyBidCarDetail.getAuctionName(), null, respMyBidCarDetail.getConditionGrade(),
                                respMyBidCarDetail.getConditionGradeSmall(), respMyBidCarDetail.getStandardCode(),
                                respMyBidCarDetail.getIsAgentTransfer(), respMyBidCarDetail.getIsRelocation(),
                                respMyBidCarDetail.getIsNoReserve(),
                                respMyBidCarDetail.getCarPlaceCity(), respMyBidCarDetail.getRegistDate(),
                                respMyBidCarDetail.getMile(), respMyBidCarDetail.getColor(),
                                respMyBidCarDetail.getIsOut(), respMyBidCarDetail.getStartPrice(),
                                respMyBidCarDetail.getResPrice(), null, false, null));
                // The report is loaded only on the first successful response. Later refreshes
                // update the basic info and flow state but keep the report already shown.
                if (!dataLoaded) {
                    loadPubInfo();
                }
                // This is set after the check so that the first response, and only the first,
                // triggers loadPubInfo.
                dataLoaded = true;
                FlowState state = buildDealState();
                showFlowState(state);
            } else {
                ToastUtil2.showToast("出价的车返回数据错误");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    private void loadEndAuctionDetail(Message msg) {
        try {
            String jsonString = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("result") == 0) {
                // 请求成功
                jsonString = jsonObject.optString("data");
                Gson gson = new Gson();
                respEndAuction = gson.fromJson(jsonString, RespEndAuction.class);
                // 解析完毕后开始数据页面的显示
                carSourceId = respEndAuction.getCarSourceID();
                auctionName = respEndAuction.getAuctionName();
                // The first argument is always 1 here, so the report code for ended auctions
                // depends only on the condition grade.
                carGrade = resolveNeedCarCode(1, respEndAuction.getConditionGrade());
                showBasicInfo(buildBasicInfo(respEndAuction.getIsPartner(),
                        respEndAuction.getAuctionName(), null, respEndAuction.getConditionGrade(),
                        respEndAuction.getConditionGradeSmall(), respEndAuction.getStandardCode(),
                        respEndAuction.getIsAgentTransfer(), respEndAuction.getIsRelocation(),
                        respEndAuction.getIsNoReserve(), respEndAuction.getCarPlaceCity(),
                        respEndAuction.getRegistDate(), respEndAuction.getMile(), respEndAuction.getColor(),
                        -1, null, null, respEndAuction.getOrderSerial(), false, null));
                if (!dataLoaded) {
                    loadPubInfo();
                }
                dataLoaded = true;
                // An ended auction hides the bidding content, the tip and the footer, so no bid
                // can be placed from this state.
                contentLayout.setVisibility(View.GONE);
                bidTipView.setVisibility(View.GONE);
                bidFooterView.setVisibility(View.GONE);
            } else {
                ToastUtil2.showToast("买到的车返回数据错误");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    private void handleDealMessage(Message msg) {
        try {
            String jsonString = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("result") == 0) {
                String data = jsonObject.optString("data");
                // The payload is parsed twice. First it becomes a loose Map so result and uType
                // can be checked by their string form; only then is it parsed as
                // RespAuctionWsDeal.
                Map map = new Gson().fromJson(data, Map.class);
                // 成交推送：result 为 5 且 uType 为 deal
                if (map.get("result") != null && "5".equals(map.get("result").toString())
                        && map.get("uType") != null && "deal".equals(map.get("uType").toString())) {
                    // The pending retry is removed before the deal is shown, so no further deal
                    // request is made once the deal is known.
                    mHandler.removeCallbacks(dealPollRunnable);
                    dealInfo = new Gson().fromJson(data, RespAuctionWsDeal.class);
                    showDealInfo();
                    return;
                }
            }
            // Every outcome other than a deal push retries, including a nonzero result and a parse
            // failure.
            scheduleRetry(3);
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
            scheduleRetry(3);
        }
    }

    /**
     * Only messages with these what codes have their arg1 inspected.
     */
    private boolean isSpecialWhat(Message msg) {
        switch (msg.what) {
            case 10001:
            case 10002:
            case 10003:
            case 10004:
                return true;
            default:
                return false;
        }
    }

    /**
     * This resets per-request state keyed by arg1. 13056 makes the bid button clickable again,
     * 13058 unlocks the next-car button, 13060 retries the deal request and 13062 allows another
     * channel request.
     */
    private void handleArgMessage(Message msg) {
        switch (msg.arg1) {
            case 13048:
            case 13049:
            case 13050:
            case 13054:
                showSocketErrorDialog();
                break;
            case 13056:
                bidButton.setClickable(true);
                break;
            case 13058:
                bidInProgress = false;
                break;
            case 13060:
                scheduleRetry(3);
                break;
            case 13062:
                channelRequesting = false;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleErrorWhat(Message msg) {
        // result stays -1 when the body cannot be parsed. The session check is then skipped and
        // dispatch continues normally.
        int result = -1;
        try {
            String jsonString = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(jsonString);
            result = jsonObject.optInt("result");
            jsonString = jsonObject.optString("data");
            // An invalid session ends handling here. Neither handleArgMessage nor the what
            // dispatch runs for this message.
            if (result == 1012) {  // session失效
                handleSessionInvalid(jsonString);
                return false;
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }

        // Arg handling runs before the what dispatch. Flags such as bidInProgress and
        // channelRequesting are therefore reset before the matching response handler runs.
        if (isSpecialWhat(msg)) {
            handleArgMessage(msg);
        }

        switch (msg.what) {
            // 拍品详情响应
            case 13048:
                handleDetailResult(msg);
                break;
            case 2048:
                // msg.obj is a countdown in seconds. Every tick is written to the per-auction file
                // and shown in the hint.
                FileUtil.writeFile("next_" + auctionId, "click-跳转到下一个拍品->" + msg.obj.toString() + "秒进入下一个拍品");
                nextCarHint.setVisibility(View.VISIBLE);
                nextCarHint.setText(msg.obj.toString() + "秒进入下一辆车");
                // This is a string comparison, so only exactly "0" jumps to the next auction.
                if ("0".equals(msg.obj.toString())) {
                    jumpToNextAuction();
                }
                break;
            case 100100:
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView
                        .getLayoutParams();
                // msg.arg1 is a size in dp, and the image is kept square. For example, arg1 40 at
                // density 2 gives 80 px on each side.
                param.width = DensityUtil.dip2px(getApplicationContext(), msg.arg1);
                param.height = param.width;
                imageView.setLayoutParams(param);
                break;
            case 13060:
                handleDealMessage(msg);
                break;
            case 13065:
                onWsMessage(msg);
                break;
            case 13061:
                // This unwraps the data field and passes it to onWsMessage as a String obj with
                // what 13065, the same path as 13065 messages.
                try {
                    String jsonString = new String((byte[]) msg.obj);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // A missing data key throws a JSONException, which the catch below only logs.
                    if (jsonObject.get("data") == null) {
                        break;
                    }
                    String str = jsonObject.get("data").toString();
                    Message msg2 = Message.obtain();
                    msg2.obj = str;
                    msg2.what = 13065;
                    onWsMessage(msg2);
                } catch (Exception e) {
                    AppLog.e("BaseUi", e.getMessage());
                }
                break;
            case 13062:
                handleChannelResponse(msg);
                break;
            case 13054:
                onReportResult(msg);
                break;
            case 13055:
                onFeeResult(msg);
                break;
            case 13056:
                onTenderVerifyResult(msg);
                break;
            case 13057:
                onTenderResult(msg);
                break;
            case 13058:
                onNextAuctionResult(msg);
                // bidInProgress is also cleared in handleArgMessage. Either way, the next-car
                // button works again after this response.
                bidInProgress = false;
                break;
            case 13059:
                handleRefreshResult(msg);
                break;
            case 13049:
                loadMyBidCarDetail(msg);
                break;
            case 13050:
                loadEndAuctionDetail(msg);
                break;
            default:
                break;
        }
        return false;
    }

    private void requestDealState() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo((UiAuctionReport3) this).getSessionId());
        map.put("req", auctionId);
        // The code passed to post is the msg.what its response arrives under in handleErrorWhat.
        // Here 13060 leads to handleDealMessage.
        mPostWrapper.post(13060, Api.dealState, map);
    }

    private void requestEndAuction() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo((UiAuctionReport3) this).getSessionId());
        map.put("req", auctionId);
        mPostWrapper.post(13050, Api.endAuctionDetail, map);
    }

    private void requestMyBidCar() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo((UiAuctionReport3) this).getSessionId());
        map.put("req", auctionId);
        mPostWrapper.post(13049, Api.myBidCarDetail, map);
    }

    private void submitTender(String bidPrice) {
        HashMap<String, String> map = new HashMap<String, String>();
        ReqAuctionTender tender = new ReqAuctionTender(
                UserInfoHelper.getUserInfo(UiAuctionReport3.this).getUserId() + "", // 用户id
                auctionId, // 拍品Id
                bidPrice, // 投标价格
                "tender", // 投标or确认交车
                UserInfoHelper.getUserInfo(UiAuctionReport3.this).getUserType() + "", // 用户类型
                LocationUtil.getInstance().getLocation(), android.os.Build.MODEL);
        map.put("sessionId", UserInfoHelper.getUserInfo(UiAuctionReport3.this).getSessionId());
        map.put("req", tender.toJson());
        LogUtil.recordLog(getLogFilePath(), "投标接口请求：" + tender.toJson());
        mPostWrapper.post(13057, Api.tender, map, true);
        trackEvent("AuctionDetailTenderPrice");
    }

    private synchronized void submitBidPrice() {
        String price = priceInput.getText().toString();
        // Any nonzero result from vailBidPrice drops the bid silently. Being synchronized,
        // concurrent taps submit one at a time.
        if (StringUtils.vailBidPrice(price) != 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo((UiAuctionReport3) this).getSessionId());
        // The request JSON is built by concatenation, so price and auctionId are inserted as they
        // are. The price has already passed vailBidPrice.
        map.put("req", "{\"myPrice\":\"" + price + "\",\"publishId\":\"" + auctionId + "\"}");
        mPostWrapper.post(13055, Api.bidPrice, map);
    }

    private void requestAuctionInfo() {
        // Each detail fetch resets the countdown start and arms the bid sound. requestPushData
        // disarms it again.
        countdownStartTime = 0L;
        bidSoundArmed = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId", UserInfoHelper.getUserInfo((UiAuctionReport3) this).getSessionId());
        map.put("req", auctionId);
        map.put("lat", UserInfoHelper.getUserInfo(getApplicationContext()).getLat());
        map.put("lon", UserInfoHelper.getUserInfo(getApplicationContext()).getLon());
        mPostWrapper.post(13048, Api.auctionInfo, map);
    }

    private void loadPubInfo() {
        CarReportInfo carReportInfo = DaoProxy.getInstance(this)
                .queryCarReportInfoByAuctionId(auctionId);
        // The cached report is reused only when a row exists for this auction and its report type
        // equals carGrade. Any mismatch refetches through 13054. Both loaders set carGrade and
        // carSourceId before calling this, and the request body needs carSourceId.
        if (carReportInfo == null || !carGrade.equals(carReportInfo.getReportType())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("req",
                    "{\"carSourceID\":\"" + carSourceId + "\",\"auctionId\":\""
                            + auctionId + "\"}");
            map.put("sessionId", UserInfoHelper.getUserInfo(UiAuctionReport3.this).getSessionId());
            mPostWrapper.post(13054, Api.pubInfo, map);
        } else {
            Gson gson = new Gson();
            pubInfo = gson.fromJson(carReportInfo.getData(), RespReport3PubInfo.class);
            applyReportData();
        }
    }

    private void requestPushData() {
        // wsType is 0 while bidding and 1 in every other flow state.
        int wsType = flowState == FlowState.BIDDING_PRICE ? 0 : 1;
        bidSoundArmed = false;
        ReqAuctionPushData data = new ReqAuctionPushData(auctionId, wsType);
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo(UiAuctionReport3.this).getSessionId());
        map.put("req", data.toJson());
        AppLog.e("httpget-params", map.get("req"));
        mPostWrapper.post(13061, Api.pushData, map);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Until clickEnabled is set, only the back button reacts.
        if (!clickEnabled && id != R.id.id_detail_title_iv_left) {
            return;
        } else if (id == R.id.id_detail_title_iv_left) {
            navigateBack();
        } else if (id == R.id.id_detail_title_iv_right) {
            openAttentionList();
        } else if (id == R.id.id_detail_title_tv_text) {
            requestChangeChannel(respAuctionDetail.getNextChannelID());
        } else if (id == R.id.id_price_area_buyer_tv_pay) {
            trackEvent("BuyerCarPay");
            openOnlinePay();
        } else if (id == R.id.id_price_area_buyer_tv_dispute) {
            // 打开交付争议页面
            Intent intent = new Intent(this, UiCommonWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", respEndAuction.getArbAddress());
            bundle.putString("title", "交付争议");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.car_auction_wait_bidding_info3) { // 第二个按钮的点击事件
            // This guards against double taps. The flag is cleared on the ended-session path below
            // and when the next-auction response arrives.
            if (bidInProgress) {
                return;
            } else {
                bidInProgress = true;
            }

            if ("本场已结束".equals(nextCarHint.getText().toString())) {
                bidInProgress = false;
                navigateBack();
                return;
            }
            // Once nextCarTriggered is set, this button no longer calls jumpToNextAuction. The
            // countdown in handleErrorWhat can still call it.
            if (!nextCarTriggered) {
                nextCarTriggered = true;
                jumpToNextAuction();
            }
        } else if (id == R.id.car_auction_bidprice_sub) { // 出价输入框，减号点击
            // The minus and plus buttons step the current input by 0.01 in either direction.
            checkBidInput(priceInput.getText().toString(), -0.01d);
            focusInput(priceInput, false);
        } else if (id == R.id.car_auction_bidprice_add) { // 出价输入框，加号点击
            checkBidInput(priceInput.getText().toString(), 0.01d);
            focusInput(priceInput, false);
        } else if (id == R.id.car_auction_bidprice_et) { // 出价输入框，输入框点击
            // Do nothing.
        } else if (id == R.id.car_auction_et_panel) { // 点击输入框的大背景
            focusInput(priceInput, true);
        } else if (id == R.id.car_auction_bidprice_confrim) {  // 确认按钮
            confirmTender();
        } else if (id == R.id.id_auction_detail_other_damage) { // 其他损伤
            // The gallery opens only once the other-damage pictures are set, and it starts at the
            // first picture.
            if (otherDamagePics == null) {
                return;
            }
            trackEvent("AuctionDetailOtherDamage");
            Intent intent = new Intent(this, UiAuctionReport3Gallery.class);
            intent.putExtra("picInfo", otherDamagePics);
            intent.putExtra("index", 0);
            startActivity(intent);
        } else if (id == R.id.id_auction_detail_charge_rule) {
            trackEvent("AuctionDetailChargeRule");
            Bundle bundle = new Bundle();
            bundle.putString("title", "一诺千金收费规则说明");
            bundle.putString("url", buildWebUrl());
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle,
                    -1);
        } else if (id == R.id.id_auction_detail_see_car_guide) {
            trackEvent("AuctionDetailSeeBigMap");
            //跳转到看车指南界面
            ARouter.getInstance().build("/Navigation/SeeCarActivity").withString("destinationLat", String.valueOf(seeCarGuideInfo.getLatitude()))
                    .withString("destinationLng", String.valueOf(seeCarGuideInfo.getLongitude())).
                    withString("destinationDes", seeCarGuideInfo.getMarketName()).navigation();
        } else if (id == R.id.car_auction_wait_bidding_info4) {
            // 电子合同点击事件
            openElectronicContract();
        } else if (id == R.id.id_auction_detail_tv_share) {
            showSharePopup(buildShareBundle());
        } else if (id == R.id.id_car_basic_info_tv_attention) {
            //关注或者取消关注
            changeAttention();
        } else if (id == R.id.id_auction_detail_obd_info) {
            trackEvent("AuctionDetailOBDDataInfo");
            Bundle bundle = new Bundle();
            bundle.putString("obdData", new Gson().toJson(pubInfo.getDiagData()));
            startTargetActivity("com.solrino.buyerphone.ui.UiObd", false, false, false, bundle, -1);
        } else if (id == R.id.id_condition_attachment_footer) {
            toggleHiddenItems();
        } else if (id == R.id.id_auction_detail_tv_back2top) {
            //埋点
            trackEvent("AuctionDetailBackToTop");
            backToTopView.setVisibility(View.GONE);
            scrollView.smoothScrollTo(0, 0);
        } else if (id == R.id.id_car_basic_info_tv_delivery) {
            //埋点
            trackEvent("AuctionDetailDeliverySchedule");
            //交车期限
            Bundle bundle = new Bundle();
            String deliveryUrl = Api.deliverySchedule;
            // The city id placeholder is replaced only when present. deliveryParams defaults to
            // "", so nothing is appended unless it is set.
            if (deliveryUrl.contains(Placeholder.cityId)) {
                deliveryUrl = deliveryUrl.replace(Placeholder.cityId, CityHelper.getCity(AppContext.getContext()).getCityId());
            }
            bundle.putString("url", StringUtils.joinStr(deliveryUrl, deliveryParams));
            bundle.putString("title", getResources().getString(R.string.us_delivery_schedule));
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
        } else if (id == R.id.id_auction_detail_repair_record) {
            //点击查看修车记录
            trackEvent("AuctionDetailRepairRecord");
            requestRepairRecord();
        } else if (id == R.id.id_auction_detail_tv_recharge) {
            // The deposit page result returns under request code 10010.
            startTargetActivity("com.solrino.buyerphone.ui.UiDeposit", false, true, false, null,
                    10010);
        }
    }

    private void requestRepairRecord() {
        showCommonProgressDialog(true);
        Map<String, Object> params = new HashMap<>();
        params.put("publishId", auctionId);
        requestHttpData(Api.repairRecord, 14023,
                StringUtils.joinJson(params), false, RespCarMaintenanceBean.class);
    }

    private Bundle buildShareBundle() {
        // With auctionId "A1" and carSourceId 7, the url becomes shareUrl +
        // "pId=A1&cId=7&sourceFrom=3".
        String url = Api.shareUrl + "pId=" + auctionId + "&cId=" + carSourceId + "&sourceFrom=3";
        // This uses the first configuration picture, so the list must be non-empty.
        String fileName = pubInfo.getCarConfigPicsInfo().get(0).getFileName();
        // Names containing "58cdn" are kept as they are. Other names have every ".jpg" replaced,
        // so "a.jpg" becomes "a_small.jpg".
        if (!fileName.contains("58cdn")) {
            fileName = fileName.replace(".jpg", "_small.jpg");
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "这辆车不错哦！");
        bundle.putString("content", auctionName);
        bundle.putString("iconNet", fileName);
        bundle.putString("url", url);
        bundle.putString("msgInfo", auctionName + url);

        return bundle;
    }

    /**
     * 跳转到电子合同页面，传入当前签约状态
     */
    private void openElectronicContract() {
        // The contract page receives the current sign status. Its result returns under request
        // code 10086.
        int state = respAuctionDetail.getSignStatus();

        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        startTargetActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract", false, true, false, bundle, 10086);
    }
}
