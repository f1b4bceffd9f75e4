/*
 * Form contract for entering a new customer: text fields are read and written as strings, and the
 * name and mobile fields also expose their EditText so a caller can work on the widget directly.
 */
package car.wuba.saas.crm.interfaces;

import android.content.Context;
import android.widget.EditText;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.model.CRMCustomerMessageBean;

public interface CRMAddCustomerView extends BaseView{
    String getName();
    void setName(String name);
    EditText getNameEdit();
    void setNameSelection(int length);

    int getCustomerType();

    String getSex();
    void setSex(String sex);

    String getMobile();
    void setNextSelectable(boolean isSelectable);
    EditText getMobileEdit();
    void setSelection(int length);

    String getFrom();
    void setFrom(String from);
    /**
     * Takes the remark's character count for display beside the remark field.
     */
    void updateMarkCount(int count);

    String getRemark();
    void setRemark(String remark);

    String getLinkType();
    void setLinkType(String linkType);

    void setLevel(String level);

    void isLoading(boolean needLoading);

    Context getContext();

    CRMCustomerMessageBean getCustomerMessage();
}
