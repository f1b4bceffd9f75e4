/*
 * Drives a marketing page fragment. init asks the router for the selected category as JSON, builds
 * the category object and the list adapter from it, then sets up the two top text views and
 * fetches the marketing list. The category (resultVo), the adapter and the last good response
 * (marketBaseFunctions) are shared state that later calls read, so init must succeed before
 * updateTopLL or the list rendering can run. A popup lets the user pick another car type; its
 * callback rewrites the category id from the chosen name, redraws the top views, clears the list
 * and fetches again. List item clicks go by item type to a web page or a native activity.
 */
package car.wuba.saas.market.presenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.market.MarketingView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.CarCollectionMoreChildOptionPop;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.common.MarketingEvent;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.market.router.RouterJumpHelper;
import car.wuba.saas.market.view.activity.BizCommonActivity;
import car.wuba.saas.market.view.activity.BizPrioRefreshActivity;
import car.wuba.saas.market.view.adapter.CSTMktgAdapter;
import car.wuba.saas.market.view.fragment.CSTMktgPageFragment;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CSTMktgPresenter extends BasePresenter<MarketingView> {

    /**
     * Car type names from the car_type resource. Indexes 0 to 3 are compared against the category
     * name in updateTopLL and the popup callback, so those branches need at least four entries.
     */
    private String[] conditionArr;
    private CSTMktgAdapter mAdapter;
    /**
     * Current category. It is set in init and changed in place by the type popup; its id is sent
     * as cateid and its name selects the membership branch.
     */
    private OptionResultVo resultVo;
    private CSTMktgPageFragment fragment;

    /**
     * Payload of the last response with respCode 0, kept so the open-membership listener can read
     * the VIP page URL. It stays null until such a response arrives.
     */
    MarketingBean.MarketBaseFunctions marketBaseFunctions = null;

    public CSTMktgPresenter(CSTMktgPageFragment fragment){
        this.fragment = fragment;
        // Resources come from the application instance, so the array is filled even before the
        // fragment has a context.
        this.conditionArr = BaseApp.getInstance().getResources().getStringArray(R.array.car_type);
    }

    public void init(){
        // The route result is observed on the main thread because onNext touches fragment views
        // directly.
        Router.get().route("CarRouter://mainProvider/mainForMarket","getSelectCateId","")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RouterResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (getView() != null) {
                            // The failure message is shown only while a view is attached;
                            // otherwise the error is just printed.
                            getView().showErrorView(fragment.getContext().getString(R.string.market_fail_network_maininterface));
                        }
                    }

                    @Override
                    public void onNext(RouterResult routerResult) {
                        String cateDataJsonStr = routerResult.getResult();
                        // A null result leaves resultVo and mAdapter null; updateTopLL must
                        // not be called then, and showCarTypeList and refreshListData return.
                        if (cateDataJsonStr != null){
                            resultVo = JsonParser.parseToObj(cateDataJsonStr,OptionResultVo.class);
                            fragment.mHeaderView.setRightText(resultVo.getName());
                            mAdapter = new CSTMktgAdapter(resultVo);
                            fragment.pullToRefreshRecyclerView.setAdapter(mAdapter);
                            mAdapter.setOnItemClickListener(new CSTMktgPresenter.OnItemClickListener());
                            // The top views are set before the fetch. refreshListData later
                            // replaces the left_tv text with the promotion amount when any
                            // membership is open.
                            updateTopLL();
                            refreshListData();
                        }
                    }
                });
    }

    /**
     * Sets the text and listeners of left_tv and right_tv from four membership flags, each
     * counting as open when greater than 0, and from the current category name. With no membership
     * open, both views lead to the membership page. Otherwise left_tv leads to recharge, and
     * right_tv depends on the membership matching the category: blank text and recharge when it is
     * open, the membership prompt when it is closed. Example: the name equals conditionArr[1] and
     * only getIsHcVip is above 0, so setVip(true) is called and right_tv is emptied. Needs
     * resultVo and mAdapter to be non-null.
     */
    public void updateTopLL() {
        // 未开通任何会员类型时显示开通会员按钮
        boolean isVIPKT = User.getInstance().isVip()>0;
        boolean isHCKT = User.getInstance().getIsHcVip()>0;
        boolean isKCKT = User.getInstance().getIsGccVip()>0;
        boolean isSCKT = User.getInstance().getIsKcVip()>0;
        boolean isDefaultKT = isVIPKT == false && isHCKT == false && isKCKT == false && isSCKT == false;

        // In this case the category branches below skip right_tv because of their !isDefaultKT
        // guards, so the listeners set here remain, but setVip(false) is still applied.
        if (isDefaultKT) {
            fragment.left_tv.setText("开通会员");
            fragment.left_tv.setOnClickListener(new KaitongVipOnClickListener());
            fragment.right_tv.setText("");
            fragment.right_tv.setOnClickListener(new KaitongVipOnClickListener());
        } else {
            fragment.left_tv.setOnClickListener(new LeftTVOnClickListener());
        }

        // A name matching none of the four entries leaves right_tv and the adapter's VIP flag as
        // the previous call left them.
        if (resultVo.getName().equals(conditionArr[0])) {
            if (isVIPKT) {
                mAdapter.setVip(true);
                fragment.right_tv.setText("");
                fragment.right_tv.setOnClickListener(new LeftTVOnClickListener());
            } else {
                mAdapter.setVip(false);
                if (!isDefaultKT) {
                    fragment.right_tv.setText("开通会员");
                    fragment.right_tv.setOnClickListener(new KaitongVipOnClickListener());
                }
            }
        } else if (resultVo.getName().equals(conditionArr[1])) {
            if (isHCKT) {
                mAdapter.setVip(true);
                fragment.right_tv.setText("");
                fragment.right_tv.setOnClickListener(new LeftTVOnClickListener());
            } else {
                mAdapter.setVip(false);
                if (!isDefaultKT) {
                    fragment.right_tv.setText("开通会员");
                    fragment.right_tv.setOnClickListener(new KaitongVipOnClickListener());
                }
            }
        } else if (resultVo.getName().equals(conditionArr[2])) {
            if (User.getInstance().getIsGccVip() > 0) {
                mAdapter.setVip(true);
                fragment.right_tv.setText("");
                fragment.right_tv.setOnClickListener(new LeftTVOnClickListener());
            } else {
                mAdapter.setVip(false);
                if (!isDefaultKT) {
                    fragment.right_tv.setText("开通会员");
                    fragment.right_tv.setOnClickListener(new KaitongVipOnClickListener());
                }
            }
        } else if (resultVo.getName().equals(conditionArr[3])) {
            if (User.getInstance().getIsKcVip() > 0) {
                mAdapter.setVip(true);
                fragment.right_tv.setText("");
                fragment.right_tv.setOnClickListener(new LeftTVOnClickListener());
            } else {
                mAdapter.setVip(false);
                if (!isDefaultKT) {
                    fragment.right_tv.setText("开通会员");
                    fragment.right_tv.setOnClickListener(new KaitongVipOnClickListener());
                }
            }
        }
    }

    // 车辆类型选择列表
    public void showCarTypeList() {
        if (resultVo == null) {
            return;
        }
        // The popup singleton is configured, anchored to fragment.tv and given the current
        // category name. The chosen value comes back through mResultCallBack, which changes
        // resultVo and fetches again.
        CarCollectionMoreChildOptionPop.getInstance()
                .setListItemResId(R.layout.market_list_pop_item)
                .setWidthAndHeight(DensityUtil.dip2px(fragment.getActivity(), 120), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setPopBackground(R.drawable.market_bg_ppw_black)
                .init(fragment.getActivity(), R.layout.market_list_pop, fragment.tv).setData(3, resultVo.getName())
                .setShaiXuanButtonVisible(View.GONE)
                .setResultCallBack(new mResultCallBack()).show();
    }

    public void refreshListData() {
        // Ending the pull-to-refresh here stops the refresh indicator when no category has loaded.
        if (resultVo == null) {
            fragment.pullToRefreshRecyclerView.onRefreshComplete();
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cateid", String.valueOf(resultVo.getId()));
        // Only users with isVip above 0 send their default city id; everyone else sends "0".
        map.put("displocalId", User.getInstance().isVip() > 0 ? String.valueOf(User.getInstance().getCityDefaultID()) : "0");
        String localeCityID = SharedPreferencesUtil.getInstance(fragment.getActivity()).getString("locate_city_id");
        // A blank or empty stored location id is sent as "0". For example, "" becomes "0" and "12"
        // stays "12".
        map.put("currlocalId", StringUtils.isBlank(localeCityID) || StringUtils.isEmpty(localeCityID) ? "0" : localeCityID);

        // onBefore and onAfter wrap the request with the loading view. onResponse treats any
        // respCode other than 0 as a failure.
        CarHttpClient.getInstance().get(ConfigUrl.MARKETING_URL, map, new JsonCallback<MarketingBean>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                if(getView() != null){
                    getView().showLoadingView();
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (getView() != null) {
                    getView().dismissLoadingView();
                }
            }

            @Override
            public void onError(int responseCode, Exception error) {
                error.printStackTrace();
                if(getView() != null){
                    getView().showErrorView(fragment.getContext().getString(R.string.market_fail_network_maininterface));
                    // The error view and the no-data view both get the same network failure
                    // message.
                    getView().showNodataView(fragment.getResources().getString(R.string.market_fail_network_maininterface));
                }
            }

            @Override
            public void onResponse(MarketingBean response) {
                // A non-zero code shows the server message and ends the refresh without touching
                // marketBaseFunctions or the adapter, so the list shown before stays.
                if (response.getRespCode() != 0) {
                    if (getView() != null) {
                        getView().showErrorView(response.getErrMsg());
                    }
                    fragment.pullToRefreshRecyclerView.onRefreshComplete();
                    return;
                }
                // It is stored before rendering so the membership click listener reads the newest
                // VIP page URL.
                marketBaseFunctions = response.getRespData();
                refreshMarketingListView(marketBaseFunctions);
            }
        });
    }

    /**
     * Renders a response into the top area and the list. A null argument skips the top-area
     * updates but still passes null to the adapter, ends the refresh and can show the no-data
     * view. The type callback relies on this to clear the list before it fetches again.
     */
    private void refreshMarketingListView(MarketingBean.MarketBaseFunctions mbf){
        if (mbf != null) {
            // 已开通任一会员时，左边显示推广金额
            boolean isShowBasePromote = User.getInstance().isVip() > 0 || User.getInstance().getIsHcVip() > 0 || User.getInstance().getIsGccVip() > 0 || User.getInstance().getIsKcVip()>0;
            // left_tv text changes only here. With no membership open, it keeps the
            // open-membership label set by updateTopLL.
            if (isShowBasePromote) {
                String formatStr = fragment.getContext().getString(R.string.market_car_generalize_money);
                String str = String.format(formatStr, mbf.getPromoteMoney());
                fragment.left_tv.setText(str);
            }

            // The statistics row is shown only when showCountBtn is exactly the string "1". Any
            // other value, null included, hides it.
            if ("1".equals(mbf.getShowCountBtn())) {
                fragment.data_statistics_ll.setVisibility(View.VISIBLE);
                fragment.data_statistics_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 车源推广统计数据按钮点击埋点
                        AnalyticsAgent.getInstance().onEvent(v.getContext(), "marketing_yxtg",
                                MarketingEvent.MarketingYXTG.INSTANCE.getSYLBDJ_CYTGSJ());
                        AnalyticsAgent.getInstance().onEvent(v.getContext(), "marketing_shuju");
                        RouterJumpHelper.jumpHybridPage("车源推广统计数据", mbf.getCountBtnUrl(), null);
                    }
                });
            } else {
                fragment.data_statistics_ll.setVisibility(View.GONE);
            }
        }
        // mAdapter is non-null here only after init has parsed a category. Both callers run after
        // that point.
        mAdapter.setData(mbf);
        fragment.pullToRefreshRecyclerView.onRefreshComplete();
        // The empty message appears only when the adapter reports zero items after setData.
        if (mAdapter.getItemCount() == 0 && getView() != null) {
            getView().showNodataView(fragment.getResources().getString(R.string.marketing_list_no_data));
        }
    }

    /**
     * Dispatches on item type. Types 1 and 3 open clickUrl through jumpImplicit with the same two
     * options, type 2 starts a native activity, and any other type does nothing.
     */
    private void exeJump(Context context, MarketingBean.FunctionsItem item){
        switch (item.getType()){
            case 1:
                // 网页url
                HashMap<String, String> map = new HashMap<>();
                map.put("isAppendCommonParam", "false");//不添加公共参数
                map.put("isNewContainer", "1");//开启新容器
                RouterJumpHelper.jumpImplicit(item.getTitle(), item.getClickUrl(), map);
                break;
            case 2:
                //原生功能
                if (7 == item.getSign()) { //刷新置顶
                    BizPrioRefreshActivity.gotoBizPrioRefreshActivity(context, item, resultVo);
                } else {
                    BizCommonActivity.gotoBusinessOptActivity(context, item, resultVo);
                }
                break;
            case 3:
                HashMap<String, String> options = new HashMap<>();
                options.put("isAppendCommonParam", "false");
                options.put("isNewContainer", "1");
                RouterJumpHelper.jumpImplicit(item.getTitle(), item.getClickUrl(), options);
                break;
            default:
                break;
        }
    }

    /**
     * Item clicks go to exeJump with the clicked view's context, so activities start from that
     * view's context.
     */
    private class OnItemClickListener implements CSTMktgAdapter.OnItemClickListener{
        @Override
        public void onItemClick(View view, MarketingBean.FunctionsItem item) {
            exeJump(view.getContext(),item);
        }
    }

    /**
     * Receives the value chosen in the car-type popup and reloads the page for it.
     */
    class mResultCallBack implements CarCollectionMoreChildOptionPop.resultCallBack{
        @Override
        public void callback(String resultValue, int extra1, int extra2) {
            // 车辆类型切换埋点
            AnalyticsAgent.getInstance().onEvent(fragment.getContext(), "marketing_yxtg",
                    MarketingEvent.MarketingYXTG.INSTANCE.getSYLBDJ_LBQH());
            // The name is set before the id lookup. A value matching no entry changes the name but
            // keeps the old id.
            resultVo.setName(resultValue);
            AnalyticsAgent.getInstance().onEvent(fragment.getContext(), "marketing_lbqh_clk");

            // Each of the four names maps to a fixed category id, which the next request sends as
            // cateid.
            if (resultValue.equals(conditionArr[0])) {
                resultVo.setId(29);
            }
            if (resultValue.equals(conditionArr[1])) {
                resultVo.setId(4292);
            }
            if (resultValue.equals(conditionArr[2])) {
                resultVo.setId(4291);
            }
            if (resultValue.equals(conditionArr[3])) {
                resultVo.setId(4293);
            }
            // The event name embeds the id. For example, id 29 gives "marketing_lbqh_29".
            String eventStr = String.format("marketing_lbqh_%1$d", resultVo.getId());
            AnalyticsAgent.getInstance().onEvent(fragment.getContext(), eventStr);
            fragment.mHeaderView.setRightText(resultValue);
            // 切换类型后刷新顶部与列表
            updateTopLL();
            // Passing null clears the adapter data, and may show the empty view, before
            // refreshListData loads the new category.
            refreshMarketingListView(null);
            refreshListData();
        }
    }

    // 开通会员
    private class KaitongVipOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 开通会员点击埋点
            AnalyticsAgent.getInstance().onEvent(fragment.getContext(), "marketing_yxtg",
                    MarketingEvent.MarketingYXTG.INSTANCE.getSYLBDJ_KTHY());
            // Before any successful fetch there is no VIP page URL, so the click logs only the
            // first event.
            if (marketBaseFunctions != null) {
                // The format string uses only its first argument. For example, id 4292 gives
                // "marketing_4292_ktvip".
                String eventStr = String.format("marketing_%1$d_ktvip",
                        resultVo.getId(), resultVo.getId());
                AnalyticsAgent.getInstance().onEvent(v.getContext(), eventStr);
                RouterJumpHelper.jumpHybridPage("开通会员", marketBaseFunctions.getVipPage(), null);
            }
        }
    }

    // 跳转充值页
    private class LeftTVOnClickListener implements  View.OnClickListener{
        @Override
        public void onClick(View v) {
            // 充值点击埋点
            AnalyticsAgent.getInstance().onEvent(fragment.getContext(), "marketing_yxtg",
                    MarketingEvent.MarketingYXTG.INSTANCE.getSYLBDJ_QCTGB());
            // Recharge navigation goes to the main module through the router, as the
            // jumpWebRecharge method on the same route init uses.
            Router.get().route("CarRouter://mainProvider/mainForMarket","jumpWebRecharge","");
        }
    }
}
