/*
 * Coupon list screen with an info state, a default state, its CouponAdapter and its
 * pull-to-refresh list.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.view.user.adapter.CouponAdapter;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public interface CouponFragmentView {

    void showInfo();
    void showDefault();

    CouponAdapter getAdapter();

    PullToRefreshListView getListView();
}
