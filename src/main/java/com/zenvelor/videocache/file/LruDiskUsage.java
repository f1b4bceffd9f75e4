package com.zenvelor.videocache.file;

import com.zenvelor.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Deletes the least recently used files of the folder once it is over its bound; files are
 * marked used by their last-modified time.
 */
public abstract class LruDiskUsage implements DiskUsage {

    protected abstract boolean accept(File file, long totalSize, int totalCount);

    @Override
    public synchronized void touch(File file) throws IOException {
        if (file.exists()) {
            long now = System.currentTimeMillis();
            if (!file.setLastModified(now)) {
                throw new IOException("Error touching " + file);
            }
        }
        trim(file.getParentFile());
    }

    private void trim(File folder) {
        if (folder == null) {
            return;
        }
        List<File> files = listFiles(folder);
        long totalSize = 0;
        for (File f : files) {
            totalSize += f.length();
        }
        int totalCount = files.size();
        for (File f : files) {
            if (accept(f, totalSize, totalCount)) {
                break;
            }
            long size = f.length();
            if (f.delete()) {
                totalSize -= size;
                totalCount--;
            }
        }
    }

    /**
     * The folder's files, oldest first.
     */
    private List<File> listFiles(File folder) {
        File[] files = folder.listFiles();
        List<File> list = files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return list;
    }

    @Override
    public void clean(File cacheDirectory, HttpProxyCacheServer.ClearCacheCallback callback) {
        if (cacheDirectory == null || !cacheDirectory.isDirectory()) {
            if (callback != null) {
                callback.deleteFail("cache directory does not exist: " + cacheDirectory);
            }
            return;
        }
        List<String> failed = new ArrayList<>();
        for (File f : listFiles(cacheDirectory)) {
            if (!f.delete()) {
                failed.add(f.getAbsolutePath());
            }
        }
        if (callback != null) {
            callback.deleteComplete(failed);
        }
    }
}
