package car.wuba.saas.crm.contract;

import android.app.Activity;

import car.wuba.saas.crm.model.CRMMoreDetailResultBean;

/**
 * A customer's details editor as its presenter drives it: the loaded customer, the busy state and
 * the errors.
 */
public interface CRMAddClientMoreInfoView {

    void showBusy(boolean show, String msg);

    void showError(String text);

    void showCustomerDetail(CRMMoreDetailResultBean.CRMMoreDetailBean customerDetail);

    Activity getActivity();
}
