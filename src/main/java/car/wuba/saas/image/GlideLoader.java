/*
 * Loads images into an ImageView through Glide from strings, Uris, files and drawable ids, tied to
 * an Activity or Fragment lifecycle. The displayImage overloads, directly or by delegating, build
 * a request from Glide.with and pass it to parseDisplayer to apply the GlideDisplayer options.
 * They then start the request into the view or, for listener overloads, into a GlideSimpleTarget
 * that receives a Bitmap. The single shared instance keeps the last displayer in mDisplayer, so a
 * call that passes no displayer reuses whatever an earlier call or buildDisplayer stored, until
 * cancelActivityLoad clears it. It also offers blocking cache-file lookup and cache clearing.
 */
package car.wuba.saas.image;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import car.wuba.saas.image.transition.CropCircleTransformation;
import car.wuba.saas.image.transition.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GlideLoader implements ILoader {


    /**
     * Shared across all calls on the singleton. Only the first element of a displayers array is
     * stored, and it stays until replaced or cleared.
     */
    private GlideDisplayer mDisplayer;
    private OnGlideLoadListener listener;

    private GlideLoader() {

    }

    /**
     * The nested holder class is initialized on first use, so the instance is created lazily, and
     * JVM class initialization makes that creation happen once.
     */
    public static GlideLoader getInstance() {
        return Singleton.INSTANCE;
    }

    /**
     * parseDisplayer stores the displayer again; either way the first element wins and any later
     * elements are ignored.
     */
    @Override
    public void displayImage(Activity activity, ImageView imageView, String url, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }
        RequestBuilder<Drawable> glideRequest = getGlideRequest(activity).load(url);
        parseDisplayer(activity, glideRequest, displayers);
        glideRequest.into(imageView);
    }

    @Override
    public void displayImage(ImageView imageView, String url, GlideDisplayer... displayers) {
        // Requires the view's context to be an Activity itself; any other context makes this cast
        // throw ClassCastException.
        Activity activity = (Activity) imageView.getContext();
        displayImage(activity, imageView, url, displayers);
    }


    @Override
    public void displayImage(Fragment fragment, ImageView imageView, String url, GlideDisplayer... displayers) {
        RequestBuilder<Drawable> glideRequest = getGlideRequest(fragment).load(url);
        // The fragment's Activity supplies the context for the circle and corner transforms, while
        // the request follows the fragment's lifecycle through Glide.with(fragment).
        parseDisplayer(fragment.getActivity(), glideRequest, displayers);
        glideRequest.into(imageView);
    }

    @Override
    public void displayImage(Activity activity, ImageView imageView, Uri url, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }
        RequestBuilder<Drawable> glideRequest = getGlideRequest(activity).load(url);
        parseDisplayer(activity, glideRequest, displayers);
        glideRequest.into(imageView);
    }

    public void displayImage(Activity activity, ImageView imageView, File url, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }
        RequestBuilder<Drawable> glideRequest = getGlideRequest(activity).load(url);
        parseDisplayer(activity, glideRequest, displayers);
        glideRequest.into(imageView);
    }

    @Override
    public void displayImage(ImageView imageView, Uri url, GlideDisplayer... displayers) {
        Activity activity = (Activity) imageView.getContext();
        displayImage(activity, imageView, url, displayers);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView imageView, Uri url, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }
        RequestBuilder<Drawable> glideRequest = getGlideRequest(fragment).load(url);
        parseDisplayer(fragment.getActivity(), glideRequest, displayers);
        glideRequest.into(imageView);
    }

    @Override
    public void displayImage(Activity activity, ImageView imageView, Integer drawableId, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }
        RequestBuilder<Drawable> glideRequest = getGlideRequest(activity).load(drawableId);
        parseDisplayer(activity, glideRequest, displayers);
        glideRequest.into(imageView);
    }

    @Override
    public void displayImage(final ImageView imageView, Integer drawableId, GlideDisplayer... displayers) {
        Activity activity = (Activity) imageView.getContext();
        displayImage(activity, imageView, drawableId, displayers);
    }

    @Override
    public void displayImage(Fragment fragment, ImageView imageView, Integer drawableId, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }
        RequestBuilder<Drawable> glideRequest = getGlideRequest(fragment).load(drawableId);
        parseDisplayer(fragment.getActivity(), glideRequest, displayers);
        glideRequest.into(imageView);
    }

    @Override
    public void displayImage(Activity activity, final ImageView imageView, String url, OnGlideLoadListener listener, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }

        // asBitmap makes Glide decode to a Bitmap, the type GlideSimpleTarget accepts. The target
        // then sets the view and reports each load stage to the listener.
        RequestBuilder<Bitmap> glideRequest = getGlideRequest(activity).asBitmap().load(url);
        parseDisplayer(activity, glideRequest, displayers);
        GlideSimpleTarget target = new GlideSimpleTarget(imageView, listener);
        glideRequest.into(target);
    }

    @Override
    public void displayImage(ImageView imageView, String url, OnGlideLoadListener listener, GlideDisplayer... displayers) {
        Activity activity = (Activity) imageView.getContext();
        displayImage(activity, imageView, url, listener, displayers);
    }

    @Override
    public void displayImage(Fragment fragment, final ImageView imageView, String url, OnGlideLoadListener listener, GlideDisplayer... displayers) {
        // Delegates with the Activity, so this request follows the Activity's lifecycle rather
        // than the fragment's.
        Activity activity = fragment.getActivity();
        displayImage(activity, imageView, url, listener, displayers);
    }

    @Override
    public void displayImage(Activity activity, final ImageView imageView, Uri url, OnGlideLoadListener listener, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }
        RequestBuilder<Bitmap> glideRequest = getGlideRequest(activity).asBitmap().load(url);
        parseDisplayer(activity, glideRequest, displayers);
        GlideSimpleTarget target = new GlideSimpleTarget(imageView, listener);
        glideRequest.into(target);
    }

    private RequestManager getGlideRequest(Activity activity) {
        RequestManager requestManager = Glide.with(activity);
        return requestManager;
    }

    private RequestManager getGlideRequest(Fragment fragment) {
        return Glide.with(fragment);
    }


    /**
     * Stores a displayer for later calls that pass none, and returns the singleton so a display
     * call can be chained.
     */
    public GlideLoader buildDisplayer(GlideDisplayer displayer) {
        this.mDisplayer = displayer;
        return Singleton.INSTANCE;
    }

    /**
     * Ignores the listener and returns the singleton; listeners take effect only through the
     * displayImage overloads that accept one.
     */
    @Deprecated
    public GlideLoader setLoadListener(OnGlideLoadListener listener) {
        return Singleton.INSTANCE;
    }

    /**
     * Options apply in a fixed order: error, placeholder, thumbnail, circle, corners, size, scale,
     * cache. When more than one of circle, corners and scale is set, they are applied together.
     */
    private RequestBuilder parseDisplayer(Context context, RequestBuilder glideRequest, GlideDisplayer... displayers) {
        if (displayers != null && displayers.length > 0) {
            mDisplayer = displayers[0];
        }
        // With no displayer stored, the request keeps Glide's defaults and nothing below applies,
        // not even dontAnimate.
        if (mDisplayer == null) {
            return glideRequest;
        }

        // 0 means unset for the error, placeholder and thumbnail options, since 0 is the Builder's
        // default.
        if (mDisplayer.getErrorRes() != 0) {
            glideRequest = (RequestBuilder) glideRequest.error(mDisplayer.getErrorRes());
        }
        if (mDisplayer.getPlaceHolder() != 0) {
            glideRequest = (RequestBuilder) glideRequest.placeholder(mDisplayer.getPlaceHolder());
        }
        // Glide first loads a version scaled by this multiplier; for example, 0.25f shows a
        // quarter-size image until the full one is ready.
        if (mDisplayer.getThumbnail() != 0) {
            glideRequest = glideRequest.thumbnail(mDisplayer.getThumbnail());
        }

        // Collects each bitmap transform chosen so that, when several are set, they can be applied
        // as one chain below; each is also applied singly as it is found.
        List<Transformation<Bitmap>> transforms = new ArrayList<>();
        if (mDisplayer.isCircle()) {
            Transformation<Bitmap> circle = new CropCircleTransformation(context);
            transforms.add(circle);
            glideRequest = (RequestBuilder) glideRequest.transform(circle);
        }
        if (mDisplayer.isRounds()) {
            // Corners apply only when rounds is on and roundDp is positive; rounds with roundDp 0
            // adds nothing.
            if (mDisplayer.getRoundDp() > 0) {
                Transformation<Bitmap> rounded = new RoundedCornersTransformation(context, mDisplayer.getRoundDp(), 0);
                transforms.add(rounded);
                glideRequest = (RequestBuilder) glideRequest.transform(rounded);
            }
        }
        // Both dimensions must be nonzero; setting only the width leaves Glide to size from the
        // view.
        if (mDisplayer.getWidth() != 0 && mDisplayer.getHeight() != 0) {
            glideRequest = (RequestBuilder) glideRequest.override(mDisplayer.getWidth(), mDisplayer.getHeight());
        }
        // fitCenter and centerCrop are also transforms; they run first, before any circle or corner
        // set just above.
        if (mDisplayer.getScaleType() != null) {
            switch (mDisplayer.getScaleType()) {
                case FIT_CENTER:
                    glideRequest = (RequestBuilder) glideRequest.fitCenter();
                    // Inserting at index 0 puts the scale transform ahead of circle or corners in
                    // the combined chain.
                    transforms.add(0, new FitCenter());
                    break;
                case CENTER_CROP:
                    glideRequest = (RequestBuilder) glideRequest.centerCrop();
                    transforms.add(0, new CenterCrop());
                    break;
                default:
                    break;
            }
        }
        // Glide's transform with several arguments replaces earlier transforms with one chain in
        // list order. For example, CENTER_CROP plus circle gives [CenterCrop, CropCircle]: crop
        // first, then circle. With a single transform, the one applied above already stands.
        if (transforms.size() > 1) {
            glideRequest = (RequestBuilder) glideRequest.transform(transforms.toArray(new Transformation[0]));
        }

        // skipMemoryCache bypasses the in-memory cache for this request; DiskCacheStrategy.NONE
        // stops both reading from and writing to the disk cache.
        if (mDisplayer.isCancelMemoryCache()) {
            glideRequest = (RequestBuilder) glideRequest.skipMemoryCache(true);
        }
        if (mDisplayer.isCancelDiskCache()) {
            glideRequest = (RequestBuilder) glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        /**
         * 强行取消android glide动画过渡效果
         */
        glideRequest.dontAnimate();

        return glideRequest;
    }


    /************************************************缓存******************************************************/

    /**
     * 同步获取磁盘缓存方法
     */
    public File getCacheFromUrl(Context context, String url) {
        // submit().get() blocks the calling thread until Glide has the file, downloading it if it
        // is not cached. Glide rejects this blocking get on the main thread, and that or any other
        // failure ends in null.
        try {
            File file = Glide.with(context).asFile().load(url).
                    submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same blocking lookup as the String version, keyed by a Uri.
     */
    public File getCacheFromUrl(Context context, Uri uri) {
        try {
            File file = Glide.with(context).asFile().load(uri).
                    submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
            return file;
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Drops the stored displayer, so later calls without one get plain Glide defaults.
     */
    public void cancelActivityLoad() {
        mDisplayer = null;
        listener = null;
    }

    public void clearMemorys(final Application application) {
        try {
            // Glide's clearDiskCache must run off the main thread, so on the main thread it moves
            // to a new thread; on any other thread it runs inline and blocks.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                //子线程清除缓存
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(application).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(application).clearDiskCache();
            }
            // clearMemory must run on the main thread; from another thread it is posted there.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(application).clearMemory();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(application).clearMemory();
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions are only printed; the caller is not told that clearing failed.
            e.printStackTrace();
        }
    }

    private static class Singleton {
        private static GlideLoader INSTANCE = new GlideLoader();
    }

}
