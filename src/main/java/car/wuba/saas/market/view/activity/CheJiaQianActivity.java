package car.wuba.saas.market.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.market.CheJiaQianView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.presenter.CheJiaQianPresenter;
import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.common.PullToRefreshBase;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshRecyclerView;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;
import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

/**
 * Picking one of the dealer's cars for a marketing tool (price tag, car poster, WeChat nine-box,
 * video): the cars on sale, filtered by brand and car type; the jump tag says which tool a tapped
 * car goes to.
 */
public class CheJiaQianActivity extends BaseActivity<CheJiaQianPresenter, CheJiaQianView> implements CheJiaQianView {

    /** The tool the picked car goes to ("wxmarket", "carhaibaomarket", "zhiZuoShiPin"; none: the price tag). */
    public static final String JUMP_TAG = "jumpTag";

    public HeaderView headerView;
    public PullToRefreshRecyclerView pullToRefreshRecyclerView;
    public LinearLayout choice_ll;
    public DownarrowTextView brandDT;
    public DownarrowTextView carTypeDT;
    public View drop_down_first_ll;
    public IMLinkageListView llv;
    public View car_brand_all_ll;
    public TextView car_brand_all;
    public ListView drop_down_second_rv;
    public View mask_view;
    private View emptyView;
    private TextView emptyText;

    public static void gotoCheJiaQianActivity(Activity activity, String actionType) {
        Intent intent = new Intent(activity, CheJiaQianActivity.class);
        intent.putExtra(JUMP_TAG, actionType);
        activity.startActivity(intent);
    }

    @Override
    public CheJiaQianPresenter createPresenter() {
        return new CheJiaQianPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_chejiaqian_activity);
        headerView = findViewById(R.id.headerView);
        headerView.setTitleText(getString(R.string.market_chejiaqian_title));
        pullToRefreshRecyclerView = findViewById(R.id.pullToRefreshRecyclerView);
        pullToRefreshRecyclerView.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        choice_ll = findViewById(R.id.choice_ll);
        brandDT = findViewById(R.id.brandDT);
        carTypeDT = findViewById(R.id.carTypeDT);
        drop_down_first_ll = findViewById(R.id.drop_down_first_ll);
        llv = findViewById(R.id.llv);
        car_brand_all_ll = findViewById(R.id.car_brand_all_ll);
        car_brand_all = findViewById(R.id.car_brand_all);
        drop_down_second_rv = findViewById(R.id.drop_down_second_rv);
        mask_view = findViewById(R.id.mask_view);
        emptyView = findViewById(R.id.emptyll);
        emptyText = findViewById(R.id.promotText);
        brandDT.setLabel(car_brand_all.getText().toString());
        carTypeDT.setLabel(getResources().getStringArray(R.array.car_type)[0]);

        mPresenter.init(getIntent());
        mPresenter.getBrandData();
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

    /** The list came back: the empty page goes. */
    public void refreshPage() {
        emptyView.setVisibility(View.GONE);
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
