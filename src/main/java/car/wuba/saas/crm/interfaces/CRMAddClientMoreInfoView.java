/*
 * Screen contract for showing one CRMMoreDetailBean, an error message, or a loading state that
 * carries its own text.
 */
package car.wuba.saas.crm.interfaces;

import android.app.Activity;

import car.wuba.saas.crm.model.CRMMoreDetailResultBean;

public interface CRMAddClientMoreInfoView {

    void updateView(CRMMoreDetailResultBean.CRMMoreDetailBean detailBean);

    void showErrorView(String msg);

    void showLoadingView(boolean needLoading, String msg);

    Activity getContext();
}
