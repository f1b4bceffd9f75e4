/*
 * Chooses whether a request follows its cache settings, always uses the network, or always uses
 * the cache.
 */
package com.dortefen.android.library.network.http;

public enum CacheStrategy {
    /**
     * 按照缓存设置执行，如果对此方法设置了缓存时间，则在时间内不执行网络请求
     */
    DEFAULT,

    /**
     * 强制返回网络数据并更新缓存(如果本次请求有缓存，则缓存结果，否则更新Cache)
     */
    FORCE_NETWORK,

    /**
     * 强制使用缓存
     */
    FORCE_CACHE,

}
