/*
 * Lets callers close a dialog and reach a list screen's recycler view, context and bottom text
 * label.
 */
package car.wuba.saas.ui.widgets.dropmenu;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.ui.BaseView;

public interface ICarListView extends BaseView {


    void dismissDialog();

    RecyclerView getRecyclerView();

    Context getContext();

    TextView getBottomTextView();

}
