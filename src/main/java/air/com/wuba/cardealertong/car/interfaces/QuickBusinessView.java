/*
 * Exposes the pull-to-refresh list and switches the screen among no-network, no-data, failure and
 * success states.
 */
package air.com.wuba.cardealertong.car.interfaces;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

/**
 * 快速营业
 */
public interface QuickBusinessView extends BaseView {
    PullToRefreshListView getRefreshView();
    void showNoNetView();
    void showNoDataView();
    void showFailView();
    void showSuccessView();
}
