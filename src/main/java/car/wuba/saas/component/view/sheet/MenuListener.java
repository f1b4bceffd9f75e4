/*
 * Receives events from a list of HbSelectDataBean.SelectDataBean entries: a chosen item with its
 * index, a bean to keep, or a cancel.
 */
package car.wuba.saas.component.view.sheet;

import car.wuba.saas.component.model.HbSelectDataBean;

public interface MenuListener {

    /**
     * 点击列表监听事件
     */
    void onItemSelected(int menuNo, HbSelectDataBean.SelectDataBean dataBean);

    void saveHybridBaseParamBean(HbSelectDataBean.SelectDataBean dataBean);

    /**
     * 点击取消事件
     */
    void onCancel();

}
