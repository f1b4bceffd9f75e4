/*
 * Exposes a list screen's widgets: a choose layout, four DownarrowTextView selectors (area, brand,
 * JiaGe, status) and a pull-to-refresh list.
 */
package car.wuba.saas.clue.interfaces;

import android.widget.LinearLayout;

import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

import com.dortefen.bangbang.uicomponents.other.DownarrowTextView;

public interface CarSellClueVipView {
    LinearLayout getChooseLayout();

    DownarrowTextView getAreaDT();

    DownarrowTextView getBrandDT();

    DownarrowTextView getJiaGeDT();

    DownarrowTextView getStatusDT();

    PullToRefreshListView getListView();
}
