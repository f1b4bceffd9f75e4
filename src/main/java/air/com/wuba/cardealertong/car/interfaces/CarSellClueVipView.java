/*
 * Gives access to the pull-to-refresh list of the VIP clue screen.
 */
package air.com.wuba.cardealertong.car.interfaces;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

/**
 * 写线索界面View接口
 */
public interface CarSellClueVipView {

    PullToRefreshListView getListView();

}
