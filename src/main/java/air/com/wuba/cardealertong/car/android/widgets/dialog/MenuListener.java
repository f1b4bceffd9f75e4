/*
 * Declares callbacks for saving a selected item's parameters, reporting an indexed selection, and
 * cancellation.
 */
package air.com.wuba.cardealertong.car.android.widgets.dialog;

import car.wuba.saas.component.model.HbSelectDataBean.SelectDataBean;

public interface MenuListener {
	public void saveHybridBaseParamBean(SelectDataBean mHybridBaseParamBean);

	public void onItemSelected(int index, SelectDataBean item);

	public void onCancel();
}
