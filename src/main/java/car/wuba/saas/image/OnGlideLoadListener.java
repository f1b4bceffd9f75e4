package car.wuba.saas.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

/**
 * <pre>
 * desc   : 图片加载监听器
 */
public interface OnGlideLoadListener {
    /**
     * 图片加载失败的回调
     *
     * @param errorDrawable 错误的图片
     */
    void onLoadFail(@Nullable Drawable errorDrawable);

    /**
     * 图片加载完成(成功)的回调
     *
     * @param bitmap 图片对应的bitmap
     */
    void onLoadSuccess(Bitmap bitmap);

    /**
     * 图片加载开始的回调
     *
     * @param placeResId 占位图
     */
    void onLoadStart(@Nullable Drawable placeResId);

    /**
     * 取消图片加载的回调
     *
     * @param placeResId 占位图
     */
    void onLoadCancel(@Nullable Drawable placeResId);
}
