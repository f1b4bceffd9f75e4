/*
 * Process-wide holder, created lazily through the SingleTon class, of the pluggable resource
 * loader and cache storage. Factories replace them, and a null factory keeps the current one.
 */
package car.wuba.saas.hybrid.cache;

public class HBCacheManager {

    private HBLoader mWebResLoader = new DefaultWebResLoader();

    /**
     * Stays null until setCacheStorerFactory receives a non-null factory.
     */
    private HBStorage mCacheStorage;

    public static HBCacheManager getInstance() {
        return SingleTon.INSTANCE;
    }

    private HBCacheManager() {
    }

    public void setCacheLoaderFactory(HBLoader.Factory factory) {
        if (factory != null) {
            mWebResLoader = factory.create();
        }
    }

    public void setCacheStorerFactory(HBStorage.Factory factory) {
        if (factory != null) {
            mCacheStorage = factory.create();
        }
    }

    public HBLoader getWebResLoader() {
        return mWebResLoader;
    }

    public HBStorage getCacheStorage() {
        return mCacheStorage;
    }

    private static class SingleTon {
        private static HBCacheManager INSTANCE = new HBCacheManager();
    }
}
