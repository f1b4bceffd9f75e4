/*
 * Filter view contract exposing one RecyclerView, the Fragment, and both its FragmentManager and
 * its child FragmentManager.
 */
package car.wuba.saas.stock.contact;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

public interface ICarStockFilterView {
    Context getContext();

    FragmentManager getFragmentManager();

    RecyclerView getRecyclerView();

    FragmentManager getChildFragmentManager();

    Fragment getFragment();

}
