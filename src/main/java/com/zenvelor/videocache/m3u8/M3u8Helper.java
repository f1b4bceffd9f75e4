package com.zenvelor.videocache.m3u8;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The parsed form of a master playlist and the ordering of its variants.
 */
public final class M3u8Helper {

    private M3u8Helper() {
    }

    /**
     * Orders variants by bandwidth, lowest first.
     */
    public static void sortEntries(List<Map.Entry<String, M3u8StreamInfo>> entries) {
        Collections.sort(entries, new Comparator<Map.Entry<String, M3u8StreamInfo>>() {
            @Override
            public int compare(Map.Entry<String, M3u8StreamInfo> a, Map.Entry<String, M3u8StreamInfo> b) {
                return Long.compare(a.getValue().getBandwith(), b.getValue().getBandwith());
            }
        });
    }

    public static class M3u8Data {
        private final String playlistUrl;
        private final List<Map.Entry<String, M3u8StreamInfo>> entries = new ArrayList<>();
        private final List<M3u8Attrs> attrs = new ArrayList<>();

        public M3u8Data(String playlistUrl) {
            this.playlistUrl = playlistUrl;
        }

        /**
         * The url to play: the master playlist itself.
         */
        public String getPlaylistUrl() {
            return playlistUrl;
        }

        /**
         * Each variant's playlist url with its stream info.
         */
        public List<Map.Entry<String, M3u8StreamInfo>> getEntries() {
            return entries;
        }

        public List<M3u8Attrs> getAttrs() {
            return attrs;
        }

        @Override
        public String toString() {
            return "M3u8Data{playlistUrl='" + playlistUrl + "', entries=" + entries + ", attrs=" + attrs + '}';
        }
    }
}
