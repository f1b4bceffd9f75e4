package car.wuba.saas.ui.photoview;

import android.view.View;

/**
 * The listener types of the picture pager's PhotoView.
 */
public class PhotoViewAttacher {

    /** Told of a single tap on the view, with where it fell. */
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
