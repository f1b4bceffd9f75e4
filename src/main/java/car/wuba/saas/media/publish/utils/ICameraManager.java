/*
 * Single callback that receives the preview width and height as ints.
 */
package car.wuba.saas.media.publish.utils;

public interface ICameraManager {
    /**
     * 回调预览尺寸大小
     */
    void onPreviewSizeChanged(int width,int height);
}
