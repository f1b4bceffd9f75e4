/*
 * Order detail screen contract that shows one sold-order bean, an error message, or a loading
 * state.
 */
package car.wuba.saas.crm.interfaces;

import android.content.Context;

import car.wuba.saas.stock.model.StockSoldOrderBean;

public interface CRMOrderDetailView {
    void updateView(StockSoldOrderBean.InnerBean bean);
    void showErrorView(String errMsg);
    void showLoadingView(boolean isShow, String errMsg);
    Context getContext();
}
