/*
 * Exposes a list screen's widgets for a controller to drive: a choose layout, four
 * DownarrowTextView selectors (area, brand, JiaGe, more) and a pull-to-refresh list.
 */
package car.wuba.saas.clue.interfaces;

import android.widget.LinearLayout;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

public interface CSTCarCaiGouView {
    LinearLayout getChooseLayout();

    DownarrowTextView getAreaDT();

    DownarrowTextView getBrandDT();

    DownarrowTextView getJiaGeDT();

    DownarrowTextView getMoreDT();

    PullToRefreshListView getListView();
}
