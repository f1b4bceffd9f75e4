package com.zenvelor.videocache.file;

import java.io.File;

/**
 * Keeps the cache folder under a total size in bytes.
 */
public class TotalSizeDiskUsage extends LruDiskUsage {

    private final long maxSize;

    public TotalSizeDiskUsage(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.maxSize = maxSize;
    }

    @Override
    protected boolean accept(File file, long totalSize, int totalCount) {
        return totalSize <= maxSize;
    }
}
