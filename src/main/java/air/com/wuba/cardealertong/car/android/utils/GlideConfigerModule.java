/*
 * Configures Glide's disk cache to live under the account picture directory, in a "cache"
 * subfolder, with a size cap of 10485760 bytes (10 MiB).
 */
package air.com.wuba.cardealertong.car.android.utils;

import air.com.wuba.cardealertong.car.android.model.account.AccountManager;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class GlideConfigerModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置缓冲大小
        builder.setDiskCache(new DiskLruCacheFactory(AccountManager.FileDirs.picPath + "/cache", 10485760));
    }

    /**
     * Left empty: this module adds no components to the registry.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }

}
