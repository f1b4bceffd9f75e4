/*
 * Selector view contract that binds a RecyclerView adapter, sets a busy flag and a selected count,
 * and exposes a Context.
 */
package car.wuba.saas.media.video.interfaces;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

public interface ILocalSelector {
    void bindData(RecyclerView.Adapter adapter);
    void setOnBusy(boolean busy);
    void updateSelectedNum(int num);
    Context getViewContext();
}
