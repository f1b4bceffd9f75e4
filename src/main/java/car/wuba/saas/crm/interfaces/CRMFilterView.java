/*
 * Filter screen contract that hands a presenter its reset and confirm buttons, host activity,
 * arguments bundle and three RecyclerView lists.
 */
package car.wuba.saas.crm.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface CRMFilterView {
    View getResetView();
    View getConfirmView();
    Activity getActivity();
    Bundle getBundle();
    RecyclerView getRecyclerView();
    RecyclerView getHuiBoRecyclerView();
    RecyclerView getSourceRecyclerView();
}
