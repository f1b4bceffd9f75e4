/*
 * Contract for a city filter screen. Besides handing out its header, bottom bar, city list,
 * divider, side letter bar and selected-city list, it accepts a single city, a chosen city
 * component and the full selection pushed back to it.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.clue.shouche.widgets.SideBarView;
import car.wuba.saas.ui.headerview.HeaderView;

import java.util.ArrayList;

public interface ICarStockFilterCityView {

    Context getContext();

    HeaderView getHeaderView();

    TextView getBottomText();

    View getBottomView();

    RecyclerView getRecyclerView();

    View getDividerLine();

    SideBarView getSideBar();

    void setCityData(CarCityBean cityBean);

    RecyclerView getSelectedCityRecyclerView();

    void choseCity(CityCommpont cityComponent);

    void selectCity(ArrayList<CarCityBean> selectCityList);
}
