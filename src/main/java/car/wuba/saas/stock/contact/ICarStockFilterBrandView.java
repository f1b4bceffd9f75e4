/*
 * Exposes the Context, FragmentManager, title TextView and IMLinkageListView that a brand filter's
 * logic drives.
 */
package car.wuba.saas.stock.contact;

import android.content.Context;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dortefen.bangbang.uicomponents.multilistview.IMLinkageListView;

public interface ICarStockFilterBrandView {
    Context getContext();

    FragmentManager getFragmentManager();

    TextView getTitleView();

    IMLinkageListView getLinkageListView();
}
