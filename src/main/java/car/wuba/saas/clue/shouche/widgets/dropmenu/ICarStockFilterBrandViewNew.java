/*
 * Contract a two-level brand filter view fulfils: it hands out the side letter bar, brand label
 * and icon, both lists, line and right views, context and a dialog close hook.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.shouche.widgets.SideBarView;

public interface ICarStockFilterBrandViewNew {
    SideBarView getSideBar();

    TextView getBrandTextView();

    ImageView getBrandImageView();

    RecyclerView getFirstRecyclerView();

    RecyclerView getSecondRecyclerView();

    Context getContext();

    View getLineView();

    View getRightView();

    void dismissDialog();
}
