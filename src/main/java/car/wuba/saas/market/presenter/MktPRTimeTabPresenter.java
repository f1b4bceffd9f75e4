/*
 * Backs one tab of a priority-refresh time picker that sits inside a PrioRefreshTimeActionSheet
 * parent fragment. attachContentView reads the fragment arguments (tab index, listing bean and
 * preloaded time data), derives productId from the listing category and the user's membership,
 * wires the adapter and confirm button, and renders the preloaded times. loadDatas fetches the
 * times again from a URL built from infoId and productId. commit joins the adapter items into
 * three aligned comma-separated lists and posts them with the tab index. attachContentView must
 * run before loadDatas or commit, because it sets infoId, productId and mAdapter.
 */
package car.wuba.saas.market.presenter;

import android.os.Bundle;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.eventbus.model.BizPopularAndRefreshEvent;
import car.wuba.saas.market.MkPRTimeTabView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.AnalyticsEvent;
import car.wuba.saas.market.common.ConfigUrl;
import car.wuba.saas.market.common.MarketingEvent;
import car.wuba.saas.market.model.CarCluesDatas;
import car.wuba.saas.market.model.MktPRBean;
import car.wuba.saas.market.view.adapter.MktPRTimeAdapter;
import car.wuba.saas.market.view.fragment.MktPRTimeTabFragment;
import car.wuba.saas.market.widgets.PrioRefreshTimeActionSheet;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

public class MktPRTimeTabPresenter extends BasePresenter<MkPRTimeTabView> implements  View.OnClickListener{

    private MktPRTimeTabFragment fragment;
    private MktPRTimeAdapter mAdapter;
    private MktPRBean.MktPRTimeBean mktPRTimeBean;
    /**
     * index is the tab position; commit also sends it as endDay and uses it to choose the
     * analytics event. cateId only selects the productId lookup.
     */
    private int index,cateId;
    /**
     * Both stay null when no listing bean was passed in the arguments.
     */
    private String infoId,productId;

    public MktPRTimeTabPresenter(MktPRTimeTabFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 进行界面所需参数初始化
     */
    public void attachContentView(){

        // The keys "index", "data" and "mktPRTimeBean" must match the ones the creator of the
        // fragment put into its arguments.
        Bundle bundle = fragment.getArguments();
        index = bundle.getInt("index");
        CarCluesDatas.RespDataBean bean = (CarCluesDatas.RespDataBean) bundle.getSerializable("data");
        mktPRTimeBean = (MktPRBean.MktPRTimeBean) bundle.getSerializable("mktPRTimeBean");
        // Without a listing bean, cateId stays 0, so getProductId matches no case and productId is
        // left null.
        if (bean != null){
            infoId = String.valueOf(bean.getPostid());
            cateId = bean.getCateId();
        }

        mAdapter = new MktPRTimeAdapter(fragment,index);
        // Each item tap re-evaluates whether the confirm button is enabled; see
        // ItemOnclickListener.
        mAdapter.setListener(new ItemOnclickListener());
        fragment.mRecyclerView.setAdapter(mAdapter);
        fragment.btn_confirm.setOnClickListener(this);
        // Must run after cateId is assigned above, since the lookup depends on it.
        getProductId(cateId);
        // Shows the times that came in the arguments without a network request; loadDatas is the
        // path that refetches.
        updateView(mktPRTimeBean);
    }


    public void onResume() {

    }

    public void onDestroy() {

    }

    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    //获取产品id
    private void getProductId(int cateId){

        User user = User.getInstance();
        // Category ids other than these four leave productId unchanged.
        switch (cateId){
            case 29://标准vip
                // Each category takes the product of its own membership. A flag of 0 gives "0",
                // for example "0" for 4293 when getIsKcVip() is 0.
                productId = String.valueOf(user.getVipInfos().size() > 0 ? user.getVipInfos().get(0).getProductId() : 0);
                break;
            case 4291:
                productId = String.valueOf(user.getIsGccVip() > 0 ? user.getEngineeringcar().getProductId() : 0);
                break;
            case 4292:
                productId = String.valueOf(user.getIsHcVip() > 0 ? user.getTruck().getProductId() : 0);
                break;
            case 4293:
                productId = String.valueOf(user.getIsKcVip() > 0 ? user.getPassengercar().getProductId() : 0);
                break;
        }
    }

    public MktPRBean.MktPRTimeBean getMktPRTimeBean(){
        return mktPRTimeBean;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the confirm button registered in attachContentView reaches commit.
        if (R.id.btn_confirm == viewId) {
            commit();
        }
    }

    public void commit(){

        // Three analytics events fire on every confirm. A fourth depends on the tab: index 0 sends
        // ZJTSX and any other index sends DYXJS.
        AnalyticsAgent.getInstance().onEvent(fragment.getContext(),"marketing_yxtg",MarketingEvent.MarketingYXTG.INSTANCE.getYXSX_QRYY());
        AnalyticsAgent.getInstance().onEvent(fragment.getContext(),"marketing_yxsx",MarketingEvent.MarketingYXSX.INSTANCE.getTZDJ_YXTGQR());

        if (index == 0){
            AnalyticsAgent.getInstance().onEvent(fragment.getActivity(), "yxtg_yxsx", AnalyticsEvent.MARKET.ZJTSX.toHashMap());
        }else{
            AnalyticsAgent.getInstance().onEvent(fragment.getActivity(), "yxtg_yxsx", AnalyticsEvent.MARKET.DYXJS.toHashMap());
        }
        AnalyticsAgent.getInstance().onEvent(fragment.getActivity(), "yxtg_yxsx", AnalyticsEvent.MARKET.YXSXQR.toHashMap());

        ArrayList<MktPRBean.TimeItem> datas = mAdapter.getList();
        StringBuffer reserveIdsBuffer = new StringBuffer();
        StringBuffer timesBuffer = new StringBuffer();
        StringBuffer checksBuffer = new StringBuffer();

        // The last element gets no trailing comma, so the three strings stay aligned position by
        // position. Example: items (reserveId 11, time "08:00", checked) and (12, "09:00",
        // unchecked) give reserveIds "11,12", times "08:00,09:00" and checks "1,0". An empty list
        // gives three empty strings.
        for (int i = 0; i < datas.size(); i++) {

            if (i < datas.size() - 1) {
                reserveIdsBuffer.append(datas.get(i).getReserveId());
                reserveIdsBuffer.append(",");
                timesBuffer.append(datas.get(i).getTime());
                timesBuffer.append(",");
                if (datas.get(i).isChecked()) {
                    checksBuffer.append("1");
                    checksBuffer.append(",");
                } else {
                    checksBuffer.append("0");
                    checksBuffer.append(",");
                }

            } else {
                reserveIdsBuffer.append(datas.get(i).getReserveId());
                timesBuffer.append(datas.get(i).getTime());
                if (datas.get(i).isChecked()) {
                    checksBuffer.append("1");
                } else {
                    checksBuffer.append("0");
                }
            }
        }

        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("infoId", infoId);
        requestParams.put("productId", productId);
        requestParams.put("reserveIds", reserveIdsBuffer.toString());
        requestParams.put("times", timesBuffer.toString());
        requestParams.put("checks", checksBuffer.toString());
        // endDay is the tab index as text, for example "1" for the second tab.
        requestParams.put("endDay", String.valueOf(index));
        CarHttpClient.getInstance().post(ConfigUrl.PRIO_REFRESH_URL, requestParams, new CommitCallback());

    }

    public void loadDatas(boolean showLoadingView){
        // Path segments are appended in order, giving the base URL + "/" + infoId + "/" +
        // productId.
        String url = ConfigUrl.PRIO_REFRESH_TIME_QUERY_URL+"/"+ infoId+"/"+productId;
        getView().showLoadingView(showLoadingView,"");
        CarHttpClient.getInstance().get(url, new HashMap<String, String>(), new RequestCallback());
    }

    /**
     * 功能：更新页面
     */
    private void updateView(MktPRBean.MktPRTimeBean mktPRTimeBean) {

        // The parent is cast to the action sheet, and the radio flag from the data controls
        // whether its tab layout is enabled.
        if (fragment !=null && fragment.getParentFragment()!= null){
            ((PrioRefreshTimeActionSheet) fragment.getParentFragment()).setTabLayoutEnable(mktPRTimeBean.getRadio());
        }
        mAdapter.setDatas(mktPRTimeBean);
        fragment.hideTabLoading();
        // After the adapter takes the data, zero items switches the view to the no-data message.
        if (mAdapter.getItemCount() == 0){
            getView().showNodataView(fragment.getActivity().getResources().getString(R.string.marketing_list_no_data));
        }

    }

    private class RequestCallback extends JsonCallback<MktPRBean>{

        @Override
        public void onBefore(Request request) {
            // The tab loading indicator is shown for each request and hidden again in onAfter,
            // whether the request succeeds or fails.
            fragment.showTabLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            fragment.hideTabLoading();
        }

        @Override
        public void onError(int code, Exception e) {
            // On a network failure the adapter is cleared with null, then both the error view and
            // the no-data view receive the same failure text.
            getView().showErrorView(fragment.getActivity().getString(R.string.market_fail_network_maininterface));
            mAdapter.setDatas(null);
            getView().showNodataView(fragment.getActivity().getResources().getString(R.string.market_fail_network_maininterface));
        }

        @Override
        public synchronized void onResponse(MktPRBean response) {

            // A non-zero respCode shows the server message and leaves the adapter's current data
            // untouched.
            if (response.getRespCode() != 0){
                getView().showErrorView(response.getErrMsg());
                return;
            }
            MktPRBean.MktPRTimeBean bean = response.getRespData();
            mAdapter.setDatas(bean);
            if (mAdapter.getItemCount() == 0){
                getView().showNodataView(fragment.getActivity().getResources().getString(R.string.marketing_list_no_data));
            }
        }
    }

    private class CommitCallback extends JsonCallback<BaseResult>{

        @Override
        public void onBefore(Request request) {
            // The loading view carries the "提交中..." text while the post is in flight; onAfter
            // hides it.
            getView().showLoadingView(true,"提交中...");
        }

        @Override
        public void onAfter() {
            getView().showLoadingView(false,"");
        }

        @Override
        public void onError(int code, Exception e) {
            WBToast.make(fragment.getActivity(), R.string.market_fail_network_maininterface, Style.FAIL).show();
        }

        @Override
        public void onResponse(BaseResult response) {
            if (response.getRespCode() == 0) {
                //修改了车源
                EventDispater.getDefault().postEvent(new BizPopularAndRefreshEvent(infoId));
                WBToast.make(fragment.getActivity(), R.string.market_order_success, Style.SUCCESS).show();
                ((PrioRefreshTimeActionSheet)fragment.getParentFragment()).dismiss();
            } else{
                WBToast.make(fragment.getActivity(),response.getErrMsg(), Style.FAIL).show();
            }
        }
    }

    private class ItemOnclickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // Confirm is enabled only while at least one item is checked.
            if (mAdapter.getCheckedItems().size() > 0){
                fragment.btn_confirm.setEnabled(true);
            }else{
                fragment.btn_confirm.setEnabled(false);
            }
        }
    }
}
