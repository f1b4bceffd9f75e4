package car.wuba.saas.clue.shouche.bean;

import java.util.List;

/**
 * A row of the shouche search screen's history list: its kind and the past searches it shows.
 */
public abstract class SearchHistoryListBean {
    public static final int TYPE_VIEW_HISTORY = 1;

    public abstract int getItemType();

    public abstract List<FilterParams> getItemTitleList();
}
