package car.wuba.saas.media.imagepicker.data;

import car.wuba.saas.media.imagepicker.bean.ImageItem;

/**
 * <pre>
 * desc   : 相机操作功能接口
 */
public interface ICameraExecutor {
    /**
     * Receives the captured photo as an ImageItem after takePhoto or takeVideo completes.
     */
    void onTakePhotoResult(ImageItem item);

    void takePhoto();

    void takeVideo();
}
