/*
 * Drives the VIP purchase-request clue list. It reads launch arguments and the user's city, wires
 * the filter headers and pull-to-refresh to itself, and loads pages of results from the server
 * into the adapter. Filter choices come back through onActivityResult or the status popup and are
 * stored in mRequestVo or rVo, and each choice reloads from page 1. Each list request is built
 * from pageNum plus the current filters, and its callback either appends to showData or, on page
 * 1, replaces it. A generation counter turns late responses from superseded reloads into no-ops,
 * and init must run before the click, refresh and callback paths, since it creates the adapter and
 * list references they use.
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
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CarCollectAreaActivity;
import car.wuba.saas.clue.activity.CarCollectTypeActivity;
import car.wuba.saas.clue.activity.CarPriceActivity;
import car.wuba.saas.clue.adapter.CarSellFlueAdapter;
import car.wuba.saas.clue.bean.CarRequestCollectDataVo;
import car.wuba.saas.clue.bean.CarSellClueListVipVo;
import car.wuba.saas.clue.bean.CarSellClueVipVo;
import car.wuba.saas.clue.bean.ResultOptionVo;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;
import car.wuba.saas.clue.interfaces.CarSellClueVipView;
import car.wuba.saas.clue.view.CarCollectionMoreChildOptionPop;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 车源信息列表-vip列表逻辑处理类
 *
 */
public class CarSellClueVipPresenter extends BasePresenter<CarSellClueVipView> implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<UIListView> {
    public static final String TAG = "CarSellClueVipPresenter";
    public static final String SELL_CLUE_EVENT = "sell_clue_event";
    public static final int REQUEST_CODE_AREA = 0;
    public static final int REQUEST_CODE_PINPAI = 1;
    public static final int REQUEST_CODE_JIAGE = 2;
    private Context context;
    private CarSellClueVipFragment mfragment;
    /**
     * Next page to request. It is set to 1 before a reload and incremented after each success
     * response with non-null data, so a load-more asks for the page after the last one shown.
     */
    private int pageNum = 1;
    // Goes up on every reload from page 1, so responses to requests sent before it are dropped.
    private int requestGeneration = 0;
    /**
     * Sent as the pageSize parameter of every list request.
     */
    private String pageSize = "20"; //固定20条
    /**
     * Rows gathered across pages. It is cleared when a page-1 response arrives, and the whole list
     * is handed to the adapter after each page.
     */
    private ArrayList<CarSellClueListVipVo> showData = new ArrayList<>(); //主要是处理数据集合
    private PullToRefreshListView listView;
    private CarSellFlueAdapter adapter;
    /**
     * Holds the chosen status text, whose value decides the status parameter of every list
     * request.
     */
    private ResultOptionVo rVo;
    /**
     * Launch source and clue id from the fragment arguments. When from is "workspace" and clueid
     * is non-empty, init loads that single clue instead of the list.
     */
    private String from = "";
    private String clueid = "";

    public CarSellClueVipPresenter(Context context, CarSellClueVipFragment fragment) {
        this.context = context;
        mfragment = fragment;
        rVo = new ResultOptionVo();
    }


    /**
     * Must run once after the view is attached, because it calls getView() and creates the adapter
     * that the callbacks use. It registers for bus events before any request is sent.
     */
    public void init() {
        AnalyticsAgent.getInstance().onEvent(context, "xs_qg_cg");
        EventDispater.getDefault().register(this);
        Bundle mBundle = mfragment.getArguments();
        if (mBundle != null) {
            from = mBundle.getString("from", "");
            clueid = mBundle.getString("clueid", "");
        }
        adapter = new CarSellFlueAdapter(context,mfragment);
        listView = getView().getListView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(this);
        getView().getJiaGeDT().setOnClickListener(this);
        getView().getAreaDT().setOnClickListener(this);
        getView().getBrandDT().setOnClickListener(this);
        getView().getStatusDT().setOnClickListener(this);
        // A VIP (isVip above 0) starts filtered to the account's default city. Other users start
        // with the city saved under location_city in shared preferences; if that is empty, no
        // cityName parameter is sent.
        if (User.getInstance().isVip() > 0) {
            String cityname = User.getInstance().getCityDefaultName();
            mRequestVo.setCityName(cityname);
            getView().getAreaDT().setLabel(cityname);
        } else {
            String location_city = SharedPreferencesUtil.getInstance(context).getString("location_city");
            mRequestVo.setCityName(location_city);
            getView().getAreaDT().setLabel(location_city);
        }
        // When opened from the workspace with a clue id, the first request fetches that clue
        // through the same callback type with from set to 1, so its result replaces the list.
        // Otherwise the page-1 list is loaded.
        if ("workspace".equals(from)&&!TextUtils.isEmpty(clueid)){
            getCurrentClue(clueid);
        }else {
            refreshListData();
        }

    }

    @Override
    public void detachView() {
        // Guarded so that detachView can run whether or not init registered this presenter.
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
        super.detachView();
    }

    @Subscribe
    public void onEventMainThread(CouponMessage couponMessage) {
        if (couponMessage != null) {
            String reDeemCode = couponMessage.getReDeemCode();
            String couponPrice = couponMessage.getCouponPrice();
            // An empty price or the "noData" marker clears the adapter's coupon text; that marker
            // is what the coupon list presenter returns when it holds no coupons. Any other price
            // passes the message on to the adapter.
            if (!couponPrice.equals("") && !couponPrice.equals("noData")) {
                adapter.setUseCouponTxt(couponMessage);
            } else {
                adapter.setUseCouponTxt(null);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each filter header starts its picker with the current mRequestVo as the requestvo extra,
        // and the request code routes the result back through onActivityResult.
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.car_collect_area) {
            AnalyticsAgent.getInstance().onEvent(context, "qgxx_cs");
            intent.setClass(context, CarCollectAreaActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_AREA);
        } else if (id == R.id.car_collect_brand) {
            AnalyticsAgent.getInstance().onEvent(context, "qgxx_pp");
            intent.setClass(context, CarCollectTypeActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_PINPAI);
        } else if (id == R.id.car_collect_jiage) {
            AnalyticsAgent.getInstance().onEvent(context, "qgxx_jg");
            intent.setClass(context, CarPriceActivity.class);
            intent.putExtra("requestvo", mRequestVo);
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_JIAGE);
        } else if (id == R.id.car_qiugou_status) {
            AnalyticsAgent.getInstance().onEvent(context, "qgxx_zt");
            // Status is picked in a popup rather than an activity, so the choice comes back
            // through mResultCallBack and not onActivityResult.
            CarCollectionMoreChildOptionPop.getInstance().init(context, R.layout.clue_qiugou_more_condition_pop, getView().getChooseLayout())
                    .setData(0, rVo.getZhuangtai())
                    .setShaiXuanButtonVisible(View.GONE)
                    .setResultCallBack(new mResultCallBack()).show();
        }
    }

    /**
     * 区域，品牌，价格 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent skips both the condition update and the reload. A non-null one reloads
        // page 1 even when the result code is not 0 and no condition changed.
        if (data == null) return;
        switch (requestCode) {
            case REQUEST_CODE_AREA:
                conditionFromArea(resultCode, data);
                break;
            case REQUEST_CODE_PINPAI:
                conditionFromType(resultCode, data);
                break;
            case REQUEST_CODE_JIAGE:
                conditionFromJiaGe(resultCode, data);
                break;
        }
        Logger.d(TAG, "mRequestVo:", JSON.toJSONString(mRequestVo));
        refreshListData();
    }

    /**
     * Although declared here, this field initializer has already run when the constructor body and
     * init execute.
     */
    private CarRequestCollectDataVo mRequestVo = new CarRequestCollectDataVo();

    private void conditionFromArea(int resultCode, Intent data) {
        // Only result code 0 copies the returned area, province, city and city ids into the
        // request and relabels the area header.
        if (resultCode == 0) {
            String areaName = data.getStringExtra("area");
            String provinceName = data.getStringExtra("province");
            String cityName = data.getStringExtra("city");
            String cityIds = data.getStringExtra("ids");
            Logger.d(TAG, "setArea:", areaName, provinceName, cityName, cityIds);
            mRequestVo.setAreaName(areaName);
            mRequestVo.setProvinceName(provinceName);
            mRequestVo.setCityName(cityName);
            mRequestVo.setCityIds(cityIds);
            getView().getAreaDT().setLabel(areaName);
        }
    }

    /**
     * Only result code 0 stores the brand and series ids and names; typeName becomes the brand
     * header label.
     */
    private void conditionFromType(int resultCode, Intent data) {
        if (resultCode == 0) {
            String typeName = data.getStringExtra("name");
            String brandVid = data.getStringExtra("brandvid");
            String brandName = data.getStringExtra("brandname");
            String lineVid = data.getStringExtra("linevid");
            String lineName = data.getStringExtra("linename");
            Logger.d(TAG, "setBrand:", typeName, brandVid, lineVid);
            mRequestVo.setTypeName(typeName);
            mRequestVo.setBrandVid(brandVid);
            mRequestVo.setBrandName(brandName);
            mRequestVo.setLineName(lineName);
            mRequestVo.setLineVid(lineVid);
            getView().getBrandDT().setLabel(typeName);
        }
    }

    private void conditionFromJiaGe(int resultCode, Intent data) {
        if (resultCode == 0) {
            String startprice = data.getStringExtra("startprice");
            String maxprice = data.getStringExtra("endprice");
            // pricesection is -1 when the extra is absent.
            int pricesection = data.getIntExtra("pricesection", -1);
            Logger.d(TAG, "jiage:", startprice, maxprice);
            mRequestVo.setStartPrice(startprice);
            mRequestVo.setEndPrice(maxprice);
            mRequestVo.setPriceSection(pricesection);
            // Index 0 restores the plain label. The last index of clue_JiaGeOption (its length
            // minus 1) is open-ended and shows the start price followed by 万以上. Any other index
            // shows the range from getPrice, so a value of "5_10" is labelled "5-10万".
            if (pricesection == 0) {
                getView().getJiaGeDT().setLabel("价格");
            } else if (pricesection + 1 == context.getResources().getStringArray(R.array.clue_JiaGeOption).length) {
                getView().getJiaGeDT().setLabel(startprice + "万以上");
            } else {
                getView().getJiaGeDT().setLabel(mRequestVo.getPrice().replace("_", "-") + "万");
            }
        }
    }

    // 异常统一处理
    private void showError(String msg) {
        // WBToast needs an Activity, so context must be one. The spinner is also stopped so the
        // pull gesture ends.
        WBToast.make((Activity) context, msg, Style.FAIL).show();
        listView.onRefreshComplete();
    }

    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        // Pull-down (header shown) reloads from page 1. Pull-up, which Mode.BOTH allows, fetches
        // the next page with the current filters.
        if (refreshView.isHeaderShown()) {
            refreshListData();
        } else {
            loadMoreListData();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * The page is reset and the generation bumped before the request is built, so the new callback
     * captures the new generation and callbacks from earlier requests are ignored.
     */
    public void refreshListData() {
        resetPageNum();
        requestGeneration++;
        getSellCarFlueData();
    }

    /**
     * Leaves pageNum and requestGeneration as they are, so the callback appends the next page
     * unless a reload starts first.
     */
    private void loadMoreListData() {
        getSellCarFlueData();
    }

    public void resetPageNum() {
        pageNum = 1;
    }

    /**
     * 修改状态回调
     */
    class mResultCallBack implements CarCollectionMoreChildOptionPop.resultCallBack {

        /**
         * Stores the chosen status text in rVo, relabels the header and reloads page 1; level and
         * position are not used.
         */
        @Override
        public void callback(String zhuangtai, int level, int position) {
            rVo.setZhuangtai(zhuangtai);
            getView().getStatusDT().setLabel(zhuangtai);
            refreshListData();
        }
    }

    /**
     * 获取车源列表数据
     */
    public void getSellCarFlueData() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize);
        // Each filter is sent only when it is set. An empty or null city, brand, series or price
        // leaves its parameter out, and a price of 不限 counts as no price filter.
        if (!TextUtils.isEmpty(mRequestVo.getCityName())) {//获取列表的城市参数
            params.put("cityName", mRequestVo.getCityName());
        }
        if (!TextUtils.isEmpty(mRequestVo.getBrandVid())) {
            params.put("brandValue", mRequestVo.getBrandVid());
        }
        if (!TextUtils.isEmpty(mRequestVo.getLineVid())) {
            params.put("chexiValue", mRequestVo.getLineVid());
        }
        if (!TextUtils.isEmpty(mRequestVo.getPrice())&&!"不限".equals(mRequestVo.getPrice())) {
            params.put("priceQJ", mRequestVo.getPrice());
        }

        // The first entry of clue_StatusOption maps to status 1. Any other value, including a
        // status not yet chosen, maps to 2.
        String[] statusOptionArrays = context.getResources().getStringArray(R.array.clue_StatusOption);
        if (statusOptionArrays[0].equals(rVo.getZhuangtai())) {//传递车源状态
            params.put("status", "1");
        } else {
            params.put("status", "2");
        }
        Logger.d(TAG, "getSellCarFlueData params:" + params.toString());

        // The 0 marks a list request, so the callback appends or replaces rows according to
        // pageNum.
        CarHttpClient.getInstance().get(ConfigUrl.SELL_CAR_VIP_GETLIST, params, new CarSellClueVipCallBack(0));
    }

    /**
     * 获取当前选中的线索
     */
    private void getCurrentClue(String clueid){
        Map<String,String> params = new HashMap<>();
        params.put("clueId",clueid);
        Logger.d(TAG,"getCurrentClue params:"+params.toString());
        // Uses the list callback with from set to 1, so the returned data becomes the whole list.
        // The generation it captures is whatever the counter holds at this moment.
        CarHttpClient.getInstance().get(ConfigUrl.CAR_QIUGOU_DETAIL,params,new CarSellClueVipCallBack(1));
    }

    /**
     * 车源列表请求数据后回调
     */
    private class CarSellClueVipCallBack extends JsonCallback<CarSellClueVipVo> {
        /**
         * 0 for list pages, 1 for the single-clue request.
         */
        private int from = 0;
        /**
         * Captured when the callback is constructed, just before the request is sent, and compared
         * with the current counter when the response arrives.
         */
        private final int generation = requestGeneration;
        public CarSellClueVipCallBack(int from){
            this.from = from;
        }

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        @Override
        public void onError(int i, Exception e) {
            showError("网络异常");
            listView.onRefreshComplete();
        }

        @Override
        public void onResponse(CarSellClueVipVo carSellClueVipVo) {
            // A reload started after this request was sent makes the response stale. Dropping it
            // stops an older page from overwriting or appending to the newer list.
            if (generation != requestGeneration) {
                return;
            }
            if (carSellClueVipVo.getRespCode() == 0) {
                // A success response with null data changes nothing except stopping the
                // spinner.
                if (carSellClueVipVo.getRespData() == null) {
                    listView.onRefreshComplete();
                }
                if (carSellClueVipVo.getRespData() != null) {
                    // The single-clue result always replaces the list, and pageNum then advances
                    // to 2 like any first page.
                    if (from == 1){
                        pageNum = 1;
                    }
                    if (pageNum == 1) {
                        showData.clear();
                    }
                    showData.addAll(carSellClueVipVo.getRespData());
                    adapter.setVipData(showData);
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    // Advanced only here, so a failed request or one with null data requests the
                    // same page again next time.
                    pageNum++;

                    // After an empty result the list shows the car_post_default_text view as its
                    // empty view.
                    if (adapter.getCount() == 0) {
                        setEmptyView();
                    }
                }
            } else {
                showError(carSellClueVipVo.getErrMsg());
            }
        }
    }

    /**
     * Returns the product id of the user's first VipInfo, or 0 when that list is empty.
     */
    private int getProductId(User user) {
        int productId = 0;
        if (user.getVipInfos().size() > 0) {
            VipInfo vipInfo = user.getVipInfos().get(0);
            productId = vipInfo.getProductId();
        }
        return productId;
    }


    private void setEmptyView() {
        // Looks the empty view up through the Activity, so context must be the Activity that holds
        // it.
        listView.setEmptyView(((Activity) context).findViewById(R.id.car_post_default_text));
        listView.onRefreshComplete();
    }
}
