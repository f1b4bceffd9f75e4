package com.solrino.library.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solrino.library.util.AppContext;

/**
 * Loads an ImageRequest on Glide into its view, or hands the bitmap to its listener.
 */
public class ImageLoader2 {
    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public void load(Context context, ImageRequest request) {
        RequestBuilder<Bitmap> glide = Glide.with(context).asBitmap().load(request.url);
        if (request.placeholder != 0) {
            glide = glide.placeholder(request.placeholder);
        }
        if (request.error != 0) {
            glide = glide.error(request.error);
        }
        if (request.transformation != null) {
            glide = glide.transform(request.transformation);
        }
        if (!request.cacheable) {
            glide = glide.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        if (request.listener != null) {
            final ILoadResultCallback listener = request.listener;
            glide.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    listener.onLoadComplete(resource);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    listener.onLoadComplete(null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        } else if (request.target != null) {
            glide.into(request.target);
        }
    }

    public void load(Context context, ImageRequest.ImageRequestBuilder builder) {
        load(context, builder.build());
    }

    public void loadImage(Context context, ImageRequest request) {
        load(context, request);
    }

    public void loadImage(Context context, ImageRequest.ImageRequestBuilder builder) {
        load(context, builder.build());
    }

    public void loadBitmap(Context context, ImageRequest request) {
        load(context, request);
    }

    /** Stops loading into the request's view. */
    public static void cancel(ImageRequest request) {
        if (request != null && request.target != null) {
            Glide.with(AppContext.getContext()).clear(request.target);
        }
    }
}
