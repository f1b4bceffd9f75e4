package car.wuba.saas.crm.contract;

import android.content.Context;
import android.widget.EditText;

import car.wuba.saas.crm.model.CRMCustomerMessageBean;

/**
 * The add-customer form (CRMAddCustomerActivity) as its presenter sees it: the name, phone and remark inputs, the
 * "next" button and the customer being built.
 */
public interface CRMAddCustomerView {
    String getName();

    void setName(String name);

    void setNameSelection(int index);

    String getPhone();

    EditText getPhoneView();

    void setSubmitEnabled(boolean enabled);

    String getRemark();

    void setRemark(String text);

    void setSelection(int index);

    void setBusy(boolean busy);

    Context getContext();

    CRMCustomerMessageBean getCustomerMessage();
}
