/*
 * Form contract for editing customer details: each field is a string read through a getter and
 * written back through a setter, and the form also hands out its CRMCustomerMessageBean and a copy
 * of it.
 */
package car.wuba.saas.crm.interfaces;

import android.content.Context;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.model.CRMCustomerMessageBean;

public interface CRMAddCustomerMessageView extends BaseView{
    int getCustomerType();

    String getLinkType();
    void setLinkType(String linkType);

    String getTime();
    void setTime(String time);

    String getName();
    void setName(String name);
    void setNameSelection(int position);

    String getSex();
    void setSex(String sex);

    String getFrom();
    void setFrom(String from);

    String getLevel();
    void setLevel(String level);

    void isLoading(boolean needLoading);

    Context getContext();

    CRMCustomerMessageBean getCustomerMessage();

    CRMCustomerMessageBean getCustomerMessageCopy();
}
