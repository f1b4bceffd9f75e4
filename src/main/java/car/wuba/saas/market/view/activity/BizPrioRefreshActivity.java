package car.wuba.saas.market.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.market.BusinessOptView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.presenter.BizPrioRefreshPresenter;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

/**
 * Refresh at a set time (the marketing function of sign 7): the dealer's cars of the category;
 * tapping a car opens the sheet of refresh times to book.
 */
public class BizPrioRefreshActivity extends BaseActivity<BizPrioRefreshPresenter, BusinessOptView> implements BusinessOptView {

    public OptionResultVo cateInfo;
    public MarketingBean.FunctionsItem functionsItem;
    public HeaderView headerView;
    public View content_ll;
    public PullToRefreshRecyclerView pullToRefreshRecyclerView;
    public TextView checkbox_all_ctrl_tv;
    public TextView confirm_button;
    private View emptyView;
    private TextView emptyText;

    public static void gotoBizPrioRefreshActivity(Context context, MarketingBean.FunctionsItem item, OptionResultVo resultVo) {
        Intent intent = new Intent(context, BizPrioRefreshActivity.class);
        intent.putExtra("functionsItem", item);
        intent.putExtra("cateInfo", resultVo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public BizPrioRefreshPresenter createPresenter() {
        return new BizPrioRefreshPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_biz_prio_refresh_activity);
        cateInfo = (OptionResultVo) getIntent().getSerializableExtra("cateInfo");
        functionsItem = (MarketingBean.FunctionsItem) getIntent().getSerializableExtra("functionsItem");
        headerView = findViewById(R.id.headerView);
        headerView.setTitleText(functionsItem.getTitle());
        content_ll = findViewById(R.id.content_ll);
        pullToRefreshRecyclerView = findViewById(R.id.pullToRefreshRecyclerView);
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        checkbox_all_ctrl_tv = findViewById(R.id.checkbox_all_ctrl_tv);
        confirm_button = findViewById(R.id.confirm_button);
        emptyView = findViewById(R.id.emptyll);
        emptyText = findViewById(R.id.promotText);

        mPresenter.init(getIntent());
        mPresenter.refreshDatas(true);
    }

    @Override
    public void showNodataView(String msg) {
        emptyText.setText(msg);
        emptyView.setVisibility(View.VISIBLE);
        pullToRefreshRecyclerView.onRefreshComplete();
    }

    @Override
    public void showErrorView(String msg) {
        pullToRefreshRecyclerView.onRefreshComplete();
        WBToast.make(this, msg, Style.FAIL).show();
    }

    @Override
    public void showLoadingView(boolean show, String msg) {
        if (show) {
            emptyView.setVisibility(View.GONE);
        }
        setOnBusy(show, msg);
    }
}
