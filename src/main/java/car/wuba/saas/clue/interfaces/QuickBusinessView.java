/*
 * MVP view with states for success, loading, no network, failure with a message and no data, plus
 * its refresh list and current city id.
 */
package car.wuba.saas.clue.interfaces;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

public interface QuickBusinessView extends BaseView {
 void showSuccessView();

 void showLoadingView(boolean flag);

 void showNoNetView();

 void showFailView(String msg);

 void showNoDataView();

 PullToRefreshListView getRefreshView();

 String getCityId();

}
