package car.wuba.saas.stock.model.search;

import java.util.List;

/**
 * A row of the stock search screen's history list: its kind and the past keywords it shows.
 */
public abstract class CarStockSearchHistoryListBean {
    public static final int TYPE_VIEW_HISTORY = 1;

    public abstract int getItemType();

    public abstract List<String> getItemTitleList();
}
