package com.solrino.library.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * What ImageLoader shows: the image's URL, the view it goes into, its size, placeholder and error
 * images, a cross-fade, a transformation, and a callback that gets the bitmap instead of a view.
 */
public class ImageLoaderOptions {
    final String url;
    final ImageView imageView;
    final int placeholder;
    final int error;
    final int width;
    final int height;
    final boolean cacheSource;
    final boolean crossFade;
    final Transformation<Bitmap> transformation;
    final ILoadResultCallback callback;

    private ImageLoaderOptions(Builder b) {
        url = b.url;
        imageView = b.imageView;
        placeholder = b.placeholder;
        error = b.error;
        width = b.width;
        height = b.height;
        cacheSource = b.cacheSource;
        crossFade = b.crossFade;
        transformation = b.transformation;
        callback = b.callback;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public static class Builder {
        private final String url;
        private ImageView imageView;
        private int placeholder;
        private int error;
        private int width;
        private int height;
        private boolean cacheSource;
        private boolean crossFade;
        private Transformation<Bitmap> transformation;
        private ILoadResultCallback callback;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public Builder error(int resId) {
            this.error = resId;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** Keeps the downloaded original on disk (not only the resized image). */
        public Builder isCacheSource(boolean cacheSource) {
            this.cacheSource = cacheSource;
            return this;
        }

        /** Fades the image in over the placeholder or the image shown before. */
        public Builder isCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public Builder setTransformation(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public Builder setCallback(ILoadResultCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
