/*
 * Same state set as the promotion view, without the money label.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.view.View;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public interface CarManagerRefreshView extends BaseView {


    PullToRefreshListView getRefreshView();

    void showDataView();

    void showNoNetView();

    void showFailView(String errorMsg);

    void showLoading(boolean show,String message);


    void showNoDateView(View view);
}
