package com.zenvelor.videocache.m3u8;

import java.util.ArrayList;
import java.util.List;

/**
 * One variant of a master playlist: its bandwidth (bits per second) and its segment urls.
 */
public class M3u8StreamInfo {

    private final long bandwith;
    private final List<String> urls = new ArrayList<>();

    public M3u8StreamInfo(long bandwith) {
        this.bandwith = bandwith;
    }

    public long getBandwith() {
        return bandwith;
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public String toString() {
        return "M3u8StreamInfo{bandwith=" + bandwith + ", segments=" + urls.size() + '}';
    }
}
