/*
 * View contract that sets a title string and binds a RecyclerView adapter.
 */
package car.wuba.saas.media.video.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface IMediaManager {
    void refreshTitle(String title);

    void bindData(RecyclerView.Adapter adapter);
}
