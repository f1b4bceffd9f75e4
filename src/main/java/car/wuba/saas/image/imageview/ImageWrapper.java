/*
 * Contract for views that load an image from a URL. Options cover placeholder, error image, corner
 * rounding, shape and cache skipping. Implementations expose the last URL and its cached file,
 * either directly or as an Observable.
 */
package car.wuba.saas.image.imageview;

import android.net.Uri;

import car.wuba.saas.image.GlideDisplayer;

import java.io.File;

import rx.Observable;

public interface ImageWrapper {

    enum FormType{ NORMAL, CIRCLE, ROUND }

    enum ImageCacheType{ MEMORY, DISK, ALL, NONE }

    void setImageUrl(String uriString);

    void setImageUrl(Uri uri);

    void setPlaceHolder(int drawable);

    void setErrorDrawable(int errorDrawable);

    void setRoundDp(float round);

    void setImageFormType(FormType formType);

    void setSkipCacheType(ImageCacheType cacheType);

    void setGlideDisplayBuilder(GlideDisplayer.Builder builder);

    Uri getImageUrl();

    Observable<File> getGlideCache();

    File getGlideCacheFile();

}
