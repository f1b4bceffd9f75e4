/*
 * Customer detail screen contract fed by two separate loads: the track data and the detail data
 * each arrive through their own update method.
 */
package car.wuba.saas.crm.interfaces;

import android.view.View;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.crm.model.CRMDetailResultBean;
import car.wuba.saas.crm.model.CRMDetailTrackBean;

public interface ICRMDetailNew extends BaseView{
    void showErrorMsg(String errMsg);
    void updateTrackData(CRMDetailTrackBean.RespDataEntity data);
    void updateDetailData(CRMDetailResultBean.RespDataEntity data);
    void popupMore(View v);

}
