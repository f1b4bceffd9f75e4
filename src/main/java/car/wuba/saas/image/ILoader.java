package car.wuba.saas.image;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * <pre>
 * desc   : 图片加载接口
 */
public interface ILoader {
    /**
     * Overloads differ by lifecycle owner (Activity, Fragment or none), source (resource id,
     * String url or Uri) and whether a listener is given; the owner binds the request to that
     * component's lifecycle in Glide.
     */
    void displayImage(Activity activity, @NonNull ImageView imageView, @NonNull Integer resId, @Nullable GlideDisplayer... disPlayers);

    /**
     * Without an Activity or Fragment no lifecycle owner is passed, so the request is not tied to
     * a screen.
     */
    void displayImage(@NonNull ImageView imageView, @NonNull Integer resId, @Nullable GlideDisplayer... disPlayers);

    void displayImage(@NonNull Fragment fragment, @NonNull ImageView imageView, @NonNull Integer resId, @Nullable GlideDisplayer... disPlayers);

    void displayImage(Activity activity, @NonNull ImageView imageView, @NonNull String url, @Nullable GlideDisplayer... disPlayers);

    void displayImage(@NonNull ImageView imageView, @NonNull String url, @Nullable GlideDisplayer... disPlayers);

    void displayImage(@NonNull Fragment fragment, @NonNull ImageView imageView, @NonNull String url, @Nullable GlideDisplayer... disPlayers);

    void displayImage(Activity activity, @NonNull ImageView imageView, @NonNull Uri uri, @Nullable GlideDisplayer... disPlayers);

    void displayImage(@NonNull ImageView imageView, @NonNull Uri uri, @Nullable GlideDisplayer... disPlayers);

    void displayImage(@NonNull Fragment fragment, @NonNull ImageView imageView, @NonNull Uri uri, @Nullable GlideDisplayer... disPlayers);

    /**
     * The listener variants report start, success with a Bitmap, failure and cancel through
     * OnGlideLoadListener.
     */
    void displayImage(Activity activity, @NonNull ImageView imageView, @NonNull String url, @NonNull OnGlideLoadListener loadListener, @Nullable GlideDisplayer... disPlayers);

    void displayImage(Activity activity, @NonNull ImageView imageView, @NonNull Uri uri, @NonNull OnGlideLoadListener loadListener, @Nullable GlideDisplayer... disPlayers);

    void displayImage(@NonNull ImageView imageView, @NonNull String url, @NonNull OnGlideLoadListener loadListener, @Nullable GlideDisplayer... disPlayers);

    void displayImage(@NonNull Fragment fragment, @NonNull ImageView imageView, @NonNull String url, @NonNull OnGlideLoadListener loadListener, @Nullable GlideDisplayer... disPlayers);
}
