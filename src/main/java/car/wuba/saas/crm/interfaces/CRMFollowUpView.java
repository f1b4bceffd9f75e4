/*
 * Follow-up entry form contract: the remark text is read and written, setTextCount shows its
 * length as a string, and setSelection places the cursor.
 */
package car.wuba.saas.crm.interfaces;

import android.content.Context;

import car.wuba.saas.baseRes.BaseView;

public interface CRMFollowUpView extends BaseView {

    void setTextCount(String sum);

    String getRemark();
    void setRemark(String remark);

    void setLinkType(String linkType);
    String getLinkType();

    void isLoading(boolean needLoading);

    Context getContext();

    void setTime(String time);

    void setLevel(String level);

    void setSelection(int sumLength);
}
