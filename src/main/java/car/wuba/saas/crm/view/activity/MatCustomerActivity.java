/*
 * Shows a pull-to-refresh list of customers for one info id, which the caller passes in the
 * launching intent through start. The activity only wires views, and MatCustomerPresenter drives
 * the screen through the MatCustomerView callbacks. The presenter reads the id with getInfoId and
 * supplies the adapter and the refresh listener. It then ends refresh animations, toggles the busy
 * state and reports errors as toasts.
 */
package car.wuba.saas.crm.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.adapter.MatCustomerAdapter;
import car.wuba.saas.crm.iview.MatCustomerView;
import car.wuba.saas.crm.presenter.MatCustomerPresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;

public class MatCustomerActivity extends BaseActivity implements MatCustomerView {

    /**
     * Intent extra key written by start and read by getInfoId; both must use this same key or
     * getInfoId returns null.
     */
    private static String infoIdExtra = "info_id";

    private HeaderView headerView;
    private PullToRefreshRecyclerView customerListView;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;

    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Entry point for callers. It stores infoId in the intent, so the presenter can later read it
     * from getIntent().
     */
    public static void start(final Context context, String infoId) {
        Intent intent = new Intent(context, MatCustomerActivity.class);
        intent.putExtra(infoIdExtra, infoId);
        context.startActivity(intent);
    }

    public MatCustomerPresenter newPresenter() {
        return new MatCustomerPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crm_activity_mat_customer);
        initView();
    }

    /**
     * Also calls initData at the end, so it needs mPresenter to already hold the
     * MatCustomerPresenter built by newPresenter when onCreate runs.
     */
    private void initView() {
        headerView = findViewById(R.id.mat_customer_header);
        emptyView = findViewById(R.id.mat_no_client);
        headerView.setTitleText("车辆意向客户");
        customerListView = findViewById(R.id.mat_customer_list);
        // BOTH enables pull-down and pull-up gestures; what each one does is decided by the
        // listener the presenter passes to setOnRefreshListener.
        customerListView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView = customerListView.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list shows emptyView in place of rows while the adapter has no items.
        customerListView.setEmptyView(emptyView);
        // Tapping the empty placeholder asks the presenter to reload, giving a retry path when the
        // first load returns nothing.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((MatCustomerPresenter) mPresenter).reloadData();
            }
        });
        ((MatCustomerPresenter) mPresenter).initData();
    }

    @Override
    public void cancelRefresh() {
        // Stops the refresh indicator for whichever direction was pulled; without this call the
        // spinner stays visible.
        customerListView.onRefreshComplete();
    }

    @Override
    public String getInfoId() {
        // Returns null if the activity was started without the extra, for example other than
        // through start.
        return getIntent().getStringExtra(infoIdExtra);
    }

    @Override
    public void setAdapter(MatCustomerAdapter adapter) {
        customerListView.setAdapter(adapter);
    }

    @Override
    public void setOnRefreshListener(PullToRefreshBase.OnRefreshListener2<RecyclerView> onRefreshListener2) {
        customerListView.setOnRefreshListener(onRefreshListener2);
    }

    @Override
    public void setBusy(boolean b) {
        super.setOnBusy(b);
    }

    @Override
    public void showErrorMsg(String toastMsg) {
        // Uses the application instance as context, so the toast does not depend on this activity
        // staying alive.
        Toast.makeText(BaseApp.getInstance(), toastMsg, Toast.LENGTH_LONG).show();
    }
}
