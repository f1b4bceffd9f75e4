package air.com.wuba.cardealertong.car.android.homev5.interfaces;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;

/**
 * View contract of one feed tab of the later home page (HomeFeedFragment): its list and the tab
 * it shows.
 */
public interface HomeFeedView extends BaseView {

    RecyclerView getRecyclerView();

    Context getViewContext();

    void onVisible();

    void onInvisible();

    boolean isVisibility();

    /** the tab: its title, and in clickUrl the address of its feed */
    HomeFunctionItemBean getDatas();
}
