/*
 * A Glide bitmap transformation that takes the centered square of the source and draws it as an
 * anti-aliased circle. The circle goes onto an ARGB_8888 bitmap taken from the bitmap pool, so
 * pixels outside it keep whatever the target held. The output side is the shorter source side, and
 * outWidth and outHeight are ignored. The disk cache key comes from a fixed ID, so every instance
 * adds the same bytes to the digest, and cached results are shared across instances.
 */
package car.wuba.saas.image.transition;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

public class CropCircleTransformation implements Transformation<Bitmap> {

    private static final String ID = "CropCircleTransformation";
    /**
     * CHARSET is inherited from Glide's Key interface, which Transformation extends.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private BitmapPool mBitmapPool;

    public CropCircleTransformation(Context context){
        this(Glide.get(context).getBitmapPool());
    }

    public CropCircleTransformation(BitmapPool pool){
        this.mBitmapPool = pool;
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();

        // For a 400 by 300 source: size is 300, x is 50 and y is 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth()- size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap target = mBitmapPool.get(size, size, config);
        // If the pool has no reusable bitmap, a new one of the same size and config is created.
        if(target == null){
            target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(target);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if(x != 0 || y != 0){
            Matrix matrix = new Matrix();
            // Shifts the shader so the crop window's top-left sits at the canvas origin. With x =
            // 50, source column 50 draws at column 0.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The circle is inscribed in the square, with its center and radius both at half the side;
        // 150 for a 300 side.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Wrapping with the pool lets the bitmap return to the pool when Glide releases the
        // resource.
        return BitmapResource.obtain(target, mBitmapPool);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
