/*
 * Marker interface that adds nothing beyond the methods BaseView already declares.
 */
package car.wuba.saas.crm.interfaces;

import car.wuba.saas.baseRes.BaseView;

public interface CRMCarTypeView extends BaseView{

}
