package car.wuba.saas.media.video.contract;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/** The picker of the phone's own pictures and videos. */
public interface MediaLocalSelectorView {

    void setAdapter(RecyclerView.Adapter adapter);

    /** How many are picked; none disables the next step. */
    void showSelectedCount(int size);

    Context getViewContext();
}
