package com.zenvelor.videocache.file;

import com.zenvelor.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.IOException;

/**
 * How the cache folder is kept in bounds: touch marks a file used, clean deletes every file.
 */
public interface DiskUsage {

    void touch(File file) throws IOException;

    void clean(File cacheDirectory, HttpProxyCacheServer.ClearCacheCallback callback);
}
