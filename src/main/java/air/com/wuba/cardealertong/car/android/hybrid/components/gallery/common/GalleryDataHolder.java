package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common;

import car.wuba.saas.ui.photoview.LocalImageBean;

import java.util.ArrayList;

/**
 * Hands the phone's picture list from the local selector to the previewer (too long for an
 * intent); the selector clears it when it closes.
 */
public class GalleryDataHolder {
    private static final GalleryDataHolder INSTANCE = new GalleryDataHolder();

    private ArrayList<LocalImageBean> data;

    public static GalleryDataHolder getInstance() {
        return INSTANCE;
    }

    public ArrayList<LocalImageBean> getData() {
        return data;
    }

    public void setData(ArrayList<LocalImageBean> data) {
        this.data = data;
    }

    public void clearData() {
        data = null;
    }
}
