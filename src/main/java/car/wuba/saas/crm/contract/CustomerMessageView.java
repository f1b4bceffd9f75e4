package car.wuba.saas.crm.contract;

import android.content.Context;

import car.wuba.saas.crm.model.CRMCustomerMessageBean;

/** The add-customer form's second page (CRMAddCustomerMessageActivity) as its presenter sees it. */
public interface CustomerMessageView {

    String getName();

    String getSex();

    String getFrom();

    String getLinkType();

    Context getContext();

    CRMCustomerMessageBean getCustomer();

    CRMCustomerMessageBean getOriginalCustomer();

    void setSex(String sex);

    void setFrom(String value);

    void setLinkType(String value);

    void setIntention(String value);

    void setRemindTime(String value);

    void setBusy(boolean isBusy);

    void setName(String value);

    void setNameCursor(int cursor);
}
