/*
 * Collects the figures for one video cache session: download bytes and time, average speed, cache
 * type, local-cache flag, url, file path and moov box length. merge combines sessions by summing
 * bytes and time, after which calculateSpeed derives the average. copy clones every field, and
 * getMoovLength reads the moov size from the file on demand through MoovUtil.
 */
package com.zenvelor.videocache.statistics;

import android.text.TextUtils;

/**
 * 用来统计一次缓存的数据
 */

public class StatisticsVideoCacheData {

    public static final int DEFAULT_MOOV_LENGTH = 0;

    // 下载速度
    private float avgDownloadSpeed = 0f;

    // 是否缓存
    private int bufferType = 2;
    private String url;
    private String filePath;
    // moov 加载的数据
    private long moovLength = 0;
    // 下载的数据
    private long downloadByteSize = 0;
    // 下载的时间
    private long downloadMillis = 0;
    /**
     * -1 until set; dealwith stores 1 or 0, and only 1 makes isHasLocalCache return true.
     */
    private int hasLocalCacheFlag = -1;

    public boolean isHasLocalCache() {
        return hasLocalCacheFlag == 1;
    }

    public void setHasLocalCache(int hasLocalCache) {
        this.hasLocalCacheFlag = hasLocalCache;
    }

    public float getAvgDownloadSpeed() {
        return avgDownloadSpeed;
    }

    public void setAvgDownloadSpeed(float avgDownloadSpeed) {
        this.avgDownloadSpeed = avgDownloadSpeed;
    }

    public int getBufferType() {
        return bufferType;
    }

    /**
     * Sets 0 for a user cache and 1 otherwise; the type stays at its initial 2 until this method
     * or dealwith sets it.
     */
    public void setUserCache(boolean isUserCache) {
        this.bufferType = isUserCache ? 0 : 1;

    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void calculateSpeed() {
        if (downloadMillis > 0L) {
            // The result is in KB per second: 2,048,000 bytes over 2000 ms gives 2,048,000 / 2.0 /
            // 1024 = 1000.
            this.avgDownloadSpeed = (downloadByteSize / ((float) downloadMillis / 1000f)) / 1024;
        } else {
            this.avgDownloadSpeed = 0;
        }
    }

    public void dealwith(VideoData videoData, boolean isOwner) {
        if (videoData == null) {
            return;
        }
        // Type and flag are taken only from the owning side; path and url are copied whenever the
        // file URI is non-empty, whatever the owner flag.
        if (isOwner) {
            this.bufferType = videoData.getBufferType();
            this.hasLocalCacheFlag = videoData.getHasLocalCacheFlag() ? 1 : 0;
        }

        if (!TextUtils.isEmpty(videoData.getFileUri())) {
            setFilePath(videoData.getFilePath());
            setUrl(videoData.getOriginalUrl());
        }
    }

    public void downloadSize(long byteLength, long millis) {
        // Replaces the previous totals rather than adding to them; merge is what accumulates.
        this.downloadByteSize = byteLength;
        this.downloadMillis = millis;
    }

    /**
     * Bytes and time are summed while url, type and flag are overwritten; speed, path and moov
     * length stay as they were, so calculateSpeed must run afterwards for a current average.
     */
    public void merge(StatisticsVideoCacheData from) {
        url = from.url;
        bufferType = from.bufferType;
        downloadMillis += from.downloadMillis;
        downloadByteSize += from.downloadByteSize;
        hasLocalCacheFlag = from.hasLocalCacheFlag;
    }

    public static StatisticsVideoCacheData copy(StatisticsVideoCacheData source) {
        StatisticsVideoCacheData data = new StatisticsVideoCacheData();
        data.avgDownloadSpeed = source.avgDownloadSpeed;
        data.downloadByteSize = source.downloadByteSize;
        data.downloadMillis = source.downloadMillis;
        data.bufferType = source.bufferType;
        data.url = source.url;
        data.moovLength = source.moovLength;
        data.filePath = source.filePath;
        data.hasLocalCacheFlag = source.hasLocalCacheFlag;
        return data;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getMoovLength() {
        // A file with no readable moov box yields 0, which keeps the value at its default, so each
        // later call reads the file again.
        if (isMoovLengthDefault()) {
            this.moovLength = MoovUtil.getMoovLength(filePath);
        }
        return moovLength;
    }

    public boolean isMoovLengthDefault() {
        return DEFAULT_MOOV_LENGTH == moovLength;
    }

    public void setMoovLength(long moovLength) {
        this.moovLength = moovLength;
    }

    @Override
    public String toString() {
        return "StatisticsVideoCacheData{" +
                "avgDownloadSpeed=" + avgDownloadSpeed +
                ", bufferType=" + bufferType +
                ", url='" + url + '\'' +
                ", filePath='" + filePath + '\'' +
                ", moovLength=" + moovLength +
                ", downloadByteSize=" + downloadByteSize +
                ", downloadMillis=" + downloadMillis +
                ", hasLocalCacheFlag=" + hasLocalCacheFlag +
                '}';
    }
}
