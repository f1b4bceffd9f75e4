/*
 * Records which byte ranges of a cached file have been downloaded, storing them as start/end rows
 * in a per-file database table and answering queries about them. The default insert path reads all
 * rows ordered by start and deletes them. It then merges the new range into that sorted list with
 * insert and writes the merged list back, so ranges that overlap or touch end up as one row. All
 * database work is synchronized on the ConfigDataBase instance, so callers locking the same
 * instance cannot interleave their read-delete-write steps. Queries scan the same rows to test
 * whether an offset is covered, find the range holding it, or check whether one range spans the
 * whole source length.
 */
package com.zenvelor.videocache.downloadJson;

import android.database.Cursor;
import android.util.Pair;

import com.zenvelor.videocache.HttpProxyCacheServer;
import com.zenvelor.videocache.ProxyCacheException;
import com.zenvelor.videocache.Source;
import com.zenvelor.videocache.log.Logger;
import com.zenvelor.videocache.file.CacheFile;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    public static final String LOG_TAG = "ConfigManager";
    /**
     * Lock object for every read-modify-write in this class, as well as the store of range rows.
     */
    private ConfigDataBase configDataBase;
    /**
     * Built as "bt" plus the cache file name, so a file named "abc" gets table "btabc" and each
     * cached file keeps its own ranges.
     */
    private String tableName;
    public static String DBNAME;
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes; not read anywhere in this class.
     */
    public static final int MIN_CACHE = 100 * 1024 * 1024;
    /**
     * Supplies the total length checked by isDownloadComplete; when null, that method returns
     * false.
     */
    private Source source;
    /**
     * Only used by the constructor to derive the table name.
     */
    private CacheFile cache;

    public ConfigManager(CacheFile cache, Source source) {
        this.source = source;
        this.cache = cache;
        tableName = "bt" + cache.getFileName();
        // HttpProxyCacheServer.mContext must be set before any ConfigManager is built, because
        // getApplicationContext is called on it here.
        configDataBase = ConfigDataBase.getInstance(HttpProxyCacheServer.mContext.getApplicationContext());
        Logger.i(LOG_TAG, "ConfigManager tableName:" + tableName + " this:" + this);
    }


    /**
     * Public entry point; routes every insert to insertElement3, the bulk delete and bulk insert
     * variant.
     */
    public void insertElement(long start, long end) {
        insertElement3(start, end);
    }

    /**
     * Row-by-row variant: each row is deleted while the cursor walks it, then the merged ranges
     * are inserted one call per row. Empty or inverted ranges (start >= end) are ignored.
     */
    public void insertElement2(long start, long end) {
        if (start >= end) {
            return;
        }
        Logger.i(LOG_TAG, "insertElement2 begin start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
        Cursor cursor = null;
        ArrayList<CacheRange> currentList = new ArrayList<CacheRange>();
        CacheRange newCacheRange = null;
        // Holding the lock across read, delete and reinsert keeps another insert from reading the
        // table while it is empty or half rewritten.
        synchronized (configDataBase) {
            try {
                cursor = configDataBase.getAll(null, "start", tableName);
                while (cursor != null && cursor.moveToNext()) {
                    CacheRange cacheRange = new CacheRange(configDataBase.getStart(cursor), configDataBase.getEnd(cursor));
                    currentList.add(cacheRange);
                    configDataBase.del("_ID=?", String.valueOf(configDataBase.getID(cursor)), tableName);

                }
                Logger.i(LOG_TAG, "insertElement2 del currentList count :" + currentList.size() + " fileName:" + tableName + " this:" + this);
                newCacheRange = new CacheRange(start, end);
                List<CacheRange> resultList = insert(currentList, newCacheRange);
                Logger.i(LOG_TAG, "insertElement2 merge resultList count:" + resultList.size() + " fileName:" + tableName + " this:" + this);
                for (CacheRange result : resultList) {
                    newCacheRange = result;
                    configDataBase.insert(newCacheRange.start, newCacheRange.end, tableName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.i(LOG_TAG, "insertElement2 Exception :" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                Logger.i(LOG_TAG, "insertElement2 end start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
            }
        }
    }

    /**
     * Same merge as insertElement2 but gathers row IDs first, so deletion and reinsertion each
     * happen in one call. Example: rows (0,100) and (200,300) plus new (100,200) leads to both
     * rows deleted and a single (0,300) written.
     */
    public void insertElement3(long start, long end) {
        if (start >= end) {
            return;
        }
        Logger.i(LOG_TAG, "insertElement3 begin start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
        Cursor cursor = null;
        ArrayList<Pair<Long, Long>> currentList = new ArrayList<Pair<Long, Long>>();
        synchronized (configDataBase) {
            try {
                cursor = configDataBase.getAll(null, "start", tableName);
                cursor.getCount();
                Logger.i(LOG_TAG, "insertElement3 getAll cursor.getCount :" + cursor.getCount() + " fileName:" + tableName + " this:" + this);
                ArrayList<String> keyToDel = new ArrayList<String>();
                // Rows arrive ordered by start, which insert relies on to keep its output sorted.
                while (cursor != null && cursor.moveToNext()) {
                    Pair<Long, Long> cacheRange = new Pair<Long, Long>(configDataBase.getStart(cursor), configDataBase.getEnd(cursor));
                    currentList.add(cacheRange);
                    keyToDel.add(String.valueOf(configDataBase.getID(cursor)));
                }
                // On an empty table nothing is deleted and the new range is written as the only
                // row.
                if (keyToDel.size() > 0) {
                    configDataBase.delete("_ID=?", keyToDel, tableName);
                }
                Logger.i(LOG_TAG, "insertElement3 del currentList count :" + currentList.size() + " fileName:" + tableName + " this:" + this);
                Pair<Long, Long> newCacheRange = new Pair<Long, Long>(start, end);
                List<Pair<Long, Long>> resultList = insert(currentList, newCacheRange);
                Logger.i(LOG_TAG, "insertElement3 merge resultList count:" + resultList.size() + " fileName:" + tableName + " this:" + this);
                configDataBase.insert(resultList, tableName);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(LOG_TAG, "insertElement3 Exception :" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                Logger.i(LOG_TAG, "insertElement3 end start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
            }
        }
    }

    /**
     * Reads rows and IDs like insertElement3, but hands deletion, merging and writing to
     * mergeElement together with the raw start and end.
     */
    public void insertElement4(long start, long end) {
        if (start >= end) {
            return;
        }
        Logger.i(LOG_TAG, "insertElement4 begin start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
        Cursor cursor = null;
        ArrayList<Pair<Long, Long>> currentList = new ArrayList<Pair<Long, Long>>();
        synchronized (configDataBase) {
            try {
                cursor = configDataBase.getAll(null, "start", tableName);
                cursor.getCount();
                Logger.i(LOG_TAG, "insertElement4 getAll cursor.getCount :" + cursor.getCount() + " fileName:" + tableName + " this:" + this);
                ArrayList<String> keyToDel = new ArrayList<String>();
                while (cursor != null && cursor.moveToNext()) {
                    Pair<Long, Long> cacheRange = new Pair<Long, Long>(configDataBase.getStart(cursor), configDataBase.getEnd(cursor));
                    currentList.add(cacheRange);
                    keyToDel.add(String.valueOf(configDataBase.getID(cursor)));
                }
                configDataBase.mergeElement(keyToDel, currentList, tableName, start, end);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.d(LOG_TAG, "insertElement4 Exception :" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                Logger.i(LOG_TAG, "insertElement4 end start:" + start + " end:" + end + " fileName:" + tableName + " this:" + this);
            }
        }
    }

    // Inserts the new range into the list sorted by start, merging it with every range it overlaps.
    public List<CacheRange> insert(List<CacheRange> cacheRangeList, CacheRange newCacheRange) {
        // Keeps one pending range, starting as the new one, and walks the list once, either
        // emitting ranges before it, swapping it out for ranges after it, or widening it over
        // ranges it meets.
        ArrayList<CacheRange> resultList = new ArrayList<CacheRange>();
        for (CacheRange cacheRange : cacheRangeList) {
            // Strictly before: only when end is less than the pending start. A range whose end
            // equals the pending start falls through to the merge branch, so (0,100) and (100,200)
            // become (0,200).
            if (cacheRange.end < newCacheRange.start) {
                resultList.add(cacheRange);
            } else if (cacheRange.start > newCacheRange.end) {
                resultList.add(newCacheRange);
                newCacheRange = cacheRange;
            } else if (cacheRange.end >= newCacheRange.start || cacheRange.start <= newCacheRange.end) {
                long newStart = Math.min(cacheRange.start, newCacheRange.start);
                long newEnd = Math.max(newCacheRange.end, cacheRange.end);
                newCacheRange = new CacheRange(newStart, newEnd);
            }
        }
        // The pending range is always appended last, so the result holds at least one range even
        // for an empty input list.
        resultList.add(newCacheRange);
        return resultList;
    }

    // Same as above, for ranges stored as (start, end) pairs.
    public List<Pair<Long, Long>> insert(List<Pair<Long, Long>> cacheRangeList, Pair<Long, Long> newCacheRange) {
        // Mirrors the CacheRange overload with first as start and second as end; the Long values
        // are unboxed for each comparison.
        ArrayList<Pair<Long, Long>> resultList = new ArrayList<Pair<Long, Long>>();
        for (Pair<Long, Long> cacheRange : cacheRangeList) {
            if (cacheRange.second < newCacheRange.first) {
                resultList.add(cacheRange);
            } else if (cacheRange.first > newCacheRange.second) {
                resultList.add(newCacheRange);
                newCacheRange = cacheRange;
            } else if (cacheRange.second >= newCacheRange.first || cacheRange.first <= newCacheRange.second) {
                long newStart = Math.min(cacheRange.first, newCacheRange.first);
                long newEnd = Math.max(newCacheRange.second, cacheRange.second);
                newCacheRange = new Pair<>(newStart, newEnd);
            }
        }
        resultList.add(newCacheRange);
        return resultList;
    }

    /**
     * True only when a single row starts at 0 and reaches the source length. A ProxyCacheException
     * from source.length() propagates, and the finally block still closes the cursor.
     */
    public boolean isDownloadComplete() throws ProxyCacheException {
        synchronized (configDataBase) {
            Cursor cursor = null;
            try {
                cursor = configDataBase.getAll(null, "start", tableName);
                while (cursor != null && cursor.moveToNext()) {
                    // Example: with length 5000, a row (0,5000) returns true, while (0,4999) or
                    // (10,5000) does not.
                    if (configDataBase.getStart(cursor) == 0 && source != null && configDataBase.getEnd(cursor) >= source.length()) {
                        return true;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Removes this file's stored ranges by passing its table name to clean.
     */
    public void deleteTable() {
        configDataBase.clean(tableName);
    }


    /**
     * Ranges are half-open: a row (0,100) covers offsets 0 to 99, so from = 100 returns false.
     * Query exceptions are not caught here and reach the caller.
     */
    public boolean isDownloadOffset(long from) throws ProxyCacheException {
        synchronized (configDataBase) {
            Cursor cursor = null;
            try {
                cursor = configDataBase.getAll(null, "start", tableName);
                StringBuilder bs = new StringBuilder();
                while (cursor != null && cursor.moveToNext()) {
                    if (from >= configDataBase.getStart(cursor) && from < configDataBase.getEnd(cursor)) {
                        return true;
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * Returns the row containing from, using the same half-open test, and logs every row scanned
     * up to that point. Yields null when no row contains from, and also when the query throws,
     * since exceptions are caught and logged here.
     */
    public CacheElement getCacheElement(long from) throws ProxyCacheException {
        synchronized (configDataBase) {
            Cursor cursor = null;
            try {
                cursor = configDataBase.getAll(null, "start", tableName);
                CacheElement cacheElement = new CacheElement();
                StringBuilder bs = new StringBuilder();
                while (cursor != null && cursor.moveToNext()) {
                    bs.append("{start:" + configDataBase.getStart(cursor) + ",end:" + configDataBase.getEnd(cursor) + "}");
                    if (from >= configDataBase.getStart(cursor) && from < configDataBase.getEnd(cursor)) {
                        Logger.i(LOG_TAG, "getCacheElement, bs:" + bs);
                        cacheElement.start = configDataBase.getStart(cursor);
                        cacheElement.end = configDataBase.getEnd(cursor);
                        return cacheElement;
                    }
                }
                Logger.i(LOG_TAG, "getCacheElement, bs:" + bs);
            } catch (Exception e) {
                Logger.d(LOG_TAG, "getCacheElement exception:" + e.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Closes the ConfigDataBase object returned by getInstance, the same one every other method
     * uses and locks on, not a resource tied to this table.
     */
    public void close() {
        configDataBase.close();
    }


    /**
     * Inner, non-static class, so each instance is tied to a ConfigManager; its package-private
     * fields are read directly by insert.
     */
    public class CacheRange {
        long start;
        long end;

        public CacheRange(long start, long end) {
            this.start = start;
            this.end = end;
        }
    }
}
