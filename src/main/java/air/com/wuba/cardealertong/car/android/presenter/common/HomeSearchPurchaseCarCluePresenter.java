/*
 * Runs the purchase-lead tab of the home search: it pages results for a search string from the
 * server into a pull-to-refresh list and opens the lead's detail screen when a row is tapped. init
 * must run first, since the other methods use the list view and adapter it takes from the view. A
 * new search text or a pull-down restarts at page 1, and a pull-up requests the next page. Replies
 * that pass the sequence check are appended to showData, and a no-data view is set when the list
 * ends up empty.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarCollectDetailActivity;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchPurchaseCarClueAdapter;
import air.com.wuba.cardealertong.car.interfaces.HomeSearchPurchaseCarView;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchPurchaseCarClueResultVo;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchPurchaseCarClueVo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeSearchPurchaseCarCluePresenter extends BasePresenter<HomeSearchPurchaseCarView> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<IMListView> {

    public Context context;

    private PullToRefreshListView listView;
    /**
     * Page to request next. It is reset to 1 on refresh and goes up by one after each page with
     * rows, so two full pages of 20 leave it at 3.
     */
    public int pageNum = 1;
    private int pageSize = 20;
    public String searchText = "";

    private HomeSearchPurchaseCarClueAdapter adapter;

    private View emptyView;

    /**
     * 显示的数据
     */
    private ArrayList showData = new ArrayList();

    /**
     * 最近一次请求的序号，只处理与之相同的返回
     */
    private int requestSeq = 0;

    public HomeSearchPurchaseCarCluePresenter(Context context) {
        this.context = context;
    }

    public void init() {
        listView = getView().getListView();
        adapter =  getView().getAdapter();
    }

    public void setSearchText(String searchText){
        this.searchText = searchText;
        refreshListData();
    }

    /**
     * 刚进这个页面或者孤独默认刷新页面
     * pageNum
     */
    public void refreshListData() {
        resetPageNum();
        clearEmptyView(); // 移除之前的视图
        getHomeSearchPurchaseCarClueData();
    }

    /**
     * 清除之前的empty视图
     */
    private void clearEmptyView() {
        if (listView.getRefreshableView().getEmptyView() != null) {
            emptyView = listView.getRefreshableView().getEmptyView();
            emptyView.setVisibility(View.GONE);
        }
    }

    public void loadMoreListData() {
        getHomeSearchPurchaseCarClueData();
    }

    public void resetPageNum() {
        this.pageNum = 1;
    }

    /**
     * 进来就创建
     */
    private View getEmptyView() {
        emptyView = null;
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.car_management_buyer_clues_nodata_layout, null);
        }
        return emptyView;
    }


    /**
     * 搜索关键词 searchStr
     * pageNum
     * pageSize
     */
    public HashMap getHomeSearchPurchaseCarClueDataPrams() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("searchStr", searchText);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    public void getHomeSearchPurchaseCarClueData() {

        // The counter is raised even when no request follows, so any reply still pending is voided
        // and a late answer cannot refill a cleared search.
        requestSeq++;
        // With no search text, nothing is sent; the list is emptied, and setEmptyView shows the
        // no-data view and stops the refresh indicator.
        if(TextUtils.isEmpty(searchText)){
            adapter.setData(null);
            setEmptyView();
            return;
        }

        String url = Config.HOME_SEARCH_PURCHASE_CAR_LIST;
        CarHttpClient.getInstance().get(url, getHomeSearchPurchaseCarClueDataPrams(), new HomeSearchPurchaseCallBack());
    }

    /**
     * 下拉刷新pageNum=1是刷新
     */
    private void pullDownRefreshClear() {
        // Only a reply to page 1 clears earlier rows, so a pull-down replaces the list and a
        // pull-up appends to it.
        if (pageNum == 1) {
            showData.clear();
        }
    }

    private void setData(HomeSearchPurchaseCarClueResultVo response) {
        showData.addAll(response.getRespData());
        adapter.setData(showData);
        adapter.notifyDataSetChanged();
        listView.onRefreshComplete();
        pageNum++;
    }

    /**
     * nodata  视图
     */
    private void setEmptyView() {
        // A new no-data view is inflated on each call and handed to the list.
        listView.setEmptyView(getEmptyView());
        listView.onRefreshComplete();
    }


    private void showError(String str) {
        ToastUtils.showToast(str);
        listView.onRefreshComplete();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions are one ahead of showData indices, so row 1 opens the first lead. Its info
        // id and user id go to the detail screen as "infoid" and "ownerid".
        HomeSearchPurchaseCarClueVo carClueVo = (HomeSearchPurchaseCarClueVo) showData.get(position - 1);
        Intent intent = new Intent(context, CarCollectDetailActivity.class);
        intent.putExtra("infoid", carClueVo.getInfoid());
        intent.putExtra("ownerid", carClueVo.getUserid());
        context.startActivity(intent);
    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> listPullToRefreshBase) {
        if (listPullToRefreshBase.isHeaderShown()) {
            refreshListData();
        } else {
            loadMoreListData();
        }
    }

    private class HomeSearchPurchaseCallBack extends JsonCallback<HomeSearchPurchaseCarClueResultVo> {
        /**
         * Holds the requestSeq value at the moment the callback is created, just after the counter
         * was raised for this request.
         */
        private final int seq = requestSeq;

        @Override
        public void onError(int code, Exception e) {
            if (seq != requestSeq) {
                return;
            }
            showError("网络异常");
        }

        @Override
        public void onResponse(HomeSearchPurchaseCarClueResultVo response) {
            if (seq != requestSeq) {
                return;
            }

            // On code 0 the refresh indicator stops whether or not rows came back, and the no-data
            // view is set when nothing is held. Any other code shows the server's message as a
            // toast.
            if (response.getRespCode() == 0) {
                pullDownRefreshClear();
                if (response.getRespData().size() > 0) {
                    setData(response);
                }
                getView().getListView().onRefreshComplete();
                if(showData.size() <= 0){
                    setEmptyView();
                }

            } else {
                showError(response.getErrMsg());
            }
        }
    }
}
