/*
 * Shows the signed-in buyer's purchased single cars in a paged list that supports pull-to-refresh
 * and load-more, and sends each row's buttons to other screens. The lazy-load base calls loadData,
 * which goes through requestBoughtCars; the reply comes back to handleResponseData under request
 * id 14035. That method replaces or extends dataList and moves the paging state held in
 * mCurrentPage and lastAuctionId. Screens opened with a request code report back through
 * onActivityResult, which reloads page one or drops a row, and a PaySuccessEvent also reloads page
 * one. Choosing a consignee first stores orderSerial, then asks for the sign state, and
 * handleMessageImpl then shows a sign dialog or opens the consignee page.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.solrino.base.adapter.decoration.DividerDecoration;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.bean.resp.RespSignState;
import com.solrino.base.constant.BundleKeys;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.SkyNetUrlUtil;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.SingleCarPurchasedAdapter;
import com.solrino.buyerphone.custom.CustomDialog;
import com.solrino.buyerphone.event.PaySuccessEvent;
import com.solrino.buyerphone.ui.bean.ReqBuycar;
import com.solrino.buyerphone.ui.bean.RespCarbuy;
import com.solrino.buyerphone.ui.bean.RespCarbuyData;
import com.solrino.library.util.ArithUtil;
import com.solrino.buyerphone.util.CarPurchasedParseUtil;
import com.solrino.buyerphone.util.CurveUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.eventbus.EventBusUtil;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.LogUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements the adapter's ItemClickListener, so every button on a row calls back into one of the
 * on...Click methods below.
 */
public class UiSingleCarPurchasedChildFragment extends BaseLazyLoadFragment implements SingleCarPurchasedAdapter.ItemClickListener {
    private RefreshAndLoadMoreView refreshView;
    /**
     * Number of rows asked for in each page request.
     */
    public static final int PAGE_SIZE = 20;
    private View noDataView;
    public static final int REQUEST_AUCTION_DETAIL = 101;// 竞价详情
    /**
     * Any return from the direct-sale web screen reloads page one, whatever its result code.
     */
    public static final int REQUEST_DIRECT_SALE = 102;
    public static final int REQUEST_REFUND_DEPOSIT = 103;// 退保证金
    public static final int REQUEST_CONSIGNEE = 104;// 收车人信息
    // The result code the auction detail screens return with the auction id (UiAuction.maxPriceLimit).
    private static final int RESULT_AUCTION_CHANGED = 10000000;
    private ImageView noDataIcon;
    private TextView noDataText;

    /**
     * Auction id of the last row currently loaded, sent with every list request. It is set after
     * each non-empty page and also overwritten in onActivityResult.
     */
    private int lastAuctionId = 0;
    /**
     * Page number of the next request. A value of 1 means the next reply replaces the list instead
     * of being appended.
     */
    private int mCurrentPage = 1;
    /**
     * Read from the "status" argument, 0 if absent, and passed unchanged into every list request.
     */
    private int mStatus;
    private SingleCarPurchasedAdapter adapter;
    private List<RespCarbuyData> dataList;
    /**
     * Holds the "from" argument. When it is "assessment", row clicks take the valuation-curve path
     * in onItemClick instead of opening a detail screen.
     */
    private String entryFrom = "";

    @Override
    protected int getLayoutId() {
        return R.layout.ui_car_purchased_child_fragment;
    }

    @Override
    protected void loadData() {
        // Starts again from page one and passes true so the loading dialog is shown.
        mCurrentPage = 1;
        requestBoughtCars(UserInfoHelper.getInstance(getActivity()).getTvaId(),
                mCurrentPage, true);
    }

    @Override
    protected void initView() {
        refreshView = (RefreshAndLoadMoreView) findViewById(R.id.uirv_refreshView);
        noDataView = findViewById(R.id.uill_pick_car_no_data);
        noDataIcon = (ImageView) findViewById(R.id.id_no_data_iv);
        noDataText = (TextView) findViewById(R.id.id_no_data_tv_text);

        refreshView.setType(RefreshLayout.Type.FOLLOW);
        refreshView.setGive(RefreshLayout.Give.BOTH);
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.addItemDecoration(new DividerDecoration(getContext(), 6, getResources().getColor(R.color.uc_f6f6f6), false, true));
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // getArguments() must be non-null by now, because the bundle is read without a check.
        mStatus = bundle.getInt("status", 0);
        entryFrom = bundle.getString("from");
        dataList = new ArrayList<>();
        // The adapter starts out on the same list object, but a page-one reply later points
        // dataList at a new list, which is why handleResponseData calls adapter.setData each time.
        adapter = new SingleCarPurchasedAdapter(getContext(), dataList);
        refreshView.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        //重写了2个方法，refresh和loadMore
        refreshView.setListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Neither pull direction shows the loading dialog, because the pull indicator
                // already shows progress.
                mCurrentPage = 1;//刷新时，页数重置
                requestBoughtCars(UserInfoHelper.getInstance(getActivity()).getTvaId(),
                        mCurrentPage, false);

            }

            @Override
            public void onLoadMore() {
                // No reset here: mCurrentPage was already moved past the last page received, so
                // this asks for the following page.
                requestBoughtCars(UserInfoHelper.getInstance(getActivity()).getTvaId(),
                        mCurrentPage, false);

            }
        });

        adapter.setItemClickListener(this);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so PaySuccessEvent is only delivered
        // while the view exists.
        EventBusUtil.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unRegister(this);
    }

    @Subscribe(threadMode = (ThreadMode.MAIN))
    public void onPaySuccess(PaySuccessEvent event) {
        // A payment finished elsewhere changes order state, so the list is fetched again from page
        // one.
        reloadFirstPage();

    }

    public void reloadFirstPage() {
        mCurrentPage = 1;//刷新时，页数重置
        requestBoughtCars(UserInfoHelper.getInstance(getActivity()).getTvaId(),
                mCurrentPage, true);
    }

    /**
     * 已经购买车辆支持分页查询
     *
     * @param customerId
     * @param pageNo
     * @param isFirstPage true，显示加载框dialog；false:不显示
     */
    private void requestBoughtCars(int customerId, int pageNo, boolean isFirstPage) {
        // checkNetwork updates the inherited networkOk flag. When offline, the no-network view
        // with tap-to-retry is shown and no request is sent.
        checkNetwork();
        if (!networkOk) {
            showNoNetView();
            return;
        }
        if (isFirstPage) {
            showLoadingDialog();
        }
        String json = new ReqBuycar(false, customerId, 1, 3, pageNo, PAGE_SIZE, lastAuctionId, mStatus).toJson();
        // 14035 is the id that handleResponseData, handleResponseError and handleTokenInvalidError
        // use to recognise this list reply.
        requestHttpData(ApiConstants.Url.BOUGHT_CAR_LIST, 14035, json, false, RespCarbuy.class);
    }

    @Override
    public void handleResponseData(BaseRespBean respBean, int reqId) {
        // The dialog and the pull indicator are stopped first, for every reply id, so a finished
        // request never leaves them spinning.
        cancelLoadingDialog();
        refreshView.finishRefresh();
        super.handleResponseData(respBean, reqId);
        switch (reqId) {
            case 14035:
                RespCarbuy entity = (RespCarbuy) respBean.getData();
                if (entity != null) {
                    Log.e("tagCarBuy", entity.getIsPackCar() + "--");

                    // With zero records the empty view is shown and both pull directions are
                    // turned off.
                    if (entity.getTotalRecord() == 0) {//没有车
                        showNoDataView();
                        refreshView.setGive(RefreshLayout.Give.NONE);//不需要上拉加载
                    } else {
                        hideEmptyView();
                        List<RespCarbuyData> tempList = new ArrayList<>();
                        tempList = entity.getBoughtCarList();
                        // Page one replaces the rows with the reply's list, and later pages append
                        // to it. Example: on page 1 with 20 rows, curPage 1 and totalPage 3 keep
                        // Give.BOTH and mCurrentPage becomes 2. A reply with curPage 3 then allows
                        // only pull-down.
                        if (mCurrentPage == 1) {//第一页
                            dataList = tempList;
                        } else if (tempList.size() > 0) {//非第一页，添加到当前集合
                            dataList.addAll(tempList);
                        }
                        //根据当前页面数判断是否需要显示上拉加载
                        if (entity.getCurPage() < entity.getTotalPage()) {
                            refreshView.setGive(RefreshLayout.Give.BOTH);
                        } else {
                            refreshView.setGive(RefreshLayout.Give.TOP);
                        }
                        adapter.setData(dataList);
                        adapter.notifyDataSetChanged();
                        // Records the final row's auction id so the next request carries it along
                        // with the page number.
                        lastAuctionId = dataList.get(dataList.size() - 1).getAuctionId();
                        // The next page is taken from the server's curPage plus one, not from a
                        // local counter.
                        mCurrentPage = entity.getCurPage();
                        mCurrentPage++;
                    }
                } else {//加载更多也处理了http请求失败的业务逻辑
                    // A reply without data keeps the rows already shown. The empty view appears
                    // only if nothing was loaded, and load-more is switched off in both cases.
                    if (dataList.size() == 0) {
                        showNoDataView();
                        refreshView.setGive(RefreshLayout.Give.NONE);
                    } else {
                        refreshView.setGive(RefreshLayout.Give.TOP);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void handleResponseError(String error, int reqId) {
        if (reqId == 14035) {
            cancelLoadingDialog();
            refreshView.finishRefresh();
        }
        // Any error, whatever its id, shows the no-network view, where a tap calls
        // reloadFirstPage.
        showNoNetView();
        super.handleResponseError(error, reqId);
    }

    @Override
    public void handleTokenInvalidError(String error, int reqId) {
        if (reqId == 14035) {
            cancelLoadingDialog();
            refreshView.finishRefresh();
        }
        // An invalid token shows the plain empty view, which has no tap-to-reload.
        showNoDataView();
        super.handleTokenInvalidError(error, reqId);
    }

    /**
     * Asks the server whether a contract must be signed before a consignee is chosen. With no
     * network it returns silently. The reply arrives as message 13015 in handleMessageImpl.
     */
    private void requestSignState() {
        checkNetwork();

        if (!networkOk) {
            return;
        }

        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(getActivity().getApplicationContext()).getSessionId());
        mPostWrapper.post(13015, ApiConstants.Url.SIGN_STATE, params);
    }

    @Override
    protected void handleMessageImpl(Message msg) {
        super.handleMessageImpl(msg);
        // The dialog opened by requestSignState is closed for any message.
        cancelLoadingDialog();
        try {
            switch (msg.what) {
                case 13015:
                    // The reply body arrives as bytes in msg.obj and is decoded with the platform
                    // default charset.
                    JSONObject json = new JSONObject(new String((byte[]) msg.obj));
                    if (json.has("result")) {
                        // Only result "0" counts as success, and its data decides between the sign
                        // dialog and the consignee page. Any other result shows the server's
                        // "message" as a toast.
                        if ("0".equals(json.getString("result"))) {
                            if (json.has("data")) {
                                String data = json.getString("data");

                                RespSignState respSignState = new Gson().fromJson(data, RespSignState.class);
                                if (respSignState.isShowSignDialog()) {
                                    showSignDialog(respSignState.getStatus());
                                } else {
                                    openConsigneePage();
                                }
                            }
                        } else {
                            Toast.makeText(getContext(), json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure in parsing, such as a bad cast, malformed JSON or a missing key, is
            // logged and the home screen is opened.
            LogUtil.e("LazyLoadFragment", e.getMessage());
            openActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, null, -1);
        }
    }


    private void showSignDialog(String status) {
        // The sign-later label is paired with null and the sign-now label with a callback that
        // opens the contract screen carrying the status from the sign-state reply.
        CustomDialog dialog =
                new CustomDialog(getContext(), 3,
                        getResources().getString(R.string.us_update_sign_prompt),
                        "等会再签",
                        null,
                        "马上签约",
                        () -> openOnlineContract(status));
        dialog.setButtonTextColors(0, getResources().getColor(R.color.uc_ff5a37));

        dialog.show();
    }

    /**
     * 在线合同签署
     */
    private void openOnlineContract(String agreementState) {
        Bundle bundle = new Bundle();
        // The status must be a numeric string. A non-numeric value throws NumberFormatException
        // here, outside any try block.
        bundle.putInt("state", Integer.valueOf(agreementState));
        openActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract", false, false, false, bundle, -1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AUCTION_DETAIL:
                // Only when the detail screen returns with the code above and isSeller is 1 is
                // that auction id looked for in the list and its row removed.
                if (resultCode == RESULT_AUCTION_CHANGED) {
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle.getInt("isSeller") == 1) {
                            lastAuctionId = bundle.getInt("auctionId");

                            for (int i = 0, size = dataList.size(); i < size; i++) {
                                if (lastAuctionId == dataList.get(i).getAuctionId()) {
                                    dataList.remove(i);
                                    adapter.setData(dataList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                break;

            // 1015 is the request code that onPayDetailsClick and onPayClick use to open the pay
            // screens. Only a RESULT_OK return reloads.
            case 1015:
                if (resultCode == Activity.RESULT_OK) {
                    reloadFirstPage();
                }

                break;
            case REQUEST_DIRECT_SALE:
                reloadFirstPage();
                break;

            // The refund and consignee screens trigger a reload only when they return RESULT_OK.
            case REQUEST_REFUND_DEPOSIT:
            case REQUEST_CONSIGNEE:
                if (resultCode == Activity.RESULT_OK) {
                    reloadFirstPage();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(RespCarbuyData item) {
        Bundle bundle = new Bundle();
        // On the assessment path the row's fields are converted into the arguments of the curve
        // request made through CurveUtil further down.
        if ("assessment".equals(entryFrom)) {
            //真评跳过来的
            String autionName = item.getAuctionTitle();
            if (StringUtils.isEmpty(autionName)) {
                autionName = "无";
            } else {
                // Keeps the text after the first space, so "A B C" becomes "B C". A title with no
                // space stays whole, because indexOf returns -1 and -1 + 1 is 0.
                autionName = autionName.substring(autionName.indexOf(" ") + 1);
            }
            bundle.putString("carname", autionName);
            String mileagenum = CarPurchasedParseUtil.getMiles(item.getKilometers());
            bundle.putString("mileage", mileagenum);//公里数
            bundle.putString("provincename", item.getProvince());//省份
            bundle.putString("cityid", item.getCityId());//城市id
            bundle.putString("cityname", item.getCityName());//城市名称
            bundle.putString("cartrimid", item.getCarTypeId());//车型id
            bundle.putString("carcondition", item.getVehicleCondition());//获取车况
            String year = item.getYear();
            String vehicleTime = item.getLicenseMonth();//上牌月份，
            String buyDate = "";
            // With no year, the current month is used, formatted as yyyy年MM月.
            if (StringUtils.isEmpty(year)) {
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
                buyDate = format.format(cal.getTime());
            } else {
                String monthStr;
                // Expects numeric month and year strings, and a non-numeric value throws. The
                // month is zero-padded, so 3 becomes "03".
                int month = Integer.valueOf(vehicleTime);
                if (month < 10) {
                    monthStr = "0" + month;
                } else {
                    monthStr = month + "";
                }
                int checkYear = Integer.valueOf(year);
                // Two-digit years below 50 are placed in the 2000s and the rest in the 1900s.
                // Example: year "18" with month 3 gives "2018年03月", and "98" gives "1998年03月".
                if (50 > checkYear) {
                    buyDate = "20" + year + "年" + monthStr + "月"; // 上牌时间
                } else {
                    buyDate = "19" + year + "年" + monthStr + "月"; // 上牌时间
                }
            }
            bundle.putString("from", "buycar");
            bundle.putString("year", year);//牌照时间
            bundle.putString("buycardate", buyDate);
            //请求曲线
            CurveUtil.getInstance(getActivity()).urlCurve(
                    getActivity(), true, mileagenum, item.getCityName(), buyDate, item.getCarTypeId(), item.getCityId(), item.getCityName(),
                    item.getProvince(), autionName, String.valueOf(item.getCarSourceId()), item.getVehicleCondition().replace("+", "%2B"), year, "buycar");
        } else {
            String sourceFrom = item.getSourceFrom();
            // The source code picks the destination screen. A null source is mapped to "" and
            // reaches default, where nothing opens.
            switch (sourceFrom != null ? sourceFrom : "") {
                case "2":
                    bundle.putString("auctionId", String.valueOf(item.getAuctionId()));
                    bundle.putString("orderserial", item.getOrderSerial());
                    bundle.putInt("showType", 2);
                    openActivity("com.solrino.buyerphone.ui.UiAuction", false, true, false, bundle, REQUEST_AUCTION_DETAIL);
                    break;
                case "3":
                    // A picture URL containing "58cdn" is passed unchanged. Otherwise ".jpg"
                    // becomes "_middle.jpg", for example "a.jpg" turns into "a_middle.jpg".
                    // Kilometres are joined with "万公里".
                    CarPurchasedParseUtil.packagingBundleForAuctionPage(bundle, 2, String.valueOf(item.getAuctionId()), CarPurchasedParseUtil.getCarName(item), CarPurchasedParseUtil.getCarPlace(item.getPlateType()),
                            StringUtils.getConditionGrade(item.getConditionGradeSmall(), item.getVehicleCondition()), "0", item.getStandardCode(), item.getPicture().contains("58cdn") ? item.getPicture() : item.getPicture().replace(".jpg", "_middle.jpg"), null, null
                            , item.getIsNoReserve(), StringUtils.joinStr(item.getKilometers(), "万公里"), CarPurchasedParseUtil.getCarYear(item.getYear()));
                    bundle.putString("orderserial", item.getOrderSerial());
                    openActivity("com.solrino.buyerphone.ui.UiAuctionReport3", false, true, false, bundle, REQUEST_AUCTION_DETAIL);
                    break;
                case "6":
                    // This route opens through ARouter and not openActivity with a request code,
                    // so returning from it never reaches onActivityResult.
                    ARouter.getInstance().build("/App/PurchasedCarForReportSix")
                            .withString("auctionId", String.valueOf(item.getAuctionId()))
                            .withInt("showType", 2)
                            .withString("orderserial", item.getOrderSerial())
                            .withString(BundleKeys.CAR_SOURCE_ID, String.valueOf(item.getCarSourceId()))
                            .withString(BundleKeys.CAR_PICTURE, item.getPicture())
                            .withString("carName", CarPurchasedParseUtil.getCarName(item))
                            .navigation();
                    break;
                case "500":
                    bundle.putString("auctionId", String.valueOf(item.getAuctionId()));
                    bundle.putInt("showType", 2);
                    bundle.putString("orderserial", item.getOrderSerial());
                    openActivity("com.solrino.buyerphone.auction.UiAuctionDetail", false, true, false, bundle, REQUEST_AUCTION_DETAIL);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onBarCodeClick(String carSource) {
        Bundle bundle = new Bundle();
        // The car-source string is passed under the "publishId" key.
        bundle.putString("publishId", carSource);
        openActivity("com.solrino.buyerphone.ui.UiUniqueCode", false, false, false, bundle, -1);
    }

    @Override
    public void onDeliveryDisputedClick(String argumentationUrl) {
        Bundle bundle = new Bundle();
        // Opens the shared web view screen with this URL and title, then records the tracking
        // event.
        bundle.putString("url", argumentationUrl);
        bundle.putString("title", "交付争议");
        openActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
        trackEvent("CarPurchasedSingleAppealed");
    }

    @Override
    public void onScheduleClick(String deliverySchedule) {
        Bundle bundle = new Bundle();
        // Same shared web view screen, here for the delivery schedule URL.
        bundle.putString("url", deliverySchedule);
        bundle.putString("title", "交付进度");
        openActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
        trackEvent("CarPurchasedSingleSchedule");
    }

    @Override
    public void onPayDetailsClick(RespCarbuyData item) {
        Bundle bundle = new Bundle();
        bundle.putString("order_no", item.getOrderSerial());
        bundle.putInt("currentState", item.getCurrentState());//状态
        bundle.putString("from", "singleCar");
        bundle.putInt("transferType", item.getIsAgentTransfer());
        bundle.putString("plateType", item.getPlateType());//牌照
        // Opened with 1015 so that a successful return reloads page one through onActivityResult.
        openActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, true, false, bundle, 1015);
        trackEvent("CarPurchasedSinglePayDetail");
    }

    @Override
    public void onDelayedPay(RespCarbuyData item) {
        Bundle bundle = new Bundle();
        // A delayedPay of 1 opens the web page with code "6", and any other value opens the one
        // with code "2". Both use REQUEST_DIRECT_SALE, so any return reloads.
        if (item.getDelayedPay() == 1) {
            bundle.putString("title", "延期详情");
            bundle.putString("url", SkyNetUrlUtil.getSkyNetH5Url(getActivity(), "6", String.valueOf(item.getAuctionId())));
            bundle.putString("fromPage", "6");
        } else {
            bundle.putString("title", "延时付款");
            bundle.putString("url", SkyNetUrlUtil.getSkyNetH5Url(getActivity(), "2", String.valueOf(item.getAuctionId())));
            bundle.putString("fromPage", "2");
        }

        openActivity("com.solrino.buyerphone.ui.UiDirectSaleVehicle", false, true, false, bundle, REQUEST_DIRECT_SALE);
    }

    @Override
    public void onPayClick(RespCarbuyData item) {
        // A checkStatus of 4 opens the large-payment screen. Every other status goes to the normal
        // online pay screen.
        if (item.getCheckStatus() == 4) {
            Bundle bundle = new Bundle();
            bundle.putString("order_no", item.getOrderSerial());
            bundle.putInt("carId", item.getAuctionId());
            // buyPrice is multiplied by 10000 and truncated by intValue, so a price of 8.5 gives
            // 85000.
            int amount = ArithUtil.mul(new BigDecimal(item.getBuyPrice()), new BigDecimal("10000")).intValue();
            bundle.putInt("carPrice", amount);
            openActivity("com.solrino.buyerphone.ui.UiBigPay", false, true, false, bundle, 1015);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("order_no", item.getOrderSerial());
            bundle.putInt("checkStatus", item.getCheckStatus());
            bundle.putInt("currentState", item.getCurrentState());//状态
            bundle.putInt("transferType", item.getIsAgentTransfer());
            bundle.putString("plateType", item.getPlateType());//牌照
            bundle.putString("from", "singleCar");
            openActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, true, false, bundle, 1015);
        }
        trackEvent("CarPurchasedSinglePay");
    }

    @Override
    public void onRefundDeposit(RespCarbuyData item) {

        // A row with dateType 5 and showDepositButton 1 opens the web refund page with code "3".
        // Every other row opens the native refund screen, whose RESULT_OK return reloads.
        if (item.getDateType() == 5 && item.getShowDepositButton() == 1) {
            Bundle bundle = new Bundle();
            bundle.putString("title", "退过户保证金");
            bundle.putString("url", SkyNetUrlUtil.getSkyNetH5Url(getActivity(), "3", String.valueOf(item.getAuctionId())));
            bundle.putString("fromPage", "3");
            openActivity("com.solrino.buyerphone.ui.UiDirectSaleVehicle", false, true, false, bundle, REQUEST_DIRECT_SALE);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("orderSerial", item.getOrderSerial());
            openActivity("com.solrino.buyerphone.ui.RefundTransferDepositWithJava", false, true, false, bundle, REQUEST_REFUND_DEPOSIT);
        }


    }

    @Override
    public void onDepositClick(RespCarbuyData item) {
        //退过户款
        Bundle bundle = new Bundle();
        bundle.putString("orderSerial", item.getOrderSerial());
        // Opens the same native screen and request code as the non-web branch of onRefundDeposit.
        openActivity("com.solrino.buyerphone.ui.RefundTransferDepositWithJava", false, true, false, bundle, REQUEST_REFUND_DEPOSIT);
    }

    @Override
    public void onInReview(RespCarbuyData item) {
        Bundle bundle = new Bundle();
        bundle.putString("order_no", item.getOrderSerial());
        bundle.putInt("checkStatus", item.getCheckStatus());
        bundle.putInt("currentState", item.getCurrentState());//状态
        bundle.putInt("transferType", item.getIsAgentTransfer());
        bundle.putString("plateType", item.getPlateType());//牌照
        bundle.putString("from", "singleCar");
        // Opened without a request code, so returning from the review screen does not reload the
        // list.
        openActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, false, false, bundle, -1);
    }

    /**
     * Holds the order chosen in onChooseConsignee until the sign-state reply calls
     * openConsigneePage. Each new choice overwrites it.
     */
    private String orderSerial;

    @Override
    public void onChooseConsignee(RespCarbuyData item) {
        // Only the sign-state request starts here. The consignee page opens later from
        // handleMessageImpl, and only if no signing is needed.
        requestSignState();
        orderSerial = item.getOrderSerial();
    }

    private void openConsigneePage() {
        Bundle bundle = new Bundle();
        // Sends status 1 and a request code, so a RESULT_OK return reloads. onShowConsignee sends
        // status 0 and no request code.
        bundle.putInt("status", 1);
        bundle.putString("orderSerial", orderSerial);
        openActivity("com.solrino.buyerphone.ui.UiConsigneeWithJava", false, true, false, bundle, REQUEST_CONSIGNEE);
    }

    @Override
    public void onShowConsignee(RespCarbuyData item) {
        Bundle bundle = new Bundle();
        bundle.putInt("status", 0);
        bundle.putString("orderSerial", item.getOrderSerial());
        openActivity("com.solrino.buyerphone.ui.UiConsigneeWithJava", false, false, false, bundle, -1);
    }

    // A red-packet car's open-account button and its mark: no page or request of that account is in the first
    // commit, so they open nothing.
    @Override
    public void onOpenHbClick(RespCarbuyData item) {
    }

    @Override
    public void onOpenHbImageClick(RespCarbuyData item) {
    }

    private void showNoNetView() {
        noDataView.setVisibility(View.VISIBLE);
        noDataText.setText("网络不给力，请点击屏幕重新加载");
        noDataIcon.setImageResource(R.drawable.base_empty_page_icon_no_net);
        // On this view a tap retries from page one.
        noDataView.setOnClickListener(v -> onNoNetClick(v));
    }

    private void onNoNetClick(View v) {
        reloadFirstPage();
    }

    private void showNoDataView() {
        noDataView.setVisibility(View.VISIBLE);
        noDataText.setText("暂无车辆");
        noDataIcon.setImageResource(R.drawable.ud_buy_car_no_data_img);
        // The listener is cleared so that tapping the empty-list view does not start a reload.
        noDataView.setOnClickListener(null);
    }

    private void hideEmptyView() {
        noDataView.setVisibility(View.GONE);
    }
}
