package com.solrino.library.imageloader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * An image for ImageLoader2: its URL, the view it goes into (or a listener for its bitmap), the
 * placeholder and error images, whether it is cached, and a transformation.
 */
public class ImageRequest {
    final String url;
    final ImageView target;
    final int placeholder;
    final int error;
    final boolean cacheable;
    final Transformation<Bitmap> transformation;
    final ILoadResultCallback listener;

    protected ImageRequest(ImageRequestBuilder b) {
        url = b.url;
        target = b.target;
        placeholder = b.placeholder;
        error = b.error;
        cacheable = b.cacheable;
        transformation = b.transformation;
        listener = b.listener;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getTarget() {
        return target;
    }

    /** The callers name the same settings in several forms; each form sets the one field. */
    public static class ImageRequestBuilder {
        private final String url;
        private ImageView target;
        private int placeholder;
        private int error;
        private boolean cacheable = true;
        private Transformation<Bitmap> transformation;
        private ILoadResultCallback listener;

        public ImageRequestBuilder(String url) {
            this.url = url;
        }

        public ImageRequestBuilder into(View view) {
            this.target = (ImageView) view;
            return this;
        }

        public ImageRequestBuilder target(View view) {
            return into(view);
        }

        public ImageRequestBuilder setImageView(ImageView view) {
            return into(view);
        }

        public ImageRequestBuilder placeholder(int resId) {
            this.placeholder = resId;
            return this;
        }

        public ImageRequestBuilder setPlaceholder(int resId) {
            return placeholder(resId);
        }

        public ImageRequestBuilder error(int resId) {
            this.error = resId;
            return this;
        }

        public ImageRequestBuilder setErrorImage(int resId) {
            return error(resId);
        }

        public ImageRequestBuilder cacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public ImageRequestBuilder setCache(boolean cacheable) {
            return cacheable(cacheable);
        }

        public ImageRequestBuilder transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageRequestBuilder setImageProcessor(Transformation<Bitmap> transformation) {
            return transform(transformation);
        }

        public ImageRequestBuilder setBitmapListener(ILoadResultCallback listener) {
            this.listener = listener;
            return this;
        }

        public ImageRequestBuilder setListener(ILoadResultCallback listener) {
            return setBitmapListener(listener);
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
