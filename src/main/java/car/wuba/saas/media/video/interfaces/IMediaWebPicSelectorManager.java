/*
 * Declares the same two methods as IMediaManager, but as a separate type.
 */
package car.wuba.saas.media.video.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface IMediaWebPicSelectorManager {
    void refreshTitle(String title);

    void bindData(RecyclerView.Adapter adapter);
}
