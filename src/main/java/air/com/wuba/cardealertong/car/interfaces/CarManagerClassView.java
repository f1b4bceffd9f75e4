/*
 * Exposes a list with its CSTMgrCarClassAdapter and accepts CarClassBean.CarBean items to display.
 */
package air.com.wuba.cardealertong.car.interfaces;

import car.wuba.saas.publish.bean.CarClassBean;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTMgrCarClassAdapter;

import android.widget.ListView;

import java.util.List;

public interface CarManagerClassView extends BaseView {

  ListView getListView();
    
  void showDatas(List<CarClassBean.CarBean> data);

  CSTMgrCarClassAdapter getAdapter();
}
