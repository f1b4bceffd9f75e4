/*
 * Search-result screen contract with the same widgets as the search-hint one, except that the
 * search field is typed as TextView rather than EditText and the list sits inside a
 * SmartRefreshLayout for pull-to-refresh.
 */
package car.wuba.saas.crm.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public interface CRMSearchResultLayoutView {
    ImageView getCloseView();
    View.OnKeyListener getKeyListener();
    TextView getHintText();
    void setHintVisibility(int visibility);
    TextView getSearchInput();
    RecyclerView getRecyclerView();
    void showErrorMsg(String msg);
    void setOnBusy(boolean onBusy);
    Activity getActivity();
    SmartRefreshLayout getRefreshLayout();
    Bundle getBundle();
}
