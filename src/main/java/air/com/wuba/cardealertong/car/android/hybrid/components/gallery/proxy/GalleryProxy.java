package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.proxy;

import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.common.UploadImageBean;

import android.app.Activity;
import android.content.Context;

import java.io.Serializable;
import java.util.List;

/**
 * Strategy for where gallery results go. It is Serializable because instances are passed into the
 * gallery screen and called back from there.
 */
public abstract class GalleryProxy implements Serializable {

    /**
     * Jump to the picture management page.
     *
     * @param context {@link Context context} object.
     */
    public abstract void jumpToGallery(Context context);

    /**
     * After the picture management page collects the data of the picture, the data will be returned.
     *
     * @param picFilePathList Picture path list.
     */
    public abstract void returnFromGallery(List<UploadImageBean> picFilePathList);

    /**
     * After the picture management page collects the data of the picture, the data will be returned
     * as the result of the given {@link Activity activity}.
     * <p>
     * If the host is not an {@link Activity activity}, return the result
     * with {@link GalleryProxy#returnFromGallery(List) returnFromGallery(List)}.
     *
     * @param activity        The current {@link Activity activity}.
     * @param picFilePathList Picture path list.
     */
    public abstract void returnFromGalleryWithResult(Activity activity, List<UploadImageBean> picFilePathList);

}
