/*
 * Contract for the stock screen, which holds StockListFragment instances keyed by tab id, a
 * SmartRefreshLayout, a title layout whose alpha can be set, and amount totals.
 */
package car.wuba.saas.stock.contact;

import android.content.Context;
import android.view.View;

import car.wuba.saas.stock.model.StockStateBean;
import car.wuba.saas.stock.model.StockStatisticsBean;
import car.wuba.saas.stock.view.StockListFragment;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface ICarStockView {
    void optStockByCateId(boolean isFirstIn);

    /**
     * Looks up the fragment kept for the given tab id.
     */
    StockListFragment getFragmentInMap(String tabId);

    SmartRefreshLayout getRefreshLayout();

    void syncAmount(StockStatisticsBean.AmountBean mAmountBean);

    /**
     * Swaps the fragment for a tab id, passing a keyword along.
     */
    void replaceTargetFragment(String tabId, String keyWord);

    void scrollToTop(String tabId);

    void resetAppbarLayout();

    View getTitleLayout();

    void setTitleAlpha(float alpha);

    void notifyFragment(StockStateBean mStockResultData);

    Context getContext();


}
