/*
 * Shows a paged list of car sources matching a subscription condition string taken from the
 * fragment arguments, and keeps each row's attention flag in step with app-wide events.
 * onCreateView inflates and wires the view once. onActivityCreated registers for events and runs
 * initData, which builds the adapter and asks for page 1. requestList sends the current paging
 * cursor (currPage and lastPublishId), and handleResponseData fills the shared list and moves that
 * cursor forward. Pull-down resets the cursor so that the next response replaces the rows, while
 * load-more reuses the cursor left by the previous response.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.base.adapter.decoration.HorizontalDivider;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.CarSourceSubscriptionAdapter;
import com.solrino.buyerphone.event.AttentionChangeEvent;
import com.solrino.buyerphone.bean.CarSourceSubscriptionBean;
import com.solrino.buyerphone.bean.CarSourceSubscriptionListBean;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.eventbus.EventBusUtil;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅类别fragment
 *
 */
public class UiCSSListFragment extends BaseFragmentNew {

    private RefreshAndLoadMoreView refreshView;
    private CarSourceSubscriptionAdapter adapter;
    private View mView;
    private View mNoDataView;

    /**
     * Server-side paging cursor sent with every request: 0 asks for the first page, each non-empty
     * response replaces it, and a negative value turns load-more off.
     */
    private int lastPublishId = 0;
    /**
     * 1-based page number; when it is 1, a response replaces the list instead of extending it.
     */
    private int currPage = 1;
    private ArrayList<CarSourceSubscriptionBean> list;

    private String condition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and onDestroyView does not clear it, so a recreated view
        // reuses the same widgets and listeners instead of inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_css_list_fragment_layout, null);
            initView();
            initListener();
        }

        return mView;
    }

    private void initView() {
        refreshView = (RefreshAndLoadMoreView) mView.findViewById(R.id.id_css_list_fragment_rv);
        mNoDataView = mView.findViewById(R.id.id_css_list_no_data);

        ImageView noDataIv = (ImageView) mNoDataView.findViewById(R.id.id_no_data_iv);
        noDataIv.setImageResource(R.drawable.base_empty_page_icon_filter_no_car);
        TextView noDataText = (TextView) mNoDataView.findViewById(R.id.id_no_data_tv_text);
        noDataText.setText("暂无符合条件的车");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBusUtil.register(this);

        initData();
    }

    private void initData() {
        Bundle bundle = getArguments();
        // Without arguments no list or adapter is built and no request is sent.
        if (null == bundle) {
            return;
        }
        condition = bundle.getString("condition");

        currPage = 1;
        lastPublishId = 0;
        list = new ArrayList<>();
        adapter = new CarSourceSubscriptionAdapter(getContext(), list);
        refreshView.setType(RefreshLayout.Type.FOLLOW);
        refreshView.setAdapter(adapter);
        refreshView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshView.addItemDecoration(new HorizontalDivider.Builder(getContext()).size(0).build());

        // The first load runs only after the adapter and layout manager are attached to the
        // refresh view.
        requestList();
    }

    private void initListener() {
        refreshView.setListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting both cursor fields makes the next response take the currPage == 1
                // path, which clears the old rows.
                currPage = 1;
                lastPublishId = 0;
                requestList();
            }

            @Override
            public void onLoadMore() {
                // Uses currPage and lastPublishId exactly as the last successful response left
                // them.
                requestList();
            }
        });
    }

    /**
     * Shows the loading dialog, then posts the condition with a fixed type and a page size of 20.
     * The result comes back asynchronously to handleResponseData or to one of the error callbacks
     * on this fragment.
     */
    public void requestList() {
        showLoadingDialog();

        HashMap<String, String> params = new HashMap<>();
        params.put("type", "2");
        Log.d("subscribe==3==", condition);
        params.put("userSubscribe", condition);
        params.put("currPage", String.valueOf(currPage));
        params.put("pageSize", "20");
        params.put("lastPublishId", String.valueOf(lastPublishId));

        HttpRequestHelper.requestData(ApiConstants.Url.CAR_SOURCE_SUBSCRIPTION_LIST, 16011, params, false, CarSourceSubscriptionListBean.class, this, -1);
    }

    @Override
    public void handleResponseData(BaseRespBean bean, int requestCode) {
        dismissLoadingDialog();
        refreshView.refreshComplete();

        CarSourceSubscriptionListBean data = (CarSourceSubscriptionListBean) bean.getData();
        // An empty first page clears the old rows; the no-data view shows when nothing is left,
        // otherwise the loaded rows stay and only pull-down remains enabled.
        if (CollectionUtil.isEmpty(data.getList())) {
            if (currPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            if (list.size() == 0) {
                mNoDataView.setVisibility(View.VISIBLE);
                refreshView.setVisibility(View.GONE);
            }
            refreshView.setGive(RefreshLayout.Give.TOP);
        } else {
            mNoDataView.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);

            if (currPage == 1) {
                list.clear();
            }
            // The server supplies the next cursor. For example, a returned value of 8800 is sent
            // as lastPublishId on the next load-more, while a value of -1 leaves only pull-down
            // enabled.
            lastPublishId = data.getLastPublishId();
            if (lastPublishId < 0) {
                refreshView.setGive(RefreshLayout.Give.TOP);
            } else {
                refreshView.setGive(RefreshLayout.Give.BOTH);
            }
            list.addAll(data.getList());
            // Appends a marker row when everything is loaded beyond the first page. For example,
            // with a total of 35, page 1 brings 20 rows and page 2 brings 15; at 35 rows the size
            // is over 20 and reaches the total, so the marker is added. A single full page never
            // gets the marker.
            if (list.size() > 20 && list.size() >= data.getTotal()) {
                list.add(new CarSourceSubscriptionBean(true));
            }

            // The page only advances on non-empty responses, so a failed or empty load leaves the
            // next request on the same page.
            currPage++;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleResponseError(String errorMsg, int requestCode) {
        // On failure only the indicators stop; the rows and the cursor stay as they were, so a
        // retry asks for the same page.
        dismissLoadingDialog();
        refreshView.refreshComplete();
    }

    @Override
    public void handleTokenInvalidError(String errorMsg, int requestCode) {
        dismissLoadingDialog();
        refreshView.refreshComplete();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeAttention(AttentionChangeEvent event) {
        updateCarAttention(event.getCarId(), event.isAttention());
    }

    private void updateCarAttention(String carId, boolean isAttention) {

        // Linear scan that updates only the first row whose car id matches, stored as 1 or 0. The
        // whole list is then redrawn.
        if (!CollectionUtil.isEmpty(list)) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CarSourceSubscriptionBean carSourceSubscriptionBean = list.get(i);
                if (carId.equals(carSourceSubscriptionBean.getCarId())) {
                    carSourceSubscriptionBean.setIsAttention(isAttention ? 1 : 0);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onActivityCreated, so that a recreated view registers
        // once again and reloads from page 1.
        EventBusUtil.unRegister(this);
    }
}
