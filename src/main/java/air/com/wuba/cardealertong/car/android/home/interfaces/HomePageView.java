/*
 * Declares the view contract for the home page on top of BaseView. Besides its refresh layout,
 * list and title-bar views, it takes calls for title transparency, loading, dot visibility and
 * error dialogs. HomeScrollListener and MultiPurposeListener reach it through the presenter's
 * getView() and cast getViewContext() to an Activity.
 */
package air.com.wuba.cardealertong.car.android.home.interfaces;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface HomePageView extends BaseView {

    SmartRefreshLayout getRefreshLayout();

    RecyclerView getRecyclerView();

    View getTitleLayout();

    View getCircleView();

    ImageView getLeftView();

    View getRightView();

    void resetPullState();

    Context getViewContext();

    /**
     * HomeScrollListener passes values from 0 to 1 here, and MultiPurposeListener passes 0.
     */
    void setTitleAlpha(float alpha);

    void showLoading(boolean isLoading);

    void updatePot(boolean isVisible);

    void showErrorDialog(String msg);
}
