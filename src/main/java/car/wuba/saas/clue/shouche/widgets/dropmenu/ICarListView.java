/*
 * Contract for a list screen built on BaseView: it exposes its context, bottom text, list and a
 * hook to close its dialog.
 */
package car.wuba.saas.clue.shouche.widgets.dropmenu;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.baseRes.BaseView;

public interface ICarListView extends BaseView {
    Context getContext();

    TextView getBottomTextView();

    RecyclerView getRecyclerView();

    void dismissDialog();
}
