/*
 * Abstracts a cache keyed by string id that holds typed CacheResource values; Factory2 builds one
 * from an application context, a CacheType and a domain string.
 */
package car.wuba.saas.cache.core;

import android.content.Context;

import car.wuba.saas.cache.bean.CacheResource;
import car.wuba.saas.cache.bean.CacheType;

public interface CacheWrapper {

    void clear();

    boolean remove(String cacheId);

    <T> CacheResource<T> get(final String cacheId, final Class<T> clazz);

    <T> boolean put(final String cacheId, final CacheResource<T>  object);

    interface Factory {

    }

    interface Factory2 {
        CacheWrapper create(Context appContext, CacheType cacheType, String domain);
    }
}
