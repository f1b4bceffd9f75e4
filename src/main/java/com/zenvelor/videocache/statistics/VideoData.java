package com.zenvelor.videocache.statistics;

/**
 * What getProxyUrl decided for one url, for the cache statistics.
 */
public class VideoData {

    private boolean userCache;
    private String originalUrl;
    private String proxyUrl;
    private String filePath;
    private String fileUri;
    private boolean hasLocalCacheFlag;
    private int bufferType;

    public boolean isUserCache() {
        return userCache;
    }

    public void setUserCache(boolean userCache) {
        this.userCache = userCache;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getProxyUrl() {
        return proxyUrl;
    }

    public void setProxyUrl(String proxyUrl) {
        this.proxyUrl = proxyUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUri() {
        return fileUri;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public boolean getHasLocalCacheFlag() {
        return hasLocalCacheFlag;
    }

    public void setHasLocalCacheFlag(boolean hasLocalCacheFlag) {
        this.hasLocalCacheFlag = hasLocalCacheFlag;
    }

    public int getBufferType() {
        return bufferType;
    }

    public void setBufferType(int bufferType) {
        this.bufferType = bufferType;
    }
}
