package com.dortefen.bangbang.uicomponents.photoview;

/**
 * The uicomponents' names for the PhotoView listener types of car.wuba.saas.ui.photoview.
 */
public class PhotoViewAttacher {

    /** Told of a single tap on the view, with where it fell. */
    public interface OnViewTapListener extends car.wuba.saas.ui.photoview.PhotoViewAttacher.OnViewTapListener {
    }
}
