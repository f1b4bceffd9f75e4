/*
 * Purchase-request subscription list screen. The activity binds the header, the two counters, the
 * no-data tip and the pull-to-refresh list, and exposes them through getters. The presenter is
 * created with this activity and handed the launch intent; it does all loading and event wiring.
 * CSTClueSettingActivity opens this screen when leaving in seller mode.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CSTQiuGouSubscribleView;
import car.wuba.saas.clue.presenter.CSTQiuGouSubscriblePresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

/**
 * 求购订阅界面
 */
public class CSTQiuGouSubscribleActivity extends BaseActivity<CSTQiuGouSubscriblePresenter, CSTQiuGouSubscribleView> implements CSTQiuGouSubscribleView {

    private HeaderView headerView;
    private TextView tv_combo_left_number;
    private TextView tv_consumed_number;
    /**
     * Bound here but not set as the list's empty view; whether it shows is up to whoever uses
     * getNoDataTipTv.
     */
    private TextView tv_no_data_tip;
    private PullToRefreshListView mListView;

    public static void goCSTQiuGouSubscribleActivity(Activity activity) {
        Intent intent = new Intent(activity, CSTQiuGouSubscribleActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.clue_qiugou_subscrible_layout);
        initView();
        // init runs after initView so every getter returns a bound widget rather than null.
        mPresenter.init(getIntent());
    }

    private void initView() {
        this.headerView = (HeaderView) findViewById(R.id.headbar);
        this.tv_combo_left_number = (TextView) findViewById(R.id.tv_combo_left_number);
        this.tv_consumed_number = (TextView) findViewById(R.id.tv_consumed_number);
        this.tv_no_data_tip = (TextView) findViewById(R.id.tv_no_data_tip);
        this.mListView = (PullToRefreshListView) findViewById(R.id.ptrll);
    }

    @Override
    public CSTQiuGouSubscriblePresenter createPresenter() {
        return new CSTQiuGouSubscriblePresenter(this);
    }

    @Override
    public HeaderView getHeaderView() {
        return headerView;
    }

    @Override
    public TextView getComboLeftNumberTv() {
        return tv_combo_left_number;
    }

    @Override
    public TextView getConsumedNumberTv() {
        return tv_consumed_number;
    }

    @Override
    public TextView getNoDataTipTv() {
        return tv_no_data_tip;
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

}
