package car.wuba.saas.media.video.contract;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The media manager screen as its presenter drives it.
 */
public interface MediaManagerView {
    void setAdapter(RecyclerView.Adapter adapter);

    void showTitle(String title);
}
