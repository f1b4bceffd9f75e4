package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer2;

/**
 * The read-only picture previewer as its presenter drives it.
 */
public interface PicturePreviewerView2 {
    void setTitle(String title);

    void setAdapter(PhotoViewPagerAdapter2 adapter, int currentPos);
}
