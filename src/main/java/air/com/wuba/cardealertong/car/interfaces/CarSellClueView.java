/*
 * Exposes a pull-to-refresh list together with progress show and dismiss calls.
 */
package air.com.wuba.cardealertong.car.interfaces;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

/**
 * 写线索界面View接口
 */
public interface CarSellClueView {

    void dismissProgress();

    void showProgress();

    PullToRefreshListView getListView();
}
