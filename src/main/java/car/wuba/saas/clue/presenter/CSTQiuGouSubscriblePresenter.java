/*
 * Loads the purchase-request subscription list page by page into a pull-to-refresh list and shows
 * the remaining and consumed counts. init wires the adapter and listeners, then fetches page 1. A
 * pull from the header resets pageNum to 1, and a pull from the footer requests the current
 * pageNum. Each successful response replaces the adapter data on page 1 or appends to it
 * otherwise, updates the counters and advances pageNum. The context is cast to Activity for
 * messages and for the empty view, so it must be an Activity.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTClueSettingActivity;
import car.wuba.saas.clue.adapter.CSTQiuGouSubscribleAdapter;
import car.wuba.saas.clue.bean.CarCaiGouSubListResultVo;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.CSTQiuGouSubscribleView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.UIListView;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;
import java.util.Map;

/**
 * 求购线索订阅页面Presenter
 */
public class CSTQiuGouSubscriblePresenter extends BasePresenter<CSTQiuGouSubscribleView> implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<UIListView> {

    /**
     * Created in setLisenter, so it exists only after init has run; the response callback fills
     * it.
     */
    private CSTQiuGouSubscribleAdapter adapter;
    /**
     * The next page to request; 1 means the next response replaces the list rather than appending
     * to it.
     */
    private int pageNum = 1;
    private static final int PAGE_SIZE = 20;

    private Context mContext;

    public CSTQiuGouSubscriblePresenter(Context context) {
        mContext = context;
    }

    /**
     * init
     *
     * @param intent
     */
    public void init(Intent intent) {
        setLisenter();
        initData(intent);
    }

    /**
     * setLisenter
     */
    private void setLisenter() {
        adapter = new CSTQiuGouSubscribleAdapter(mContext);
        getView().getListView().setAdapter(adapter);
        getView().getListView().setOnItemClickListener(this);
        // BOTH enables pull-down refresh and pull-up load-more, which onRefresh tells apart by
        // which end is shown.
        getView().getListView().setMode(PullToRefreshBase.Mode.BOTH);
        getView().getListView().setOnRefreshListener(this);
        getView().getHeaderView().setRightClickListener(this);
    }

    /**
     * initData
     */
    private void initData(Intent intent) {
        refreshListData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_right_text) {
            CSTClueSettingActivity.goSellSettingActivity(mContext);
        }
    }

    /**
     * refreshListData
     */
    private void refreshListData() {
        // Resetting to 1 makes onResponse call setData instead of addData.
        pageNum = 1;
        getQiuGouList();
    }

    /**
     * loadMoreListData
     */
    private void loadMoreListData() {
        // Uses pageNum as the last successful response left it, without changing it here.
        getQiuGouList();
    }

    @Override
    public void onRefresh(PullToRefreshBase<UIListView> refreshView) {
        if (refreshView.isHeaderShown()) {
            refreshListData();
        } else {
            loadMoreListData();
        }
    }

    /**
     * 请求求购线索订阅列表
     */
    private void getQiuGouList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNum", String.valueOf(pageNum));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        CarHttpClient.getInstance().get(ConfigUrl.CAR_CLUE_QIUGOU_SUB_INFO_URL, params, new JsonCallback<CarCaiGouSubListResultVo>() {
            @Override
            public void onError(int errorType, Exception e) {
                Crouton.makeText((Activity) mContext, R.string.clue_car_load_error, Style.ALERT).show();
                getView().getListView().onRefreshComplete();
            }

            @Override
            public void onResponse(CarCaiGouSubListResultVo response) {
                if (response.getRespCode() == 0) {
                    if (response.getRespData() != null) {
                        // pageNum is read when the response arrives, not when the request was
                        // sent: after a refresh loads page 1 it becomes 2, so the next pull-up
                        // asks for page 2 and appends.
                        if (pageNum == 1) {
                            adapter.setData(response.getRespData().getResult());
                        } else {
                            adapter.addData(response.getRespData().getResult());
                        }
                        adapter.notifyDataSetChanged();
                        updateCount(response);
                        getView().getListView().onRefreshComplete();
                        // Advanced only after a successful response with data, so a failed page is
                        // requested again on the next pull-up.
                        pageNum++;
                        // Checked after the data is applied, so an empty list, whether after a
                        // first page or after appending, shows the no-data view.
                        if (adapter.getCount() == 0) {
                            setEmptyView();
                        }
                    }
                } else {
                    // A nonzero respCode shows the server message and stops the refresh indicator
                    // without touching pageNum or the list.
                    Crouton.makeText((Activity) mContext, response.getErrMsg(), Style.ALERT).show();
                    getView().getListView().onRefreshComplete();
                }
            }
        });
    }

    /**
     * updateCount
     *
     * @param response
     */
    private void updateCount(CarCaiGouSubListResultVo response) {
        // Both strings are used as format patterns, with the total and consumed counts from
        // respData converted to text and substituted in.
        String comboLeftNumber = mContext.getString(R.string.clue_car_collect_subscribe_combo_left_number);
        String consumedNumber = mContext.getString(R.string.clue_car_collect_subscribe_consumed_number);
        String totalCount = String.valueOf(response.getRespData().getTcCount());
        String consumedCount = String.valueOf(response.getRespData().getConsumeCount());
        getView().getComboLeftNumberTv().setText(String.format(comboLeftNumber, totalCount));
        getView().getConsumedNumberTv().setText(String.format(consumedNumber, consumedCount));
    }

    /**
     * 设置空显示出
     */
    private void setEmptyView() {
        // The no-data view is looked up by id in the activity's layout, and the list shows it
        // while its adapter is empty.
        getView().getListView().setEmptyView(((Activity) mContext).findViewById(R.id.tv_no_data_tip));
        getView().getListView().onRefreshComplete();
    }

}
