/*
 * Exposes a list screen's HeaderView, its pull-to-refresh list, and TextViews for combo-left
 * number, consumed number and a no-data tip.
 */
package car.wuba.saas.clue.interfaces;

import android.widget.TextView;

import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;

public interface CSTQiuGouSubscribleView {
    HeaderView getHeaderView();

    PullToRefreshListView getListView();

    TextView getComboLeftNumberTv();

    TextView getConsumedNumberTv();

    TextView getNoDataTipTv();
}
