/*
 * Shows a pull-to-refresh list of system messages for one other party. The data work is handed to
 * a SystemMessagePresenter. The activity builds the list view and gives the presenter its refresh
 * listener, then asks it to set up the list and load messages. The presenter reads the refresh
 * view, the other party's id and its source back through the contract getters, and the last two
 * come from the launching intent's extras.
 */
package car.wuba.saas.wechat.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.ui.pulltorefreshview.view.RecycleViewDivider;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.presenter.SystemMessagePresenter;
import car.wuba.saas.wechat.viewinterface.SystemMessageContract;

/**
 * 系统消息列表Activity
 */
public class CSTSystemMessageActivity extends BaseActivity implements SystemMessageContract.View {

    private PullToRefreshRecyclerView refreshView;

    /**
     * Starts the screen with the other party's id and source put into the intent extras, where
     * getOtherId and getOtherSource read them back.
     */
    public static void start(Context context, String otherId,int otherSource){
        Intent intent = new Intent(context, CSTSystemMessageActivity.class);
        intent.putExtra("otherId",otherId);
        intent.putExtra("otherSource",otherSource);
        context.startActivity(intent);

    }

    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from newPresenter, and initView later casts mPresenter to
        // SystemMessagePresenter, so any override must still return that type.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window background is set before super.onCreate, ahead of the base activity's own
        // setup.
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.wechat_system_message_layout);
        initView();
    }

    private void initView() {
        refreshView = (PullToRefreshRecyclerView) findViewById(R.id.recyclerView);
        // Mode BOTH enables refreshing from both ends of the list; the presenter's listener
        // handles both directions.
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);

        // The refresh view switches to the no-data view when the list is empty.
        refreshView.setEmptyView(findViewById(R.id.nodataView));

        RecyclerView recyclerView = refreshView.getRefreshableView();
        /**设置分隔线*/
        recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 20, getResources().getColor(R.color.color_E5E5E5)));
        /**设置布局管理器*/
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Setup order matters: the refresh listener is attached and initList runs before
        // loadMessages starts the first load.
        refreshView.setOnRefreshListener(((SystemMessagePresenter) mPresenter).getOnRefreshListener());

        ((SystemMessagePresenter) mPresenter).initList();
        ((SystemMessagePresenter) mPresenter).loadMessages();
    }

    public SystemMessagePresenter newPresenter() {
        return new SystemMessagePresenter();
    }

    @Override
    public PullToRefreshRecyclerView getRefreshView() {
        return refreshView;
    }

    @Override
    public String getOtherId() {
        return getIntent().getStringExtra("otherId");
    }

    @Override
    public int getOtherSource() {
        // Gives -100 when the intent carries no source extra.
        return getIntent().getIntExtra("otherSource",-100);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
