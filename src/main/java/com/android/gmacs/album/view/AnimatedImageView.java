package com.android.gmacs.album.view;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * The viewer's picture: loaded through Glide (a smaller address first, then the full one), and
 * moved from its chat card to the full screen as it opens (AnimateParams) and back as it closes.
 */
public class AnimatedImageView extends AppCompatImageView {

    public interface ImageLoadListener {
        void onImageLoaded();

        void onImageLoadFailed();
    }

    public interface AnimEndCallback {
        void onAnimationFinished();
    }

    private AnimateParams animateParams;
    private RectF overClip;
    private ImageLoadListener imageLoadListener;

    public AnimatedImageView(Context context) {
        super(context);
    }

    public AnimatedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** the part of the picture its card cut off (fractions of each side), or null */
    public void setOverClip(RectF overClip) {
        this.overClip = overClip;
    }

    public void setAnimateParam(AnimateParams animateParams) {
        this.animateParams = animateParams;
    }

    public void setOnImageLoadListener(ImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    /**
     * Shows the picture at url, with the one at smallUrl (asked at width x height) while it loads;
     * the listener hears when the picture is there or could not be had.
     */
    public void loadImage(int width, int height, String smallUrl, String url) {
        String address = TextUtils.isEmpty(url) ? smallUrl : url;
        RequestBuilder<Drawable> request = Glide.with(getContext()).load(address);
        if (!TextUtils.isEmpty(smallUrl) && !smallUrl.equals(address)) {
            request = request.thumbnail(Glide.with(getContext()).load(smallUrl).override(width, height));
        }
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                if (imageLoadListener != null) {
                    imageLoadListener.onImageLoadFailed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                if (animateParams != null && animateParams.animateIn) {
                    animateIn();
                }
                if (imageLoadListener != null) {
                    imageLoadListener.onImageLoaded();
                }
                return false;
            }
        }).into(this);
    }

    /** from the card's place and size to the full view */
    private void animateIn() {
        if (!hasCardPlace()) {
            return;
        }
        setPivotX(0);
        setPivotY(0);
        setScaleX(animateParams.width / (float) getWidth());
        setScaleY(animateParams.height / (float) getHeight());
        setTranslationX(animateParams.x);
        setTranslationY(animateParams.y);
        animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0).setDuration(animateParams.duration).start();
    }

    /** back to the card's place and size, then the callback; at once when the place is not known */
    public void animateOut(final AnimEndCallback callback) {
        if (!hasCardPlace()) {
            callback.onAnimationFinished();
            return;
        }
        setPivotX(0);
        setPivotY(0);
        animate().scaleX(animateParams.width / (float) getWidth())
                .scaleY(animateParams.height / (float) getHeight())
                .translationX(animateParams.x)
                .translationY(animateParams.y)
                .setDuration(animateParams.duration)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAnimationFinished();
                    }
                }).start();
    }

    private boolean hasCardPlace() {
        return animateParams != null && animateParams.width > 0 && animateParams.height > 0
                && getWidth() > 0 && getHeight() > 0;
    }
}
