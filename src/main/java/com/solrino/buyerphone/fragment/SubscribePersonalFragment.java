/*
 * Paged list of personal car listings that match a subscription condition, shown in a
 * pull-to-refresh, load-more list. The owner must call setTitleAndCondition before the view is
 * created. onCreateView requests at once with condition, and showSubscribeData writes the total
 * into tvTitle. Refresh resets currentPage to 1, and load-more reuses the page already advanced.
 * Each successful response appends to mData and moves currentPage forward, and the server total
 * decides whether loading more stays enabled. Requests and responses are matched by tag 16069.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.solrino.base.adapter.decoration.HorizontalDivider;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.prefs.UserInfoHelper;
import com.solrino.base.widget.expand.RefreshAndLoadMoreView;
import com.solrino.base.widget.expand.RefreshLayout;
import com.solrino.buyerphone.bean.RespSubscribePersonalBean;
import com.solrino.buyerphone.http.HttpRequestHelper;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.StringUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.adapter.PersonalCarAdapter;
import com.evnero.personalmodule.bean.PersonalCarInfoBean;

import java.util.ArrayList;
import java.util.HashMap;

public class SubscribePersonalFragment extends BaseFragmentNew {
    private View mView;
    private RefreshAndLoadMoreView refreshLayout;
    /**
     * Next page to request. A response that arrives while this is 1 replaces the list instead of
     * appending.
     */
    private int currentPage = 1;
    /**
     * Sent as pageSize, and also the size a full list must exceed before the extra end item is
     * added.
     */
    private int mPageSize = 10;
    private PersonalCarAdapter adapter;
    private ArrayList<PersonalCarInfoBean> mData;
    private View mNoDataView;
    private String condition;
    private TextView tvTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once and keeps mView. A recreated view hierarchy therefore reuses the same
        // list state without a new first request.
        if (mView == null) {
            mView = inflater.inflate(R.layout.personal_subscribe_all_layout, null);
            initView();
            initData();
            initListener();
        }

        return mView;
    }

    private void initView() {
        refreshLayout = (RefreshAndLoadMoreView) mView.findViewById(R.id.id_subscribe_all_fragment_rv);
        mNoDataView = mView.findViewById(R.id.id_subscribe_all_no_data);
        ImageView mIvNoDataIcon = mNoDataView.findViewById(com.solrino.buyerphone.R.id.id_no_data_iv);
        TextView mTvNoDataText = mNoDataView.findViewById(com.solrino.buyerphone.R.id.id_no_data_tv_text);
        mIvNoDataIcon.setImageResource(com.solrino.buyerphone.R.drawable.base_empty_page_icon_filter_no_car);
        mTvNoDataText.setText("暂无符合条件的车");
    }

    public void setTitleAndCondition(TextView tv, String condition) {
        this.tvTitle = tv;
        this.condition = condition;
    }

    private void initData() {
        mData = new ArrayList<>();
        adapter = new PersonalCarAdapter(getContext(), mData);
        refreshLayout.setType(RefreshLayout.Type.FOLLOW);
        refreshLayout.setGive(RefreshLayout.Give.BOTH);
        refreshLayout.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.addItemDecoration(new HorizontalDivider.Builder(getContext()).size(0).build());
        refreshLayout.setAdapter(adapter);
        // The first page is requested as soon as the list is wired up.
        requestSubscribeList();
    }

    private void initListener() {
        //下拉刷新加载更多的监听
        refreshLayout.setListener(new RefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes showSubscribeData clear the old items when this response
                // arrives.
                currentPage = 1;
                requestSubscribeList();//刷新
            }

            @Override
            public void onLoadMore() {
                // Requests the page that the last successful response advanced currentPage to.
                requestSubscribeList();//加载更多
            }
        });
    }

    /**
     * 获取订阅列表
     */
    public void requestSubscribeList() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        params.put("userSubscribe", condition);
        params.put("currPage", String.valueOf(currentPage));
        params.put("pageSize", String.valueOf(mPageSize));
        // Tag 16069 routes the result to the matching case in handleResponseData or
        // handleResponseError.
        HttpRequestHelper.request(ApiConstants.PersonalApi.SUBSCRIBE_PERSONAL_LIST,
                16069, params, false, RespSubscribePersonalBean.class, this, -1);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int tag) {
        switch (tag) {
            case 16069:
                this.showSubscribeData((RespSubscribePersonalBean) baseRespBean.getData());
                break;
            default:
        }
    }


    @Override
    public void handleResponseError(String error, int tag) {
        switch (tag) {
            case 16069:
                refreshLayout.refreshComplete();
                break;
            default:
        }
    }

    private void showSubscribeData(RespSubscribePersonalBean data) {
        // The list is replaced on the first page and appended to on later pages.
        if (currentPage == 1) {
            mData.clear();
        }
        mData.addAll(data.getList());
        refreshLayout.refreshComplete();
        // An empty result shows the no-data view and sets Give to NONE.
        if (mData.size() == 0) {
            showNoDataView();
            refreshLayout.setGive(RefreshLayout.Give.NONE);
        } else {
            //如果总数大于条目数量
            if (mData.size() < data.getTotal()) {
                refreshLayout.setGive(RefreshLayout.Give.BOTH);
            } else {
                if (mData.size() > mPageSize) {
                    mData.add(new PersonalCarInfoBean(2));
                }
                refreshLayout.setGive(RefreshLayout.Give.TOP);
            }
            showDataView();
        }

        // The title shows the server total, not the number of items loaded so far.
        tvTitle.setText(StringUtil.joinStr("个人车源(", data.getTotal(), ")"));

        adapter.setBuyerInfo(data.getBuyerInfo());
        adapter.notifyDataSetChanged();
        // Advanced after every successful response, so the next load-more asks for the following
        // page.
        currentPage += 1;
    }

    private void showNoDataView() {
        // The no-data view and the list are toggled together, so exactly one of them is visible.
        mNoDataView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showDataView() {
        mNoDataView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }
}
