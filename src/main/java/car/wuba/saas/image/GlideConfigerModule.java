/*
 * Configures Glide for the app so that URL image fetches go through an OkHttp client carrying the
 * interceptor from ServerSetting, with 30-second connect and read timeouts. Glide's annotation
 * processor finds this module through @GlideModule.
 */
package car.wuba.saas.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import com.dortefen.android.library.network.http.ServerSetting;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 设置glide的网络链接
 */
@GlideModule
public class GlideConfigerModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(ServerSetting.interceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS).build();
        // replace drops Glide's built-in URL loaders, so every GlideUrl to InputStream fetch uses
        // the client built above.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(okHttpClient));
    }

    /**
     * Returning false stops Glide from scanning the manifest for older-style module declarations.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
