/*
 * An ImageView that gathers display options in one GlideDisplayer.Builder and loads each URL
 * through GlideLoader. XML attributes and the setters all change that shared builder. Each
 * setImageUrl call builds a new displayer from the builder's current state, so options must be set
 * before the URL to apply to that load. Building always sets the scale type to CENTER_CROP first,
 * which replaces any value passed through setScaleType. The last URI is kept so its cached file
 * can be looked up later, either directly or through an Observable.
 */
package car.wuba.saas.image.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.image.R;

import java.io.File;

import rx.Observable;
import rx.Subscriber;

public class GlideImageView extends ImageView implements ImageWrapper {


    /**
     * Shared option state. setGlideDisplayBuilder replaces it as a whole, which drops every option
     * set before.
     */
    private GlideDisplayer.Builder builder;

    private Uri uri;

    public GlideImageView(Context context){
        super(context);
        initView(null);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public GlideImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes){
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(attrs);
    }

    private void initView(@Nullable AttributeSet attrs){
        // The superclass constructor can call setScaleType, which may already have created the
        // builder, so an existing builder is kept rather than replaced.
        if(builder == null){
            builder = getDefaultBuilder();
        }
        if(attrs != null){
            final TypedArray typedArray = getResources().obtainAttributes(
                    attrs, R.styleable.GlideImageViewStyle);
            // -1 marks an absent attribute, so no placeholder is set unless one is declared.
            int placeHolder = typedArray.getResourceId(R.styleable.GlideImageViewStyle_placeHolder, -1);
            if(placeHolder != -1){
                setPlaceHolder(placeHolder);
            }
            int error = typedArray.getResourceId(R.styleable.GlideImageViewStyle_errorRes,-1);
            if(error != -1){
                setErrorDrawable(error);
            }
            // Applied even when absent, with 0 as the default.
            int roundDp = typedArray.getInteger(R.styleable.GlideImageViewStyle_roundDp,0);
            setRoundDp(roundDp);
            // 0 maps to NORMAL, 1 to CIRCLE and any other value to ROUND; for example, 5 gives
            // ROUND.
            int formType = typedArray.getInt(R.styleable.GlideImageViewStyle_imageType,0);
            setImageFormType(formType == 0 ? FormType.NORMAL :
                    (formType == 1 ? FormType.CIRCLE
                            : FormType.ROUND));
            // 0 maps to NONE, 1 to ALL, 2 to DISK and any other value to MEMORY.
            int cacheType = typedArray.getInt(R.styleable.GlideImageViewStyle_skipCacheType,0);
            setSkipCacheType(cacheType == 0 ? ImageCacheType.NONE :
                    (cacheType == 1 ? ImageCacheType.ALL
                            : cacheType == 2 ? ImageCacheType.DISK : ImageCacheType.MEMORY));
            typedArray.recycle();
        }
    }


    @Override
    public void setScaleType(ScaleType scaleType) {
        if(builder == null){
            builder = getDefaultBuilder();
        }
        // Only these two values reach the builder; others are ignored. super.setScaleType is not
        // called, so the ImageView's own scale type does not change.
        if(scaleType == ScaleType.FIT_CENTER){
            builder.setScaleType(GlideDisplayer.ScaleType.FIT_CENTER);
        } else if(scaleType == ScaleType.CENTER_CROP){
            builder.setScaleType(GlideDisplayer.ScaleType.CENTER_CROP);
        }
    }

    @Override
    public void setImageUrl(String uriString) {
        // Null and empty strings both become an empty Uri, and a load is still started with it.
        if(isNullUrl(uriString)){
            uri = Uri.parse("");
        } else{
            uri = Uri.parse(uriString);
        }
        setImageUrl(uri);

    }

    @Override
    public void setImageUrl(Uri uri) {
        this.uri = uri;
        GlideLoader.getInstance().buildDisplayer(getDisplayFromBuilder()).displayImage(this, uri);
    }

    @Override
    public void setPlaceHolder(int drawable) {
        builder.setPlaceHolder(drawable);
    }

    @Override
    public void setErrorDrawable(int errorDrawable) {
        builder.setErrorRes(errorDrawable);
    }

    /**
     * The cast truncates, so 2.7 becomes 2.
     */
    @Override
    public void setRoundDp(float round) {
        builder.setRoundDp((int) round);
    }

    @Override
    public void setImageFormType(FormType formType) {
        // NORMAL makes no call, so it does not clear a circle or round flag set earlier.
        if(formType == FormType.CIRCLE){
            builder.setCircle(true);
        } else if(formType == FormType.ROUND){
            builder.setRounds(true);
        }
    }

    @Override
    public void setSkipCacheType(ImageCacheType cacheType) {
        // NONE makes no call. Flags are only ever set to true here, never cleared.
        if(cacheType == ImageCacheType.ALL){
            builder.setCancelDiskCache(true);
            builder.setCancelMemoryCache(true);
        } else if(cacheType == ImageCacheType.DISK){
            builder.setCancelDiskCache(true);
        } else if(cacheType == ImageCacheType.MEMORY){
            builder.setCancelMemoryCache(true);
        }
    }

    @Override
    public void setGlideDisplayBuilder(GlideDisplayer.Builder builder) {
        // Must not be null, because the setters use the builder without a null check.
        this.builder = builder;
    }


    private GlideDisplayer.Builder getDefaultBuilder(){
        return new GlideDisplayer.Builder();
    }

    private GlideDisplayer getDisplayFromBuilder(){
        return builder.setScaleType(GlideDisplayer.ScaleType.CENTER_CROP).build();
    }


    private boolean isNullUrl(String url){
        return TextUtils.isEmpty(url);
    }

    @Override
    public Uri getImageUrl() {
        return uri;
    }

    @Override
    public Observable<File> getGlideCache() {
        // The lookup runs at subscription time, on the subscribing thread. It emits one value,
        // possibly null, and then completes.
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                subscriber.onNext(getGlideCacheFile());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public File getGlideCacheFile() {
        // Returns null until a URL has been set.
        return uri == null? null
                : GlideLoader.getInstance().getCacheFromUrl(getContext(), uri);
    }


}
