package com.zenvelor.videocache.statistics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the latest VideoData of each played url (by the url handed to the player).
 */
public class StatisticsCacheManager {

    private static final int MAX_SIZE = 50;
    private static final StatisticsCacheManager INSTANCE = new StatisticsCacheManager();

    private final LinkedHashMap<String, VideoData> videoData = new LinkedHashMap<String, VideoData>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, VideoData> eldest) {
            return size() > MAX_SIZE;
        }
    };

    public static StatisticsCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void putVideoData(VideoData data) {
        if (data != null && data.getProxyUrl() != null) {
            videoData.put(data.getProxyUrl(), data);
        }
    }

    public synchronized VideoData getVideoData(String proxyUrl) {
        return videoData.get(proxyUrl);
    }
}
