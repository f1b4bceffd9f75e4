package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.selector;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The local picture selector as its presenter drives it.
 */
public interface LocalSelectorView {
    void setAdapter(RecyclerView.Adapter adapter);

    void showSelectedCount(int count);
}
