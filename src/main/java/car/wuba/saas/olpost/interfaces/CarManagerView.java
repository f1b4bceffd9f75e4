/*
 * A BaseView giving a category id and a LinearLayout returned as the tab layout, and setting a
 * header title with its click listener.
 */
package car.wuba.saas.olpost.interfaces;

import android.view.View;
import android.widget.LinearLayout;

import car.wuba.saas.baseRes.BaseView;

public interface CarManagerView extends BaseView {

    int getCarCateId();

    LinearLayout getTabLayout();

    void updateHeader(String title, View.OnClickListener listener);

}
