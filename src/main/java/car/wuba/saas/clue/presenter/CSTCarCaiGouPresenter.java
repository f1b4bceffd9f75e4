/*
 * Drives a filterable, paged purchase list: init reads the launch arguments, registers on the
 * event bus, wires list and filter-button listeners, seeds the city filter and makes the first
 * request. Filter choices come back either through onActivityResult from three picker activities
 * or through the more-options popup callback, each updating mRequestVo or roVo and then restarting
 * from page one. getListData builds query parameters from both filter objects and the page
 * counters, and CarCaiGouBack fills the adapter, advancing mPageNum after each page it applies.
 * Coupon messages from the bus change the adapter's coupon text, and detachView unregisters.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CarCollectAreaActivity;
import car.wuba.saas.clue.activity.CarCollectTypeActivity;
import car.wuba.saas.clue.activity.CarPriceActivity;
import car.wuba.saas.clue.adapter.CarCaiGouAdapter;
import car.wuba.saas.clue.bean.CarCaiGouResultListVo;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.clue.bean.ResultOptionVo;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CSTCarCollectionCaiGouFragment;
import car.wuba.saas.clue.interfaces.CSTCarCaiGouView;
import car.wuba.saas.clue.view.CarCollectionMoreOptionPop;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

public class CSTCarCaiGouPresenter extends BasePresenter<CSTCarCaiGouView> implements
        View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<UIListView> {

    private static final String TAG = "CSTCarCaiGouPresenter";

    /**
     * Created in init, which must run before any coupon message or response handler uses it.
     */
    private CarCaiGouAdapter adapter;

    /**
     * Filters set by the area, brand and price pickers; also handed to each picker activity as the
     * requestvo extra.
     */
    private CarRequestCollectDataVo mRequestVo = new CarRequestCollectDataVo();
    /**
     * Filters from the more-options popup, read in getListData for the rundistance, cheling and
     * status parameters; the popup callback replaces the whole object.
     */
    private ResultOptionVo roVo = new ResultOptionVo();

    /**
     * Next page to request; refreshListData sets it to 1 and each applied response raises it by
     * one, so a load-more asks for the following page.
     */
    private int mPageNum = 1;
    private int mPageSize = 20;

    private Context context;
    private CSTCarCollectionCaiGouFragment mfragment;

    /**
     * Stay empty when the fragment has no arguments, which sends init down the plain list-refresh
     * path.
     */
    private String from = "";
    private String clueid = "";

    /**
     * Matched in onActivityResult to pick which filter result to apply.
     */
    public static final int REQUEST_CODE_AREA = 0;
    public static final int REQUEST_CODE_PINPAI = 1;
    public static final int REQUEST_CODE_JIAGE = 2;

    public static final String CAIGOU_CLUE_EVENT = "caigou_clue_event";

    public CSTCarCaiGouPresenter(Context context, CSTCarCollectionCaiGouFragment mfragment) {
        super();
        this.context = context;
        this.mfragment = mfragment;
    }

    public void init() {
        Bundle bundle = mfragment.getArguments();
        if (bundle != null) {
            from = bundle.getString("from", "");
            clueid = bundle.getString("clueid", "");
        }

        // Needed for onEventMainThread to receive CouponMessage; detachView undoes it.
        EventDispater.getDefault().register(this);
        getView().getListView().setOnItemClickListener(this);
        getView().getListView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getListView().setOnRefreshListener(this);

        adapter = new CarCaiGouAdapter(context, mfragment);
        getView().getListView().setAdapter(adapter);

        getView().getJiaGeDT().setOnClickListener(this);
        getView().getAreaDT().setOnClickListener(this);
        getView().getBrandDT().setOnClickListener(this);
        getView().getMoreDT().setOnClickListener(this);

        // VIP users start with their account's default city, others with the location city saved
        // in shared preferences; either value also becomes the area button label.
        if (User.getInstance().isVip() > 0) {
            String name = User.getInstance().getCityDefaultName();
            mRequestVo.setCityName(name);
            getView().getAreaDT().setLabel(name);
        } else {
            String name = SharedPreferencesUtil.getInstance(context).getString("location_city");
            mRequestVo.setCityName(name);
            getView().getAreaDT().setLabel(name);
        }

        // Entering from the workspace with a clue id loads that clue through callback mode 1
        // instead of the first list page.
        if ("workspace".equals(from) && !TextUtils.isEmpty(clueid)) {
            getCurrentClue(clueid);
        } else {
            refreshListData();
        }
    }

    @Override
    public void detachView() {
        // The check keeps detachView from unregistering when init never registered or it already
        // unregistered.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        super.detachView();
    }

    /**
     * 处理优惠券消息，更新列表中的优惠券显示
     */
    @Subscribe
    public void onEventMainThread(CouponMessage msg) {
        if (msg != null) {
            String couponReDeemCode = msg.getReDeemCode();// 优惠券的兑换码
            String couponPrice = msg.getCouponPrice();// 优惠券的价格
            // Any price other than the empty string and noData passes the whole message to the
            // adapter; otherwise the coupon text is cleared with null. couponPrice must not be
            // null, since equals is called on it.
            if (!couponPrice.equals("") && !couponPrice.equals("noData")) {
                adapter.setUseCouponTxt(msg);
            } else {
                adapter.setUseCouponTxt(null);
            }
        }
    }

    /**
     * 获取当前的线索，从工作台进入时使用
     */
    private void getCurrentClue(String clueId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clueId", clueId);

        Logger.d(TAG, "getCurrentClue params:" + params.toString());

        // Shares the list's response handler, with mode 1 so the response resets paging and
        // replaces the adapter's contents.
        CarHttpClient.getInstance().get(ConfigUrl.CAR_CAIGOU_DETAIL, params, new CarCaiGouBack(1));
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click but launched only for the three picker buttons; the
        // results go to the fragment, since startActivityForResult is called on it.
        Intent it = new Intent();
        int id = v.getId();
        if (id == R.id.car_collect_area) {
            AnalyticsAgent.getInstance().onEvent(context, "scxs_cs");
            Logger.trace("car_shouche_city_click");
            it.setClass(context, CarCollectAreaActivity.class);
            it.putExtra("requestvo", mRequestVo);
            mfragment.startActivityForResult(it, REQUEST_CODE_AREA);
        } else if (id == R.id.car_collect_brand) {
            AnalyticsAgent.getInstance().onEvent(context, "scxs_pp");
            Logger.trace("car_shouche_pinpai_click");
            it.setClass(context, CarCollectTypeActivity.class);
            it.putExtra("requestvo", mRequestVo);
            mfragment.startActivityForResult(it, REQUEST_CODE_PINPAI);
        } else if (id == R.id.car_collect_jiage) {
            AnalyticsAgent.getInstance().onEvent(context, "scxs_jg");
            it.setClass(context, CarPriceActivity.class);
            it.putExtra("requestvo", mRequestVo);
            mfragment.startActivityForResult(it, REQUEST_CODE_JIAGE);
        } else if (id == R.id.car_collect_more) {
            AnalyticsAgent.getInstance().onEvent(context, "scxs_gd");
            toMore();
        }
    }

    private void toMore() {
        CarCollectionMoreOptionPop pop = new CarCollectionMoreOptionPop();
        // The popup is filled with the current roVo, and its callback replaces roVo and refreshes
        // the list.
        pop.init(context, R.layout.clue_qiugou_more_condition_pop,
                getView().getChooseLayout())
                .setData(1, roVo)
                .setResultCallBack(new mResultCallBack())
                .show();
    }

    /**
     * 处理筛选页面返回的结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent, as when a picker closes without a result, leaves filters and list
        // untouched; unknown request codes are ignored too.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_AREA:
                // The list is refreshed after each picker even when the result code was not 0 and
                // no filter changed.
                conditionFromArea(resultCode, data);
                refreshListData();
                break;
            case REQUEST_CODE_PINPAI:
                conditionFromType(resultCode, data);
                refreshListData();
                break;
            case REQUEST_CODE_JIAGE:
                conditionFromJiaGe(resultCode, data);
                refreshListData();
                break;
        }
    }

    private void conditionFromArea(int resultCode, Intent data) {
        // Only result code 0 applies the choice; the area name becomes the button label while city
        // name and ids go into the request.
        if (resultCode == 0) {
            String area = data.getStringExtra("area");
            String province = data.getStringExtra("province");
            String cityname = data.getStringExtra("city");
            String cityid = data.getStringExtra("ids");

            Logger.d(TAG, "setArea:", area, province, cityname, cityid);

            mRequestVo.setAreaName(area);
            mRequestVo.setProvinceName(province);
            mRequestVo.setCityName(cityname);
            mRequestVo.setCityIds(cityid);

            getView().getAreaDT().setLabel(area);
        }
    }

    private void conditionFromType(int resultCode, Intent data) {
        if (resultCode == 0) {
            String typename = data.getStringExtra("name");
            String brandid = data.getStringExtra("brandvid");
            String brandname = data.getStringExtra("brandname");
            String linevid = data.getStringExtra("linevid");
            String linename = data.getStringExtra("linename");

            Logger.d(TAG, "setBrand:", typename, brandid, linevid);

            mRequestVo.setTypeName(typename);
            mRequestVo.setBrandVid(brandid);
            mRequestVo.setBrandName(brandname);
            mRequestVo.setLineName(linename);
            mRequestVo.setLineVid(linevid);

            getView().getBrandDT().setLabel(typename);
        }
    }

    private void conditionFromJiaGe(int resultCode, Intent data) {
        if (resultCode == 0) {
            String startprice = data.getStringExtra("startprice");
            String endprice = data.getStringExtra("endprice");
            // A missing section defaults to -1, which falls into the range-label branch below.
            int pricesection = data.getIntExtra("pricesection",-1);

            Logger.d(TAG, "jiage:", startprice, endprice);

            mRequestVo.setStartPrice(startprice);
            mRequestVo.setEndPrice(endprice);
            mRequestVo.setPriceSection(pricesection);

            // Section 0 restores the default label; the last section of clue_JiaGeOption gets an
            // open-ended label built from startprice. With six titles, section 5 takes that path,
            // while section 2 shows getPrice with underscores turned into dashes, so 10_15 shows
            // as 10-15.
            if (pricesection == 0) {
                getView().getJiaGeDT().setLabel("价格");
            } else {
                String[] titles = context.getResources().getStringArray(R.array.clue_JiaGeOption);
                if ((pricesection + 1) == titles.length) {
                    getView().getJiaGeDT().setLabel(startprice + "万以上");
                } else {
                    getView().getJiaGeDT().setLabel(mRequestVo.getPrice().replace("_", "-") + "万");
                }
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        // A header pull restarts from page one; a footer pull asks for the next page without
        // resetting the counter.
        if (refreshView.isHeaderShown()) {
            refreshListData();
        } else {
            loadMoreListData();
        }
    }

    /**
     * 刷新列表数据
     */
    public void refreshListData() {
        mPageNum = 1;
        getListData();
    }

    /**
     * 加载更多数据
     */
    private void loadMoreListData() {
        getListData();
    }

    /**
     * 获取采购列表的数据
     */
    private void getListData() {
        HashMap<String, String> params = new HashMap<>();
        // With mPageNum 3 and mPageSize 20 the request asks for page 3 of 20 rows, both sent as
        // decimal strings.
        params.put("pageNum", "" + mPageNum);
        params.put("pageSize", "" + mPageSize);

        // A filter is added only when it is not empty, so unset filters are left out instead of
        // being sent blank.
        if (!TextUtils.isEmpty(mRequestVo.getCityName())) {
            params.put("cityName", mRequestVo.getCityName());
        }
        if (!TextUtils.isEmpty(mRequestVo.getBrandVid())) {
            params.put("brandValue", mRequestVo.getBrandVid());
        }
        if (!TextUtils.isEmpty(mRequestVo.getLineVid())) {
            params.put("chexiValue", mRequestVo.getLineVid());
        }
        if (!TextUtils.isEmpty(mRequestVo.getLineVid())) {
            params.put("chexiValue", mRequestVo.getLineVid());
        }
        // A price equal to the literal in this check is left out, the same as an empty one.
        if (!TextUtils.isEmpty(mRequestVo.getPrice()) && !"不限".equals(mRequestVo.getPrice())) {
            params.put("priceQJ", mRequestVo.getPrice());
        }
        if (!TextUtils.isEmpty(roVo.getLicheng())) {
            params.put("rundistance", roVo.getConvertedLiCheng());
        }
        if (!TextUtils.isEmpty(roVo.getAge())) {
            params.put("cheling", roVo.getConvertedAge());
        }
        // Status is 1 only when roVo's status equals the first entry of clue_StatusOption; any
        // other value, including null before the popup is used, sends 2.
        String[] state = context.getResources().getStringArray(R.array.clue_StatusOption);
        if (state[0].equals(roVo.getZhuangtai())) {
            params.put("status", "1");
        } else {
            params.put("status", "2");
        }

        Logger.d(TAG, "getListData params:" + params.toString());

        // Mode 0 marks a list request, so the callback keeps the current page counter.
        CarHttpClient.getInstance().get(ConfigUrl.CAR_CAIGOU_GETLIST, params, new CarCaiGouBack(0));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Looked up on the hosting activity rather than the fragment view, so context must be an
     * Activity; used as the list's empty view when a response leaves the adapter empty.
     */
    private View getEmptyView() {
        return ((Activity)context).findViewById(R.id.car_collect_nodata_tip);
    }

    public void onDestroy() {

    }

    /**
     * from is 1 for the single-clue request and 0 for list pages, and only decides whether paging
     * is reset before data is added.
     */
    private class CarCaiGouBack extends JsonCallback<CarCaiGouResultListVo> {
        private int from = 0;

        public CarCaiGouBack(int f) {
            from = f;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        @Override
        public void onError(int e, Exception e2) {
            // Shows a toast and stops the refresh indicator; the page counter and adapter stay as
            // they were, so a retry asks for the same page.
            Logger.d(TAG, "onError:" + e + " Exception:" + e2.getMessage());
            e2.printStackTrace();
            WBToast.make((Activity)context, "网络异常", Style.FAIL).show();
            getView().getListView().onRefreshComplete();
        }

        @Override
        public void onResponse(CarCaiGouResultListVo response) {
            // A non-zero response code shows the server message and completes the refresh
            // indicator.
            if (response.getRespCode() == 0) {
                if (response.getRespData() != null) {
                    if (from == 1) {
                        mPageNum = 1;
                    }
                    // On page 1 the adapter is cleared before adding, so a refresh replaces the
                    // list while later pages append. A refresh sets mPageNum to 1, clears, adds 20
                    // rows and moves to 2; a load-more then appends page 2 and moves to 3.
                    if (mPageNum == 1) {
                        adapter.clearData();
                    }
                    adapter.addData(response.getRespData());
                    getView().getListView().onRefreshComplete();
                    mPageNum ++;

                    // When the adapter still has no rows after adding, the list gets the empty
                    // view.
                    if (adapter.getCount() == 0) {
                        getView().getListView().setEmptyView(getEmptyView());
                        getView().getListView().onRefreshComplete();
                    }
                }
            } else {
                WBToast.make((Activity)context, response.getErrMsg(), Style.FAIL).show();
                getView().getListView().onRefreshComplete();
            }
        }
    }

    /**
     * Receives the popup's chosen options; replacing roVo before refreshListData makes the new
     * request use them from page one.
     */
    class mResultCallBack implements CarCollectionMoreOptionPop.resultCallBack {

        @Override
        public void callback(ResultOptionVo vo) {
            roVo = vo;
            refreshListData();
        }
    }
}
