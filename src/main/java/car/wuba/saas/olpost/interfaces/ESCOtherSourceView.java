/*
 * A BaseView with a subset of CarClueView's calls: loading, failure, no-network, hide-content,
 * detail update, response data, pay-back flag and auth info. It adds a long car info id and a
 * category id.
 */
package car.wuba.saas.olpost.interfaces;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.olpost.bean.CarClueDetailBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;

public interface ESCOtherSourceView extends BaseView {

    void showLoadingView();

    void showFailView(String message);

    void closeLoadingView();

    void hideContentView();

    void showNoNetView();

    void updateViews(CarClueDetailBean data);

    CarCluesDatas.RespDataBean getRespDataBean();

    boolean getIsCanPayBack();

    String getAuthInfo();

    long getCarInfoId();

    int getCateId();
}
