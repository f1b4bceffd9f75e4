/*
 * Lists the user's car-push subscriptions with package counters, backed by a pull-to-refresh list.
 * The presenter drives the data: onCreate asks it to load, its refresh listener receives both pull
 * gestures, and it reports back through updateData, appendData, the two showLoadDataError variants
 * and updateClueNumber. Every one of these list callbacks ends the refresh, so the indicator stops
 * whether loading succeeded or failed. The header's right button also goes to a presenter
 * listener.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.adapter.CSTCarCollectSubscribeAdapter;
import car.wuba.saas.clue.bean.CarClueInfoVo;
import car.wuba.saas.clue.bean.CarCollectSubscribeBean;
import car.wuba.saas.clue.interfaces.CarCollectSubscribeView;
import car.wuba.saas.clue.presenter.CSTCarCollectSubscribePresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.List;

/**
 * 汽车推送订阅页面
 */
public class CSTCarCollectSubscribeActivity extends BaseActivity<CSTCarCollectSubscribePresenter, CarCollectSubscribeView> implements CarCollectSubscribeView {

    private HeaderView mHeaderView;

    private TextView mTextViewLeftNumber;
    private TextView mTextViewConsumedNumber;

    private PullToRefreshListView mListView;
    private CSTCarCollectSubscribeAdapter mAdapter;

    public static void goCarCollectSubscribeAcitivity(Activity activity) {
        // An analytics event is recorded each time this launcher is used, before the screen
        // starts; starting the activity any other way is not counted.
        AnalyticsAgent.getInstance().onEvent(BaseApp.getInstance(), "xs_sc_dy_show");
        Intent intent = new Intent(activity, CSTCarCollectSubscribeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.clue_car_collect_subscribe_activity);
        initView();
        setListener();
        // Loading starts only after initListView has wired the adapter and refresh listener, so
        // the first results have somewhere to go.
        mPresenter.initData();
    }

    private void initView() {
        mHeaderView = (HeaderView) findViewById(R.id.hv);

        mTextViewLeftNumber = (TextView) findViewById(R.id.tv_combo_left_number);
        mTextViewConsumedNumber = (TextView) findViewById(R.id.tv_consumed_number);

        initListView();
    }

    private void initListView() {
        mListView = (PullToRefreshListView) findViewById(R.id.ptrll);
        // The list shows this tip whenever the adapter is empty, such as before the first load
        // completes or after an empty result.
        mListView.setEmptyView(findViewById(R.id.tv_no_data_tip));
        mAdapter = new CSTCarCollectSubscribeAdapter(this);
        mListView.setAdapter(mAdapter);
        // BOTH enables pull-down and pull-up, and both gestures go to the same presenter listener.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setOnRefreshListener(mPresenter.getRefreshListener());
    }

    private void setListener() {
        mHeaderView.setRightClickListener(mPresenter.getClickListener());
    }

    @Override
    public CSTCarCollectSubscribePresenter createPresenter() {
        return new CSTCarCollectSubscribePresenter();
    }

    @Override
    public void updateClueNumber(CarClueInfoVo clueBean) {
        // A null bean puts a single space in both format strings instead of a count. For example,
        // paycount 12 fills the left-number text with "12", and null fills it with " ".
        mTextViewLeftNumber.setText(String.format(getString(R.string.clue_car_collect_subscribe_combo_left_number),
                clueBean != null ? String.valueOf(clueBean.getPaycount()) : " "));
        mTextViewConsumedNumber.setText(String.format(getString(R.string.clue_car_collect_subscribe_consumed_number),
                clueBean != null ? String.valueOf(clueBean.getConsumecount()) : " "));
    }

    @Override
    public void showLoadDataError() {
        Crouton.makeText(CSTCarCollectSubscribeActivity.this, getString(R.string.clue_car_load_error), Style.ALERT).show();
        // onRefreshComplete resets the pull state. Without it the list would stay in its
        // refreshing indicator after a failed load.
        mListView.onRefreshComplete();
    }

    @Override
    public void showLoadDataError(String string) {
        Crouton.makeText(CSTCarCollectSubscribeActivity.this, string, Style.ALERT).show();
        mListView.onRefreshComplete();
    }

    @Override
    public void updateData(List<CarCollectSubscribeBean.CarCollectClueBean> collectClueBeanList) {
        // Replaces the adapter contents, whereas appendData below adds to the end. Both end the
        // refresh afterwards.
        mAdapter.updateData(collectClueBeanList);
        mListView.onRefreshComplete();
    }

    @Override
    public void appendData(List<CarCollectSubscribeBean.CarCollectClueBean> collectClueBeanList) {
        mAdapter.appendData(collectClueBeanList);
        mListView.onRefreshComplete();
    }

    @Override
    public CSTCarCollectSubscribeActivity getActivity() {
        return CSTCarCollectSubscribeActivity.this;
    }
}
