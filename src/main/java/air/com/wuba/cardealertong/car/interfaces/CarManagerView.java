/*
 * Sets the header title with a help click listener and exposes the layout that holds the tabs.
 */
package air.com.wuba.cardealertong.car.interfaces;

import android.view.View;
import android.widget.LinearLayout;

public interface CarManagerView extends BaseView {

    void updateHeader(String headerTitle, View.OnClickListener helpListener);

    LinearLayout getTabLayout();

}
