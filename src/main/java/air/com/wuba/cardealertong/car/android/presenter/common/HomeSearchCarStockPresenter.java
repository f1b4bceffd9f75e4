/*
 * Runs the stock-car tab of the home search: it pages keyword results from the server into a
 * pull-to-refresh list and opens a car detail screen when a row is tapped. init must run first,
 * because the other methods use the list view and adapter it takes from the view. setSearchText or
 * a pull-down resets to page 1 and fetches, and a pull-up fetches the next page with the same
 * keyword. Replies that pass a sequence check are appended to showData, which the adapter
 * displays, and a no-data view is shown when the list ends up empty.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarDetailActivity;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.adapter.HomeSearchCarStockAdapter;
import air.com.wuba.cardealertong.car.interfaces.HomeSearchCarStockView;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.car.model.vo.HomeSearchCarStockResultVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.content.Context;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMListView;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshBase;
import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeSearchCarStockPresenter extends BasePresenter<HomeSearchCarStockView> implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<IMListView> {

    public Context context;

    private PullToRefreshListView listView;
    /**
     * Page to request next. It starts at 1, refreshListData resets it to 1, and it goes up by one
     * after each page that returns rows, so after a first full page of 20 the next load asks for
     * page 2.
     */
    public int pageNum = 1;
    private int pageSize = 20;
    public String searchText = "";

    private HomeSearchCarStockAdapter adapter;

    private View emptyView;

    /**
     * 显示的数据
     */
    private ArrayList showData = new ArrayList();

    /**
     * 最近一次请求的序号，只处理与之相同的返回
     */
    private int requestSeq = 0;

    public HomeSearchCarStockPresenter(Context context) {
        this.context = context;
    }

    public void init() {
        listView = getView().getListView();
        adapter =  getView().getAdapter();
    }

    /**
     * Setting a keyword always restarts from page 1, even when the keyword is unchanged.
     */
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
        getHomeSearchCarStockData();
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
        getHomeSearchCarStockData();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Gson gson = new Gson();
        // The row position is one more than the showData index, so row 1 reads the first item. The
        // raw item is written to JSON and read back as RespDataBean so that it can be turned into
        // the CarDataVO the detail screen receives as the "vo" extra.
        CarCluesDatas.RespDataBean respDataBean = gson.fromJson(gson.toJson(showData.get(position - 1)), CarCluesDatas.RespDataBean.class);
        final CarDataVO mCarDataVo = respDataBean.changeToCarDatVo();

        Intent intent = new Intent(context, CarDetailActivity.class);
        intent.putExtra("vo",mCarDataVo);
        context.startActivity(intent);

    }

    @Override
    public void onRefresh(PullToRefreshBase<IMListView> listPullToRefreshBase) {
        // A visible header means a pull-down, which fetches page 1 again; otherwise the user
        // pulled up for the next page.
        if (listPullToRefreshBase.isHeaderShown()) {
            refreshListData();
        } else {
            loadMoreListData();
        }
    }

    /*keyWord	查询的关键字
        type	查询全部传 参数值(all)
        productid	产品Id
        pageSize	页数大小
        pageNum	页数*/
    public void getHomeSearchCarStockData() {

        // The counter is raised before the empty check, so clearing the text also voids any reply
        // still in flight. For example, if "ab" goes out as request 2 and the text is then
        // cleared, the counter becomes 3, and the reply carrying seq 2 is dropped.
        requestSeq++;
        // With no keyword, no request is sent. The list is emptied, the no-data view is shown, and
        // the refresh indicator is stopped here, because no callback will run to stop it.
        if(TextUtils.isEmpty(searchText)){
            adapter.setData(null);
            setEmptyView();
            listView.onRefreshComplete();
            return;
        }

        String url = Config.HOME_SEARCH_CAR_STOCK_LIST;
        Map<String, String> params = getParams();
        CarHttpClient.getInstance().get(url, params, new HomeSearchStockCallBack());
    }

    private Map<String, String> getParams() {

        int productId = getProductId();
        return getMap(productId);
    }

    /**
     * Returns the product id of the user's first VIP entry, or 0 when there is none.
     */
    private int getProductId() {
        int productId = 0;
        User mUser = User.getInstance();
        if (mUser.getVipInfos().size() > 0) {
            productId = mUser.getVipInfos().get(0).getProductId();
        }
        return productId;
    }

    @NonNull
    private Map<String, String> getMap(int productId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("productid", productId + "");
        params.put("keyWord", searchText);
        params.put("type", "all");
        params.put("pageSize", pageSize + "");
        params.put("pageNum", pageNum + "");
        return params;
    }

    /**
     * 下拉刷新pageNum=1是刷新
     */
    private void pullDownRefreshClear() {
        // Only a reply to page 1 wipes the earlier rows, so a refresh replaces the list while a
        // load-more appends to it.
        if (pageNum == 1) {
            showData.clear();
        }
    }

    private void setData(HomeSearchCarStockResultVo response) {
        showData.addAll(response.getRespData());
        adapter.setData(showData);
        adapter.notifyDataSetChanged();
        // The counter only advances when rows arrived, so after an empty page the next pull-up
        // asks for the same page again.
        pageNum++;
    }

    /**
     * nodata  视图
     */
    private void setEmptyView() {
        setEmptyView(getEmptyView());
    }

    private void setEmptyView(View mEmptyView) {
        // The old no-data view is removed from the list's parent before the new one is added, so
        // repeated empty results leave a single such view in the layout.
        View view = listView.getRefreshableView().getEmptyView();
        if (view != null) {
            ViewGroup vp = (ViewGroup) listView.getRefreshableView().getParent();
            vp.removeView(view);
        }
        ViewGroup vp = (ViewGroup) listView.getRefreshableView().getParent();
        vp.addView(mEmptyView);
        listView.setEmptyView(mEmptyView);
    }

    private void showError(String str) {
        ToastUtils.showToast(str);
        listView.onRefreshComplete();
    }

    private class HomeSearchStockCallBack extends JsonCallback<HomeSearchCarStockResultVo> {
        /**
         * Captured when the callback is built, which happens right after requestSeq is raised, so
         * it holds this request's number.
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
        public void onResponse(HomeSearchCarStockResultVo response) {
            if (seq != requestSeq) {
                return;
            }

            // On code 0 the refresh indicator stops even when no rows came back. Any other code
            // shows the server's message as a toast.
            if (response.getRespCode() == 0) {
                pullDownRefreshClear();
                if (response.getRespData().size() > 0) {
                    setData(response);
                }
                if(showData.size() <= 0){
                    setEmptyView();
                }
                getView().getListView().onRefreshComplete();

            } else {
                showError(response.getErrMsg());
            }
        }
    }
}
