package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The picture manager screen as its presenter drives it.
 */
public interface GalleryManagerView {
    void setAdapter(RecyclerView.Adapter adapter);

    void setHeaderTitle(String title);
}
