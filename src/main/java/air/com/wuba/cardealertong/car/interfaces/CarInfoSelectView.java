/*
 * Exposes the list and head bar of a car-info selection screen.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.widget.ListView;

import com.dortefen.bangbang.uicomponents.IMHeadBar;

public interface CarInfoSelectView extends BaseView {

  ListView getListView();

  IMHeadBar getHeaderView();
}
