/*
 * Renders a CarClueDetailBean, exposes a toggle button and the car info id, manages loading,
 * failure and no-network states, and switches between auditing, showing and deleted layouts, each
 * in a vip and a non-vip form.
 */
package air.com.wuba.cardealertong.car.interfaces;

import air.com.wuba.cardealertong.car.android.model.bean.CarClueDetailBean;

import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;

public interface CarClueView extends BaseView {

    void updateViews(CarClueDetailBean carClueDetailBean);

    IMToggleButton getToggleButton();

    void showFailView(String msg);

    void showNoNetView();

    void closeLoadingView();

    void showLoadingView();

    void hideContentView();
    long getCarInfoId();

    void vipAuditingView();
    void  vipShowingView();

    void vipDelView();


    void noVipAuditingView();
    void  noVipShowingView();

    void noVipDelView();
}
