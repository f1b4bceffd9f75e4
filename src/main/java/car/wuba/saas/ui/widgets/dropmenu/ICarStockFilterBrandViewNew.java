/*
 * View contract for a two-level brand filter: callers reach the first and second recycler views,
 * the side bar, the brand image and text, the line and right-hand views, and can close the dialog.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.widgets.SideBarView;

/**
 * 筛选品牌 View接口
 *
 */

public interface ICarStockFilterBrandViewNew {

    void dismissDialog();

    RecyclerView getFirstRecyclerView();
    RecyclerView getSecondRecyclerView();

    /**
     * 获取车型分组status_code
     * @return
     */
    String getStatusCode();

    Context getContext();

    SideBarView getSideBar();

    ImageView getBrandImageView();

    TextView getBrandTextView();

    View getLineView();

    View getRightView();
}
