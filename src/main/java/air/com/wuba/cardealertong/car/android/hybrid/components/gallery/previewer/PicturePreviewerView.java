package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer;

import car.wuba.saas.ui.photoview.PhotoViewPagerAdapter;

/**
 * The picking previewer as its presenter drives it.
 */
public interface PicturePreviewerView {
    void setTitleAndChecked(String title, boolean isChecked);

    void setSelectedCount(int selectedCount);

    void setAdapter(PhotoViewPagerAdapter adapter, int currentPos);
}
