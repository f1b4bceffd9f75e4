/*
 * View contract for a city filter: callers reach the city list and the selected-city list, side
 * bar, header, bottom text and view, divider line and context, and pass selections back in.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.headerview.HeaderView;
import car.wuba.saas.ui.widgets.SideBarView;

import java.util.ArrayList;

public interface ICarStockFilterCityView  {

    RecyclerView getRecyclerView();

    RecyclerView getSelectedCityRecyclerView();

    SideBarView getSideBar();

    TextView getBottomText();

    View getBottomView();

    HeaderView getHeaderView();

    View getDividerLine();

    Context getContext();

    public void selectCity(ArrayList<CarCityBean> citys);

    /**
     * Takes a single CityCommpont, unlike selectCity, which takes a whole list of cities.
     */
    public void choseCity(CityCommpont citycommpont);

    void setCityData(CarCityBean carCityBean);
}
