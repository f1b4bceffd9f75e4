/*
 * Shows a paged list of follow-up records for one customer card. The card id comes from the
 * "customerCardId" extra and is handed to the presenter's constructor. Pulling down calls refresh
 * and pulling up calls loadMore. The presenter answers through the CRMFollowListView callbacks: it
 * replaces or extends the adapter data, shows errors as toasts, and ends the pull indicator. An
 * empty list shows the ll_no_data layout instead of rows.
 */
package car.wuba.saas.crm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.adapter.CRMFollowListAdapter;
import car.wuba.saas.crm.interfaces.CRMFollowListView;
import car.wuba.saas.crm.presenter.FollowListPresenter;
import car.wuba.saas.crm.model.FollowListBean;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;

import java.util.List;

public class CRMFollowListActivity extends BaseActivity<FollowListPresenter, CRMFollowListView> implements CRMFollowListView {


    PullToRefreshRecyclerView refreshRecyclerView;
    LinearLayout emptyLayout;

    private CRMFollowListAdapter adapter;
    private String customerCardId;

    @Override
    public FollowListPresenter createPresenter() {
        return buildPresenter();
    }

    public static void start(Context context, String customerCardId) {
        Intent intent = new Intent(context, CRMFollowListActivity.class);
        intent.putExtra("customerCardId", customerCardId);
        context.startActivity(intent);
    }

    public FollowListPresenter buildPresenter() {
        return new FollowListPresenter(this, customerCardId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background and customerCardId are set before super.onCreate. buildPresenter
        // reads the field, so if the presenter is created inside super.onCreate, the id is already
        // set.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        customerCardId = getIntent().getStringExtra("customerCardId");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_activity_follow_list);
        initView();
        initContentView();
        AnalyticsAgent.getInstance().onEvent(this, "khgl_page_followdetail_list");
    }

    private void initView() {
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        emptyLayout = findViewById(R.id.ll_no_data);
    }

    private void initContentView() {
        refreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        // BOTH enables the pull-down and pull-up gestures. The empty view is shown in place of the
        // list whenever the adapter has no items.
        refreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshRecyclerView.setEmptyView(emptyLayout);
        adapter = new CRMFollowListAdapter(this);
        refreshRecyclerView.setAdapter(adapter);
        refreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                mPresenter.loadMore();
            }
        });
        // The first load starts only after the adapter and refresh listener are attached, so its
        // results have an adapter to land in.
        mPresenter.refresh();
    }


    @Override
    public void updateList(List<FollowListBean.FollowItemBean> list) {
        // refreshData is used for a full reload, while appendList adds a further page to the end
        // of the rows already shown.
        adapter.refreshData(list);
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void appendList(List<FollowListBean.FollowItemBean> list) {
        adapter.addDatas(list);
    }

    @Override
    public void cancelRefresh() {
        // Ends the pull indicator. Without this call the refresh header or footer stays visible
        // after a refresh or loadMore.
        refreshRecyclerView.onRefreshComplete();
    }
}
