/*
 * Shows the car stock screen: a collapsing header with search, a stock count and a filter list
 * above a container of per-state list fragments, all inside a refresh layout. The presenter holds
 * the logic; this view only wires widgets to it. For that reason initView needs mPresenter already
 * created, and clicks, header offsets, paging and activity results all go to the presenter. List
 * fragments are kept in the fragment manager by state tag. Switching states hides the old fragment
 * and shows the new one, adding it first if needed. A receiver registered in onCreateView and
 * unregistered in onDestroy reloads data when the car source changes.
 */
package car.wuba.saas.stock.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.stock.R;
import car.wuba.saas.stock.contact.ICarStockView;
import car.wuba.saas.stock.model.StockStateBean;
import car.wuba.saas.stock.model.StockStatisticsBean;
import car.wuba.saas.stock.presenter.CarStockFragmentPresenter;
import car.wuba.saas.tools.DensityUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class CarStockFragment extends BaseFragment<CarStockFragmentPresenter, ICarStockView>
        implements RefreshViewInterface, ICarStockView {

    /**
     * Action of the car-source-switch broadcast. It is used in the receiver's filter and checked
     * again inside onReceive.
     */
    private static final String ACTION_CHANGE_CAR_SOURCE = "sendCateIdChangeBroadcast";
    private AppBarLayout appBarLayout;
    private SmartRefreshLayout refreshLayout;
    private View viewLine;
    private View tvSign;
    private View tvTitle;
    private View tv_search;
    private View title_search;
    private View toolbar;
    private TextView tv_stock_number;
    private View view_search_bg;
    private View cl_header;
    private MainReceiver mainReceiver;

    @Override
    public CarStockFragmentPresenter createPresenter() {
        return new CarStockFragmentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stock_fragment, container, false);
        final ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initView(view);
        // Runs on every view creation, but registerBroadcast does nothing while a receiver is
        // already held, so recreating the view adds no duplicate receiver.
        registerBroadcast();
        // Attached last so that the presenter receives widgets that are already found and wired.
        mPresenter.attachView(view);
        return view;
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        initRefreshLayout(refreshLayout);
        appBarLayout = view.findViewById(R.id.appBarLayout);
        // Header collapse offsets are reported to the presenter, which decides how the screen
        // reacts to scrolling.
        appBarLayout.addOnOffsetChangedListener(mPresenter.getAppBarOffsetChangedListener());
        toolbar = view.findViewById(R.id.toolbar);
        tvTitle = view.findViewById(R.id.tv_title);
        title_search = view.findViewById(R.id.title_search);
        // The presenter implements the click listener, so one handler receives clicks from the
        // search title, sign title, stock count and search background.
        title_search.setOnClickListener(mPresenter);
        tvSign = view.findViewById(R.id.tv_sign_title);
        tvSign.setOnClickListener(mPresenter);
        viewLine = view.findViewById(R.id.view_line);
        tv_search = view.findViewById(R.id.tv_search);
        tv_stock_number = view.findViewById(R.id.tv_stock_number);
        tv_stock_number.setOnClickListener(mPresenter);
        view_search_bg = view.findViewById(R.id.view_search_bg);
        view_search_bg.setOnClickListener(mPresenter);
        cl_header = view.findViewById(R.id.cl_header);
        initRecyclerView((RecyclerView) view.findViewById(R.id.rv_filter));
    }

    private void initRecyclerView(RecyclerView rv_filter) {
        rv_filter.setLayoutManager(mPresenter.getLayoutManager());
        rv_filter.setAdapter(mPresenter.getFilterAdapter());
    }

    private void initRefreshLayout(SmartRefreshLayout refreshLayout) {
        refreshLayout.cr(false); // 是否启用下拉刷新功能
        refreshLayout.cd(true); // 是否启用上拉加载功能
        // The load-more footer spins the orange loading drawable while more items load.
        refreshLayout.setRefreshFooter(
                new ClassicsFooter(refreshLayout.getContext()).setProgressResource(R.drawable.ui_orange_loading_icon));
        refreshLayout.setOnLoadMoreListener(mPresenter.getOnLoadMoreListener());
        refreshLayout.setOnRefreshListener(mPresenter.getOnRefreshListener());
    }

    @Override
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public View getTitleLayout() {
        return toolbar;
    }

    @Override
    public void setTitleAlpha(float value) {
        // Applies one alpha to the title, sign, divider and search title so they fade as a group:
        // 0 hides them and 1 shows them fully.
        tvTitle.setAlpha(value);
        tvSign.setAlpha(value);
        viewLine.setAlpha(value);
        title_search.setAlpha(value);
    }

    @Override
    public void resetAppbarLayout() {
        // Guards against calls made before onCreateView has found the app bar.
        if (appBarLayout == null) {
            return;
        }
        // Clears any scroll offset first, then expands with animation so the full header is
        // visible again.
        appBarLayout.scrollTo(0, 0);
        appBarLayout.setExpanded(true, true);
    }

    @Override
    public void syncAmount(StockStatisticsBean.AmountBean notsync) {
        // Skipped until the view exists. For a count of 3 the text reads 库存(3条未同步). The span
        // covers characters 0 to 2, so only the two-character 库存 label is set to 15dp, converted
        // to pixels.
        if (tv_stock_number != null) {
            SpannableString spannableString = new SpannableString(
                    "库存" + "(" + notsync.getNotsync() + "条未同步)");
            spannableString.setSpan(
                    new AbsoluteSizeSpan(DensityUtil.dip2px(tv_stock_number.getContext(), 15.0f)), 0, 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tv_stock_number.setText(spannableString);
        }
    }

    @Override
    public void notifyFragment(StockStateBean stockStateBean) {
        // Hands the new data to the list fragment whose tag equals the state's info state. Nothing
        // happens when no fragment has that tag.
        FragmentManager childFragmentManager = getFragmentManager();
        if (childFragmentManager != null) {
            StockListFragment fragment = (StockListFragment) childFragmentManager.findFragmentByTag(
                    stockStateBean.getInfoState());
            if (fragment != null) {
                fragment.attachData(stockStateBean);
            }
        }
    }

    @Override
    public StockListFragment getFragmentInMap(String tag) {
        // Returns null when there is no fragment manager or no fragment carries the tag.
        FragmentManager childFragmentManager = getFragmentManager();
        if (childFragmentManager != null) {
            return (StockListFragment) childFragmentManager.findFragmentByTag(tag);
        }
        return null;
    }

    @Override
    public void scrollToTop(String tag) {
        FragmentManager childFragmentManager = getFragmentManager();
        if (childFragmentManager != null) {
            ((StockListFragment) childFragmentManager.findFragmentByTag(tag)).scrollToTop();
        }
    }

    @Override
    public void optStockByCateId(boolean b) {
        // When true, the stock count, sign and search views are shown and the header margins are
        // cleared. When false, those views become invisible but still take up space, and the
        // header gets a bottom margin of minus 42.5dp, converted to pixels for the current
        // density.
        if (b) {
            tv_stock_number.setVisibility(View.VISIBLE);
            tvSign.setVisibility(View.VISIBLE);
            title_search.setVisibility(View.VISIBLE);
            view_search_bg.setVisibility(View.VISIBLE);
            tv_search.setVisibility(View.VISIBLE);
            final CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) cl_header.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            cl_header.setLayoutParams(params);
        } else {
            tv_stock_number.setVisibility(View.INVISIBLE);
            tvSign.setVisibility(View.INVISIBLE);
            title_search.setVisibility(View.INVISIBLE);
            view_search_bg.setVisibility(View.INVISIBLE);
            tv_search.setVisibility(View.INVISIBLE);
            final CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) cl_header.getLayoutParams();
            params.setMargins(0, 0, 0, DensityUtil.dip2px(cl_header.getContext(), -42.5f));
            cl_header.setLayoutParams(params);
        }
    }

    @Override
    public void replaceTargetFragment(String oldTag, String newTag) {
        FragmentManager childFragmentManager = getFragmentManager();
        if (childFragmentManager != null) {
            Fragment fromFragment = childFragmentManager.findFragmentByTag(oldTag);
            Fragment toFragment = childFragmentManager.findFragmentByTag(newTag);
            // A missing target fragment is created and added under newTag in this same
            // transaction, so later switches find it by tag and reuse it. The old fragment is
            // hidden rather than removed, which keeps its state for switching back.
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            if (toFragment == null) {
                toFragment = new StockListFragment();
                transaction.add(R.id.fragment_layout, toFragment, newTag);
            }
            if (fromFragment != null) {
                transaction.hide(fromFragment);
            }
            // Commits even after the host's state has been saved, at the cost of losing this
            // change if that saved state is later restored.
            transaction.show(toFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter gets only the request code and the data, not the result code.
        mPresenter.dispatchResult(requestCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so the receiver keeps triggering reloads
        // after the view is destroyed and stops only when the fragment itself is destroyed.
        unregisterBroadcast();
    }

    @Override
    public void refreshCurrentPage(String curentState) {
        // Ignored while no presenter exists.
        if (mPresenter != null) {
            mPresenter.refreshCurrentPage(curentState);
        }
    }

    private void registerBroadcast() {
        // Registers only while no receiver is held, so at most one is registered at a time.
        if (mainReceiver == null) {
            mainReceiver = new MainReceiver();
            getContext().registerReceiver(mainReceiver, new IntentFilter(ACTION_CHANGE_CAR_SOURCE));
        }
    }

    private void unregisterBroadcast() {
        if (mainReceiver != null) {
            // The field is cleared only after a successful unregister. A failure, such as a
            // receiver not registered with this context, is printed and the field is kept.
            try {
                getContext().unregisterReceiver(mainReceiver);
                mainReceiver = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换车源
     */
    private class MainReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Only the car-source-switch action reaches the presenter's data reload.
            if (TextUtils.equals(intent.getAction(), ACTION_CHANGE_CAR_SOURCE)) {
                mPresenter.refreshData();
            }
        }
    }
}
