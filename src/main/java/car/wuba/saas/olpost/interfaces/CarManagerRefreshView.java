/*
 * A BaseView for a PullToRefreshListView screen with loading (with a message), failure, no-network
 * and data states. Its empty views are passed in for Hc, Gcc and Kc, plus a general one, and it
 * reports its category id.
 */
package car.wuba.saas.olpost.interfaces;

import android.view.View;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

public interface CarManagerRefreshView extends BaseView{

    void showLoading(boolean is, String msg);

    void showFailView(String message);

    void showNoNetView();

    void showHcView(View view);

    void showGccView(View view);

    void showKcView(View view);

    void showNoDateView(View view);

    PullToRefreshListView getRefreshView();

    void showDataView();

    int getCateId();
}
