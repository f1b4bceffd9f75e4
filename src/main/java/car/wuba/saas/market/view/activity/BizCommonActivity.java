package car.wuba.saas.market.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.market.BusinessOptView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.model.HbDefOptBaseBean;
import car.wuba.saas.market.presenter.BizCommonPresenter;
import car.wuba.saas.olpost.bean.MarketingBean;
import car.wuba.saas.olpost.bean.OptionResultVo;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

/**
 * A marketing function's car list (top, priority push, refresh...): the dealer's cars of the
 * category filtered by brand and push status; for priority push (sign 4) the cars are picked and
 * pushed for a number of days.
 */
public class BizCommonActivity extends BaseActivity<BizCommonPresenter, BusinessOptView> implements BusinessOptView {

    public HeaderView headerView;
    public View content_ll;
    public PullToRefreshRecyclerView pullToRefreshRecyclerView;
    public LinearLayout choice_ll;
    public DownarrowTextView brandDT;
    public DownarrowTextView statusDT;
    public View drop_down_first_ll;
    public IMLinkageListView llv;
    public View car_brand_all_ll;
    public TextView car_brand_all;
    public ListView drop_down_second_rv;
    public View mask_view;
    public TextView remain_days_tv;
    public View bottom_layout;
    public TextView checkbox_all_ctrl_tv;
    public TextView confirm_button;
    private View emptyView;
    private TextView emptyText;

    /** From the marketing page: the function tapped and the category it is for. */
    public static void gotoBusinessOptActivity(Context context, MarketingBean.FunctionsItem item, OptionResultVo resultVo) {
        Intent intent = new Intent(context, BizCommonActivity.class);
        intent.putExtra("functionsItem", item);
        intent.putExtra("cateInfo", resultVo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** From a protocol (push, hybrid page): the jump parameters name the category and function. */
    public static void gotoBusinessOptActivity(Activity activity, HbDefOptBaseBean baseBean, int requestCode) {
        activity.startActivityForResult(protocolIntent(activity, baseBean), requestCode);
    }

    public static void gotoBusinessOptActivity(Activity activity, HbDefOptBaseBean baseBean) {
        activity.startActivity(protocolIntent(activity, baseBean));
    }

    private static Intent protocolIntent(Activity activity, HbDefOptBaseBean baseBean) {
        Intent intent = new Intent(activity, BizCommonActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_hyBaseBean", baseBean);
        intent.putExtra("intent_bundle", bundle);
        return intent;
    }

    @Override
    public BizCommonPresenter createPresenter() {
        return new BizCommonPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_biz_common_activity);
        headerView = findViewById(R.id.headerView);
        content_ll = findViewById(R.id.content_ll);
        pullToRefreshRecyclerView = findViewById(R.id.pullToRefreshRecyclerView);
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        choice_ll = findViewById(R.id.choice_ll);
        brandDT = findViewById(R.id.brandDT);
        statusDT = findViewById(R.id.statusDT);
        drop_down_first_ll = findViewById(R.id.drop_down_first_ll);
        llv = findViewById(R.id.llv);
        car_brand_all_ll = findViewById(R.id.car_brand_all_ll);
        car_brand_all = findViewById(R.id.car_brand_all);
        drop_down_second_rv = findViewById(R.id.drop_down_second_rv);
        mask_view = findViewById(R.id.mask_view);
        remain_days_tv = findViewById(R.id.remain_days_tv);
        bottom_layout = findViewById(R.id.bottom_layout);
        checkbox_all_ctrl_tv = findViewById(R.id.checkbox_all_ctrl_tv);
        confirm_button = findViewById(R.id.confirm_button);
        emptyView = findViewById(R.id.emptyll);
        emptyText = findViewById(R.id.promotText);
        brandDT.setLabel(car_brand_all.getText().toString());

        mPresenter.init(getIntent());
        mPresenter.getBrandData();
        mPresenter.refreshDatas(true);
    }

    /** The brand filter is there for cars (category 29) only. */
    public void setChoiceView(int cateId) {
        int visibility = cateId == 29 ? View.VISIBLE : View.GONE;
        brandDT.setVisibility(visibility);
        choice_ll.getChildAt(1).setVisibility(visibility);
    }

    /** Priority push (sign 4) shows the pushes left, which are asked again. */
    public void updatePriorityPushView(int sign) {
        if (4 == sign) {
            remain_days_tv.setVisibility(View.VISIBLE);
            mPresenter.loadDays();
        } else {
            remain_days_tv.setVisibility(View.GONE);
        }
    }

    public void updateDays(String days) {
        remain_days_tv.setTag(days);
        remain_days_tv.setText(String.format(getString(R.string.market_remain_push_count), days));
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

    @Override
    public void onBackPressed() {
        if (mask_view.getVisibility() == View.VISIBLE) {
            mPresenter.closeMenu();
            return;
        }
        super.onBackPressed();
    }
}
