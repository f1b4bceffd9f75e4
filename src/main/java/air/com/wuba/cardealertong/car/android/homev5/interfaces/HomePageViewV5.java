package air.com.wuba.cardealertong.car.android.homev5.interfaces;

import air.com.wuba.cardealertong.car.android.homev5.view.fragment.HomeFragmentV5;
import air.com.wuba.cardealertong.car.android.homev5.view.widget.CountStickyLayout;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.interfaces.RefreshViewInterface;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * View contract of the later home page (HomeFragmentV5): the pull layout, the sticky count bar,
 * the container the groups show in and the pager of the feed tabs.
 */
public interface HomePageViewV5 extends RefreshViewInterface {

    Context getViewContext();

    void showLoading(boolean isShow);

    AppBarLayout getAppBarLayout();

    ViewPager getFeedViewPager();

    void resetPullState();

    void showErrorDialog(String errorMsg);

    SmartRefreshLayout getRefreshLayout();

    CountStickyLayout getStickLayout();

    FrameLayout getContainerLayout();

    void updatePot(boolean hasPot);

    HomeFragmentV5 getFragment();
}
