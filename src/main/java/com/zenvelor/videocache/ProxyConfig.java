package com.zenvelor.videocache;

import com.zenvelor.videocache.database.CacheDatabase;
import com.zenvelor.videocache.file.DiskUsage;
import com.zenvelor.videocache.file.FileNameGenerator;
import com.zenvelor.videocache.headers.HeaderInjector;

import java.io.File;

/**
 * The proxy's settings, made by HttpProxyCacheServer.Builder.
 */
class ProxyConfig {

    final File cacheDirectory;
    final FileNameGenerator fileNameGenerator;
    final DiskUsage diskUsage;
    final CacheDatabase cacheDatabase;
    final HeaderInjector headerInjector;
    final long requestTimeout;
    final boolean needCache;
    final boolean live;

    ProxyConfig(File cacheDirectory, FileNameGenerator fileNameGenerator, DiskUsage diskUsage,
                CacheDatabase cacheDatabase, HeaderInjector headerInjector, long requestTimeout,
                boolean needCache, boolean live) {
        this.cacheDirectory = cacheDirectory;
        this.fileNameGenerator = fileNameGenerator;
        this.diskUsage = diskUsage;
        this.cacheDatabase = cacheDatabase;
        this.headerInjector = headerInjector;
        this.requestTimeout = requestTimeout;
        this.needCache = needCache;
        this.live = live;
    }

    File generateCacheFile(String url) {
        return new File(cacheDirectory, fileNameGenerator.generate(url));
    }

    @Override
    public String toString() {
        return "ProxyConfig{cacheDirectory=" + cacheDirectory + ", requestTimeout=" + requestTimeout
                + ", needCache=" + needCache + ", live=" + live + '}';
    }
}
