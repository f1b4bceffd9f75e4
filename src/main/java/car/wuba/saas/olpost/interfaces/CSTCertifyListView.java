/*
 * A BaseView that also exposes its host Activity and a CertifyDataBean.
 */
package car.wuba.saas.olpost.interfaces;

import android.app.Activity;

import car.wuba.saas.baseRes.BaseView;
import car.wuba.saas.olpost.bean.CertifyDataBean;

public interface CSTCertifyListView extends BaseView{
    Activity getActivity();

    CertifyDataBean getData();
}
