package com.zenvelor.videocache.file;

import java.io.File;

/**
 * Keeps at most a number of files in the cache folder.
 */
public class FileCountDiskUsage extends LruDiskUsage {

    private final int maxCount;

    public FileCountDiskUsage(int maxCount) {
        if (maxCount <= 0) {
            throw new IllegalArgumentException("Max count must be positive number!");
        }
        this.maxCount = maxCount;
    }

    @Override
    protected boolean accept(File file, long totalSize, int totalCount) {
        return totalCount <= maxCount;
    }
}
