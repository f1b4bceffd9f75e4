/*
 * Customer detail screen contract with a single detail payload, error messages, and a more-actions
 * popup shown for the given view.
 */
package car.wuba.saas.crm.interfaces;

import android.view.View;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.model.CRMDetailResultBeanV2;

public interface ICRMDetailV2 extends BaseView {
    void showErrorMsg(String errMsg);
    void updateDetailData(CRMDetailResultBeanV2.RespDataEntity data);
    void popupMore(View v);
}
