/*
 * Pull-to-refresh screen with data, no-network, failure, loading and empty states, plus a label
 * updated with the promotion coupon value.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.view.View;

import com.dortefen.bangbang.uicomponents.pulltorefresh.PullToRefreshListView;

public interface CarManagerPromptionView extends BaseView {


    PullToRefreshListView getRefreshView();

    void showDataView();

    void showNoNetView();

    void showFailView(String errorMsg);

    void showLoading(boolean show,String message);


    void showNoDateView(View view);

    void updateMoney(String promotionCoupon);
}
