/*
 * Drives the priority-refresh car list screen: it fetches pages of listings for the activity's
 * category, fills the list adapter, keeps the select-all bar and confirm button in step with the
 * adapter's selection, and opens a time sheet when a row is tapped. init reads the activity's
 * views, cateInfo and functionsItem and creates the adapter, so it must run before any load.
 * refreshDatas resets the page and loadDatas sends a GET whose URL and parameters are both chosen
 * by category id; RequestCallback then replaces or appends adapter rows and advances pageNum. The
 * presenter stays subscribed to the event bus from construction until detachView.
 */
package car.wuba.saas.market.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.market.BusinessOptView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.AnalyticsEvent;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.common.MarketingEvent;
import car.wuba.saas.market.model.CarCluesDatas;
import car.wuba.saas.component.model.HbSelectDataBean;
import car.wuba.saas.market.model.RequestVo;
import car.wuba.saas.market.view.activity.BizPrioRefreshActivity;
import car.wuba.saas.market.view.adapter.BizPrioRefreshCarListAdapter;
import car.wuba.saas.market.widgets.PrioRefreshTimeActionSheet;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class BizPrioRefreshPresenter extends BasePresenter<BusinessOptView> implements View.OnClickListener {
    /**
     * Page size sent with every category's request; whether more pages are fetched depends only on
     * infoIds and the request type.
     */
    private static final int PAGESIZE = 20;

    /**
     * One-based page to request next; refreshDatas sets it to 1 and only a successful response
     * increments it, so a failed load retries the same page.
     */
    private int pageNum = 1;
    private BizPrioRefreshActivity activity;
    private RequestVo requestVo = new RequestVo();
    /**
     * Request types chosen by index: index 1 is set as the starting type, index 4 is switched to
     * index 3 on pull-down, and index 4 also stops load-more.
     */
    private String[] typeArr = {"refresh", "priority", "top", "all", "youxianpush", "youxianrefreshpush"};
    private BizPrioRefreshCarListAdapter mAdapter;

    /**
     * Sent as infoIds in every category's request; cleared after a successful first page, and
     * while it is non-empty a pull-up loads nothing further.
     */
    public String infoIds = null;
    public static final String PAY_FLOW_BATCH_PUSH_ACTION = "pay_flow_batch_push_action";

    public BizPrioRefreshPresenter(BizPrioRefreshActivity activity) {
        this.activity = activity;
        // The isRegistered check keeps the subscriber from being registered twice; detachView
        // undoes the registration.
        if (!EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().register(this);
        }
    }

    public void init(Intent intent) {
        dealJumpParameter(intent);
        // sign 为 4 时保留内容区域原有边距
        if (4 != activity.functionsItem.getSign()) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) activity.content_ll.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            activity.content_ll.setLayoutParams(layoutParams);
        }
        activity.pullToRefreshRecyclerView.setOnRefreshListener(new RefreshListener());
        mAdapter = new BizPrioRefreshCarListAdapter(activity, activity.cateInfo.getId(), 1, activity.functionsItem);
        mAdapter.setOnClickListener(new MyOnClickListener());
        activity.pullToRefreshRecyclerView.setAdapter(mAdapter);
        activity.checkbox_all_ctrl_tv.setOnClickListener(this);
        activity.confirm_button.setOnClickListener(this);
    }

    private void dealJumpParameter(Intent intent) {
        requestVo.setType(typeArr[1]);
    }

    @Override
    public void detachView() {
        super.detachView();
        if (EventDispater.getDefault().isRegistered(this)) {
            EventDispater.getDefault().unRegister(this);
        }
    }

    /**
     * The select-all box is checked only when every pushable row is selected and at least one
     * exists; confirm is enabled only when something is selected and something is pushable. For
     * example (3, 3) checks the box and enables confirm, (2, 5) leaves it unchecked with confirm
     * enabled, and (0, 0) leaves both off.
     */
    private void updateBottomView(int selectedNum, int canPushCount) {
        if (selectedNum == canPushCount && canPushCount != 0) {
            activity.checkbox_all_ctrl_tv.setSelected(true);
            activity.checkbox_all_ctrl_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.checked_pressed, 0, 0, 0);
        } else {
            activity.checkbox_all_ctrl_tv.setSelected(false);
            activity.checkbox_all_ctrl_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.unchecked, 0, 0, 0);

        }
        activity.checkbox_all_ctrl_tv.setText(String.format(activity.getString(R.string.market_priority_push_selete_all), selectedNum, canPushCount));
        if (selectedNum != 0 && canPushCount != 0) {
            activity.confirm_button.setEnabled(true);
        } else {
            activity.confirm_button.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.confirm_button == id) {
            if (mAdapter.getSelectedNum() == 0) return;
        } else if (R.id.checkbox_all_ctrl_tv == id) {
            // Toggles on the box's current state: a checked box clears the adapter's selection and
            // shows 0 of canPushCount, otherwise every pushable row is selected and the label
            // shows, say, 5 of 5.
            if(activity.checkbox_all_ctrl_tv.isSelected()){
                activity.checkbox_all_ctrl_tv.setSelected(false);
                mAdapter.clearSelectedNum();
                updateBottomView(0, mAdapter.getCanPushCount());
            }else{
                activity.checkbox_all_ctrl_tv.setSelected(true);
                mAdapter.setAllSelected();
                updateBottomView( mAdapter.getCanPushCount(),  mAdapter.getCanPushCount());
            }
        }
    }

    public void refreshDatas(boolean isShowLoading) {
        pageNum = 1;
        loadDatas(isShowLoading);
    }

    private void loadMoreDatas() {
        loadDatas(false);
    }

    /**
     * isShowLoading only decides whether the loading view appears; onAfter hides it again whatever
     * the outcome, and load-more always passes false.
     */
    private void loadDatas(boolean isShowLoading) {
        String url = getLoadDatasUrl();
        getView().showLoadingView(isShowLoading, "");
        CarHttpClient.getInstance().get(url, getParamers(), new RequestCallback());
    }

    /**
     * Category ids other than these four leave the URL empty; for id 29 the endpoint depends on
     * whether User reports isVip() above 0.
     */
    private String getLoadDatasUrl() {
        String url = "";
        switch (activity.cateInfo.getId()) {
            case 4293: // 客车
                url = ConfigUrl.CAR_MANAGER_KECHE_URL;
                break;
            case 4291: // 工程车
                url = ConfigUrl.CAR_MANAGER_GCC_URL;
                break;
            case 4292: // 货车
                url = ConfigUrl.CAR_MANAGER_HUOCHE_URL;
                break;
            case 29: // 二手车
                if (User.getInstance().isVip() > 0) {
                    url = ConfigUrl.CAR_MANAGER_ALL_CAR;
                } else {
                    url = ConfigUrl.CAR_MANAGER_NOVIP_LIST;
                }
                break;
        }
        return url;
    }

    /**
     * Ids outside the four cases keep the empty map created here; each helper builds and returns
     * its own fresh map.
     */
    private Map<String, String> getParamers() {
        Map<String, String> params = new HashMap<>();
        switch (activity.cateInfo.getId()) {
            case 4293: // 客车
                params = getKcParam();
                break;
            case 4291: // 工程车
                params = getGccParam();
                break;
            case 4292: // 货车
                params = getHcParam();
                break;
            case 29: // 二手车
                params = getEscParam();
                break;
        }

        return params;
    }

    private Map<String, String> getEscParam() {
        Map<String, String> params = new HashMap<>();
        User user = User.getInstance();
        params.put("uid", String.valueOf(user.getUid()));
        params.put("type", requestVo.getType());
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        // Uses the first VIP entry's product id, or 0 when the user has no VIP entries.
        params.put("productid",String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0));
        params.put("infoType", String.valueOf(1));
        if (!TextUtils.isEmpty(requestVo.getId()))
            params.put("brandValue", requestVo.getId());
        params.put("sign", String.valueOf(activity.functionsItem.getSign()));

        params.put("infoIds", infoIds);

        return params;
    }

    /**
     * The truck, coach and construction helpers send the same fields and differ only in which
     * per-category VIP flag of User fills isvip.
     */
    private Map<String, String> getHcParam() {
        Map<String, String> params = new HashMap<>();
        User user = User.getInstance();
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        params.put("infoType", String.valueOf(1));
        params.put("isvip", String.valueOf(user.getIsHcVip()));
        params.put("sign", String.valueOf(activity.functionsItem.getSign()));
        params.put("infoIds", infoIds);
        return params;
    }

    private Map<String, String> getKcParam() {
        Map<String, String> params = new HashMap<>();
        User user = User.getInstance();
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        params.put("infoType", String.valueOf(1));
        params.put("isvip", String.valueOf(user.getIsKcVip()));
        params.put("sign", String.valueOf(activity.functionsItem.getSign()));
        params.put("infoIds", infoIds);
        return params;
    }

    private Map<String, String> getGccParam() {
        Map<String, String> params = new HashMap<>();
        User user = User.getInstance();
        params.put("pagesize", String.valueOf(PAGESIZE));
        params.put("pagenum", String.valueOf(pageNum));
        params.put("infoType", String.valueOf(1));
        params.put("isvip", String.valueOf(user.getIsGccVip()));
        params.put("sign", String.valueOf(activity.functionsItem.getSign()));
        params.put("infoIds", infoIds);
        return params;
    }

    private class RequestCallback extends JsonCallback<CarCluesDatas> {
        @Override
        public void onAfter() {
            super.onAfter();
            if (getView() != null) {
                getView().showLoadingView(false, "");
            }
        }

        @Override
        public void onError(int errCode, Exception e) {
            // On a network error the error view is shown; on the first page the list is also
            // emptied and the no-data view is shown with the same message.
            getView().showErrorView(activity.getString(R.string.market_fail_network_maininterface));
            // pageNum is not advanced here, so a later pull-up asks for the same page again.
            activity.pullToRefreshRecyclerView.onRefreshComplete();
            if (pageNum == 1) {
                mAdapter.setDatas(null);
                getView().showNodataView(activity.getResources().getString(R.string.market_fail_network_maininterface));
            }
        }

        @Override
        public synchronized void onResponse(CarCluesDatas result) {
            // A non-zero respCode shows the server message, completes the pull-to-refresh spinner
            // and returns before touching the adapter or pageNum.
            if (result.getRespCode() != 0) {
                getView().showErrorView(result.getErrMsg());
                activity.pullToRefreshRecyclerView.onRefreshComplete();
                return;
            }
            List<CarCluesDatas.RespDataBean> carClueLists = result.getRespData();

            // A first page replaces the adapter rows and clears infoIds, which lets the next
            // pull-up page normally; later pages are appended to the existing rows.
            if (pageNum == 1) {
                infoIds = null;
                mAdapter.setDatas(carClueLists);
            } else {
                mAdapter.addDatas(carClueLists);
            }
            // Recomputed from the adapter after the data change, because replaced or appended rows
            // change canPushCount.
            updateBottomView(mAdapter.getSelectedNum(), mAdapter.getCanPushCount());
            activity.pullToRefreshRecyclerView.onRefreshComplete();
            // Advanced only on success: refreshDatas requests page 1, success sets pageNum to 2,
            // and the next pull-up requests page 2.
            pageNum++;
            // Checked against the whole adapter, so an empty later page keeps earlier rows and
            // shows no empty view.
            if (mAdapter.getItemCount() == 0) {
                getView().showNodataView(activity.getResources().getString(R.string.marketing_list_no_data));
            }


        }
    }

    private class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // Pull-down turns the youxianpush type into all before reloading from page 1, which
            // also lifts that type's block on load-more.
            if (typeArr[4].equals(requestVo.getType())) {
                requestVo.setType(typeArr[3]);
            }
            refreshDatas(false);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Paging continues only with no infoIds filter and a type other than youxianpush;
            // otherwise the spinner is just stopped so the pull gesture ends.
            if (TextUtils.isEmpty(infoIds) && !typeArr[4].equals(requestVo.getType())) {
                loadMoreDatas();
            } else {
                activity.pullToRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    public static final String ACTION_PUSH = "push";
    private IActionSheetListener mActionsSheetHandler = new IActionSheetListener() {
        @Override
        public void onDismiss(Fragment actionSheet, boolean isCancel) {
        }

        @Override
        public void onOtherButtonClick(Fragment actionSheet, int index) {
        }
    };

    private class MyOnClickListener implements BizPrioRefreshCarListAdapter.OnClickListener {
        @Override
        public void OnClick(Object object) {

            AnalyticsAgent.getInstance().onEvent(activity, "marketing_yxtg", MarketingEvent.MarketingYXTG.INSTANCE.getYXSX_TZDJ());
            AnalyticsAgent.getInstance().onEvent(activity, "marketing_yxsx", MarketingEvent.MarketingYXSX.INSTANCE.getTZDJ_YXTGTZDJL());

            // The adapter passes the tapped row as an Object, which must be a
            // CarCluesDatas.RespDataBean or the cast throws; the current category id is written
            // into it before it goes to the sheet.
            CarCluesDatas.RespDataBean model = (CarCluesDatas.RespDataBean) object;
            model.setCateId(activity.cateInfo.getId());

            AnalyticsAgent.getInstance().onEvent(activity, "yxtg_yxsx", AnalyticsEvent.MARKET.TZDJ.toHashMap());
            PrioRefreshTimeActionSheet.createBuilder(activity, activity.getSupportFragmentManager())
                    .setCancelableOnTouchOutside(true)
                    .setListener(mActionsSheetHandler)
                    .setData(model)
                    .show();


        }
    }

    private String days;
    List<HbSelectDataBean.SelectDataBean> mStatusList = new ArrayList<>();
    @Subscribe
    public void onEvent(AsyncEvent event) {
        // Only events whose arg2 equals PAY_FLOW_BATCH_PUSH_ACTION are handled, and their message
        // must be a String for the cast to succeed.
        if (PAY_FLOW_BATCH_PUSH_ACTION.equals(event.arg2)) {
            String carInfo = (String) event.message;
        }
    }
}
