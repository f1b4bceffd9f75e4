/*
 * View contract for a clue detail screen. It covers loading, failure, no-network and content
 * states, an IMToggleButton, status screens and detail data via updateViews. It also reads back
 * the type id, response data, pay-back flag, LDT state and auth info.
 */
package car.wuba.saas.olpost.interfaces;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.olpost.bean.CarClueDetailBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;

import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;

public interface CarClueView extends BaseView{

    void showLoadingView();

    void showFailView(String message);

    void showContentView();

    void closeLoadingView();

    void hideContentView();

    void showNoNetView();

    IMToggleButton getToggleButton();

    /**
     * The six status screens pair VIP and non-VIP with the showing, auditing and Del states.
     */
    void noVipShowingView();

    void noVipAuditingView();

    void noVipDelView();

    void vipShowingView();

    void vipAuditingView();

    void vipDelView();

    void updateViews(CarClueDetailBean data);

    void updateCallMasterState(String state);

    String getTypeId();

    CarCluesDatas.RespDataBean getRespDataBean();

    boolean getIsCanPayBack();

    String getLDTState();

    void showPageByType();

    String getAuthInfo();
}
