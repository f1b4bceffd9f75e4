/*
 * Bitmap target for Glide loads that shows the image in an ImageView and also reports each stage
 * to an optional OnGlideLoadListener. Each callback first lets BitmapImageViewTarget do its own
 * view update, then sets a non-null drawable or bitmap on the stored view, then calls the matching
 * listener method. A null listener is skipped.
 */
package car.wuba.saas.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * @desc: glide请求回调
 */

class GlideSimpleTarget extends BitmapImageViewTarget {
    private OnGlideLoadListener listener;
    private ImageView           iv;

    /**
     * With this constructor, iv and listener stay null, so only the base-class behavior runs.
     */
    public GlideSimpleTarget(ImageView view) {
        super(view);
    }

    public GlideSimpleTarget(ImageView iv, OnGlideLoadListener listener) {
        this(iv);
        this.iv = iv;
        this.listener = listener;
    }

    /**
     * Runs when Glide clears the request; the listener hears it as onLoadCancel and receives the
     * placeholder, which may be null.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        if (iv != null && placeholder != null) {
            iv.setImageDrawable(placeholder);
        }
        if (listener != null) listener.onLoadCancel(placeholder);

    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        if (iv != null && placeholder != null) {
            iv.setImageDrawable(placeholder);
        }
        if (listener != null) listener.onLoadStart(placeholder);

    }

    /**
     * errorDrawable is null when no error resource was set in GlideDisplayer, so the view is left
     * to the base class and the listener gets null.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        if (iv != null && errorDrawable != null) {
            iv.setImageDrawable(errorDrawable);
        }
        if (listener != null) listener.onLoadFail(errorDrawable);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);
        if (iv != null && resource != null) {
            iv.setImageBitmap(resource);
        }
        if (listener != null) listener.onLoadSuccess(resource);

    }
}
