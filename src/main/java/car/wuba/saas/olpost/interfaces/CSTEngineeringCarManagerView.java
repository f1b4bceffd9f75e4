/*
 * Has the same three methods as CarManagerView (category id, tab container, header title with
 * click listener) but does not extend BaseView.
 */
package car.wuba.saas.olpost.interfaces;

import android.view.View;
import android.widget.LinearLayout;

/**
 * description：工程车管理页面
 */

public interface CSTEngineeringCarManagerView {

    int getCarCateId();

    LinearLayout getTabLayout();

    void updateHeader(String title, View.OnClickListener listener);

}
