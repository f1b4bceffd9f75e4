package com.solrino.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solrino.library.util.AppContext;

import java.io.File;

/**
 * The auction module's image loader, on Glide: shows an image into a view, or hands its bitmap
 * to a callback.
 */
public class ImageLoader implements IImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void displayImage(Context context, ImageLoaderOptions options) {
        RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(options.url);
        if (options.placeholder != 0) {
            request = request.placeholder(options.placeholder);
        }
        if (options.error != 0) {
            request = request.error(options.error);
        }
        if (options.width > 0 && options.height > 0) {
            request = request.override(options.width, options.height);
        }
        if (options.transformation != null) {
            request = request.transform(options.transformation);
        }
        if (options.crossFade) {
            request = request.transition(BitmapTransitionOptions.withCrossFade());
        }
        request = request.diskCacheStrategy(options.cacheSource ? DiskCacheStrategy.ALL : DiskCacheStrategy.AUTOMATIC);
        if (options.callback != null) {
            final ILoadResultCallback callback = options.callback;
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    callback.onLoadComplete(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    callback.onLoadComplete(null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else if (options.imageView != null) {
            request.into(options.imageView);
        }
    }

    @Override
    public void downloadImage(Context context, ImageLoaderOptions options) {
        // Its callers hand a callback that waits for the picture: it gets the bitmap once loaded; a failed load
        // leaves the page's own placeholder.
        if (options.callback != null) {
            final ILoadResultCallback callback = options.callback;
            RequestBuilder<Bitmap> request = Glide.with(context).asBitmap().load(options.url);
            if (options.width > 0 && options.height > 0) {
                request = request.override(options.width, options.height);
            }
            request.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    callback.onLoadComplete(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return;
        }
        Glide.with(context).downloadOnly().load(options.url).submit();
    }

    @Override
    public void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }

    @Override
    public void clearMemoryCache(Context context) {
        Glide.get(context).clearMemory();
    }

    public void clearMemoryCache() {
        clearMemoryCache(AppContext.getContext());
    }

    @Override
    public void destroy(Context context) {
        Glide.get(context).clearMemory();
    }

    public void destroy() {
        destroy(AppContext.getContext());
    }

    @Override
    public File getCacheDir(Context context) {
        return Glide.getPhotoCacheDir(context);
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }
}
