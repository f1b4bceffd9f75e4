/*
 * Showing-list screen with pull-to-refresh states, a days label updated from a string, and direct
 * access to the days and push text views.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public interface CarManagerShowingView extends BaseView {


    PullToRefreshListView getRefreshView();

    void showDataView();

    void showLoadingView(boolean isShow,String errorMsg);

    void showNoDataView(View view);

    void showNetErrorView(String errorMsg);

    void updateDays(String days);

    TextView getDaysView();

    TextView getPushView();

}
