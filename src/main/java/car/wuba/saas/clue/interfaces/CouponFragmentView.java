/*
 * Coupon list contract: exposes the list and its CouponAdapter, and switches between the
 * showDefault and showInfo states.
 */
package car.wuba.saas.clue.interfaces;

import car.wuba.saas.clue.adapter.CouponAdapter;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

public interface CouponFragmentView {

    PullToRefreshListView getListView();

    CouponAdapter getAdapter();

    void showDefault();

    void showInfo();
}
