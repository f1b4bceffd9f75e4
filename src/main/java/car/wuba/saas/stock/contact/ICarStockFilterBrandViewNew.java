/*
 * Brand filter view contract built on two RecyclerViews and an IMSideBar index, also exposing the
 * title TextView, the Fragment and the current CarStockBean selection.
 */
package car.wuba.saas.stock.contact;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.stock.model.CarStockBean;

import com.dortefen.bangbang.uicomponents.sortlist.IMSideBar;

public interface ICarStockFilterBrandViewNew {
    Context getContext();

    FragmentManager getFragmentManager();

    TextView getTitleView();

    IMSideBar getSideBar();//图标

    RecyclerView getFirstRecyclerView();

    RecyclerView getSecondRecyclerView();

    /**
     * The current selection, for the filter logic to read.
     */
    CarStockBean getSelectData();

    Fragment getFragment();

}
