/*
 * Search-hint screen contract that hands a presenter its widgets: close icon, hint text, editable
 * search input, key listener and result list, plus its activity and arguments bundle.
 */
package car.wuba.saas.crm.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface CRMSearchHintView {
    ImageView getCloseView();
    View.OnKeyListener getKeyListener();
    TextView getHintText();
    void setHintVisibility(int visibility);
    EditText getSearchInput();
    RecyclerView getRecyclerView();
    void showErrorMsg(String msg);
    void setOnBusy(boolean onBusy);
    Activity getActivity();
    Bundle getBundle();
}
