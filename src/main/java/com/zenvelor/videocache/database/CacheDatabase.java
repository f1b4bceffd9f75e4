package com.zenvelor.videocache.database;

/**
 * What the proxy knows of each source url between runs: its length and mime type.
 */
public interface CacheDatabase {

    SourceInfo get(String url);

    void put(String url, SourceInfo sourceInfo);

    /**
     * Forgets every url; the count of rows it removed is kept for getDeleteRowCount.
     */
    void clear();

    int getDeleteRowCount();

    void release();

    class SourceInfo {
        public final String url;
        public final long length;
        public final String mime;

        public SourceInfo(String url, long length, String mime) {
            this.url = url;
            this.length = length;
            this.mime = mime;
        }
    }
}
