/*
 * Search-result screen contract exposing a close icon, hint text, a search field typed as
 * TextView, a key listener, a result list, an activity and a bundle, with error and busy feedback.
 */
package car.wuba.saas.crm.interfaces;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public interface CRMSearchResultView {
    ImageView getCloseView();
    View.OnKeyListener getKeyListener();
    TextView getHintText();
    void setHintVisibility(int visibility);
    TextView getSearchInput();
    RecyclerView getRecyclerView();
    void showErrorMsg(String msg);
    void setOnBusy(boolean onBusy);
    Activity getActivity();
    Bundle getBundle();
}
