/*
 * Gives every CarClueView method an empty body or a default return value, so subclasses override
 * only the callbacks they need. Being abstract, it must be extended before use.
 */
package car.wuba.saas.olpost.view;

import car.wuba.saas.olpost.bean.CarClueDetailBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.interfaces.CarClueView;

import com.dortefen.bangbang.uicomponents.togglebutton.IMToggleButton;

public abstract class ProxyCarClueView implements CarClueView {
    @Override
    public void showLoadingView() {

    }

    @Override
    public void closeLoadingView() {

    }

    @Override
    public void showContentView() {

    }

    @Override
    public void hideContentView() {

    }

    @Override
    public void showPageByType() {

    }

    @Override
    public void noVipShowingView() {

    }

    @Override
    public void noVipDelView() {

    }

    @Override
    public void noVipAuditingView() {

    }

    @Override
    public void vipShowingView() {

    }

    @Override
    public void vipDelView() {

    }

    @Override
    public void vipAuditingView() {

    }

    @Override
    public void updateCallMasterState(String masterState) {

    }

    @Override
    public void updateViews(CarClueDetailBean bean) {

    }

    @Override
    public IMToggleButton getToggleButton() {
        // The default getters return null or false, so code calling a subclass that skips an
        // override must handle a null toggle, state, bean, auth info or type id.
        return null;
    }

    @Override
    public String getLDTState() {
        return null;
    }

    @Override
    public boolean getIsCanPayBack() {
        return false;
    }

    @Override
    public CarCluesDatas.RespDataBean getRespDataBean() {
        return null;
    }

    @Override
    public String getAuthInfo() {
        return null;
    }

    @Override
    public String getTypeId() {
        return null;
    }
}
