/*
 * City filter view contract: one RecyclerView with an IMSideBar index, plus Context,
 * FragmentManager, the Fragment and the current CarStockBean selection.
 */
package car.wuba.saas.stock.contact;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.stock.model.CarStockBean;

import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;

public interface ICarStockFilterCityView {
    Context getContext();

    FragmentManager getFragmentManager();

    IMSideBar getSideBar();//图标

    RecyclerView getRecyclerView();

    CarStockBean getSelectData();

    Fragment getFragment();

}
