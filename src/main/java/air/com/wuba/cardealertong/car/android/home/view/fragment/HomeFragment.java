/*
 * Home page fragment that inflates the page layout, looks up the list, pull-to-refresh container
 * and title bar views, and hands them to CSTHomePresenter through the HomePageView getters so the
 * presenter can fill and animate the page. initView calls mPresenter.attachView() last, so
 * mPresenter must already exist when onCreateView runs. onStart and onStop start and stop the
 * presenter's auto-scroll, onHiddenChanged sets the status bar mode from the list's scroll
 * position, and refreshCurrentPage returns the list to the top and reloads it.
 */
package air.com.wuba.cardealertong.car.android.home.view.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.home.interfaces.HomePageView;
import air.com.wuba.cardealertong.car.android.home.presenter.CSTHomePresenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;
import car.wuba.saas.tools.StatusBarUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 首页业务fragment
 */

public class HomeFragment extends BaseFragment<CSTHomePresenter, HomePageView> implements HomePageView, RefreshViewInterface {
    /**
     * View fields stay null until onCreateView; onHiddenChanged and refreshCurrentPage check
     * recyclerView for null, while the getters and setTitleAlpha use the fields directly.
     */
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private View toolbar;
    private ImageView imHead;
    private View imCircle;
    private View tvSign;
    private View viewLine;
    private View tvTitle;

    /**
     * Left empty, so requests to show or hide the indicator have no effect on this page.
     */
    @Override
    public void updatePot(boolean isShow) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.cst_homepage_fragment_new, container, false);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        initView(contentView);
        return contentView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (recyclerView != null) {
                // canScrollVertically(-1) is false only when the list is at its top; the mode is
                // then set with false, otherwise with true, so a fragment shown again matches its
                // scroll position.
                if (!recyclerView.canScrollVertically(-1)) {
                    StatusBarUtil.darkMode(getActivity(), false);
                } else {
                    StatusBarUtil.darkMode(getActivity(), true);
                }
            }
        }
    }

    private void initView(View contentView) {
        recyclerView = contentView.findViewById(R.id.recyclerView);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        toolbar = contentView.findViewById(R.id.toolbar);
        imHead = contentView.findViewById(R.id.im_title_head);
        imCircle = contentView.findViewById(R.id.im_circle);
        tvTitle = contentView.findViewById(R.id.tv_title);
        tvSign = contentView.findViewById(R.id.tv_sign_title);
        viewLine = contentView.findViewById(R.id.view_line);
        // Attaching last means every view field is already assigned when the presenter starts
        // calling the getters.
        mPresenter.attachView();
    }

    public HomeFragment() {

    }

    @Override
    public CSTHomePresenter createPresenter() {
        return new CSTHomePresenter();
    }

    @Override
    public Context getViewContext() {
        return getActivity();
    }

    @Override
    public void showLoading(boolean show) {
        setOnBusy(show);
    }

    @Override
    public void resetPullState() {
        // Also called from showErrorDialog, so a failed load does not leave the pull-to-refresh
        // indicator running.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showErrorDialog(String message) {
        WBToast.make(getActivity(), message, Style.FAIL).show();
        resetPullState();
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
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void setTitleAlpha(float alpha) {
        // All five title views get the same alpha so they fade together, e.g. 0.5f makes each half
        // transparent.
        imHead.setAlpha(alpha);
        imCircle.setAlpha(alpha);
        tvTitle.setAlpha(alpha);
        tvSign.setAlpha(alpha);
        viewLine.setAlpha(alpha);
    }

    @Override
    public View getRightView() {
        return tvSign;
    }

    @Override
    public ImageView getLeftView() {
        return imHead;
    }

    @Override
    public View getCircleView() {
        return imCircle;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with startAutoScroll in onStart, so auto-scroll runs only between onStart and
        // onStop.
        mPresenter.stopAutoScroll();
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.startAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void refreshCurrentPage(String keyCode) {
        // Before onCreateView the list is null and the call does nothing.
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            // A hidden page reloads through the presenter with no animation; a visible one calls
            // autoRefresh, which shows the refresh header and fires the layout's refresh listener.
            if (isHidden()) {
                mPresenter.refreshData();
            } else {
                refreshLayout.autoRefresh();
            }
        }
    }


}
