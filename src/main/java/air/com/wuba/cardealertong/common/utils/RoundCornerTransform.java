package air.com.wuba.cardealertong.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that draws a picture with rounded corners of the given radius in dp.
 */
public class RoundCornerTransform extends BitmapTransformation {
    private final int radiusPx;

    public RoundCornerTransform(Context context, int dp) {
        radiusPx = Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornerTransform && ((RoundCornerTransform) o).radiusPx == radiusPx
                && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return (getClass().getName() + radiusPx).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((getClass().getName() + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
