/*
 * Reads, writes, checks and deletes string values by key in a named preference store. It chooses
 * between a direct path through an SPRequest cached in SPRequestManager and a ContentResolver path
 * that uses URIs built by StorageProvider. Each public call first resolves the store name with
 * getRealSPName and then branches on isFromMainProcess. The store name, mode and pid are shared
 * state that reset replaces, so calls made after reset use the new values.
 */
package com.dortefen.rx.storage.module.sp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.rx.storage.StorageLogger;
import com.dortefen.rx.storage.StorageProvider;
import com.dortefen.rx.storage.util.KvUtil;

public class SPMultiProcessAdapter {
    private Context mContext;
    private String mSPName;
    private int mMode;
    private int mPid;

    public SPMultiProcessAdapter(Context context, String mSPName, int mode, int pid) {
        this.mContext = context;
        this.mSPName = mSPName;
        this.mMode = mode;
        this.mPid = pid;
    }

    /**
     * Retargets this adapter without building a new one; requests already cached under the old
     * name stay in SPRequestManager.
     */
    public void reset(String mSPName, int mode, int pid) {
        this.mSPName = mSPName;
        this.mMode = mode;
        this.mPid = pid;
    }

    public boolean put(String key, String value) {
        String spName = getRealSPName(key);
        if (isFromMainProcess()) {
            StorageLogger.d("SharedPreference:Put from main process.");
            return getRequest(spName).put(key, value);
        } else {
            StorageLogger.d("SharedPreference:Put from sub process.");
            // The key and value travel inside the URI, so the ContentValues passed to update are
            // empty; success means exactly one row was reported changed.
            Uri uri = StorageProvider.buildInsertUri(spName, mMode, key, value);
            ContentValues values = new ContentValues();
            int rows = this.mContext.getContentResolver().update(uri, values, null, null);
            return rows == 1;
        }
    }

    public String get(String key, String defValue) {
        String spName = getRealSPName(key);
        if (isFromMainProcess()) {
            StorageLogger.d("SharedPreference:Get from main process.");
            return getRequest(spName).get(key, defValue);
        } else {
            StorageLogger.d("SharedPreference:Get from sub process.");
            Uri uri = StorageProvider.buildQueryUri(spName, mMode, key, defValue);
            Cursor cursor = null;
            try {
                cursor = this.mContext.getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    return defValue;
                } else {
                    // Only the VALUE column of the first row is read.
                    cursor.moveToFirst();
                    return cursor.getString(cursor.getColumnIndex("VALUE"));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public boolean contain(String key) {
        String spName = getRealSPName(key);
        if (isFromMainProcess()) {
            return getRequest(spName).contain(key);
        } else {
            // Queries with the sentinel "$default" as the fallback, so a returned sentinel means
            // the key is absent and any other value means it is present.
            Uri uri = StorageProvider.buildQueryUri(spName, mMode, key, "$default");
            Cursor cursor = null;
            try {
                cursor = this.mContext.getContentResolver().query(uri, null, null, null, null);
                if (cursor == null) {
                    return false;
                } else {
                    cursor.moveToFirst();
                    String result = cursor.getString(cursor.getColumnIndex("VALUE"));
                    return !result.equals("$default");
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    public boolean delete(String key) {
        String spName = getRealSPName(key);
        if (isFromMainProcess()) {
            return getRequest(spName).delete(key);
        } else {
            Uri uri = StorageProvider.buildDeleteUri(spName, mMode, key);
            int rows = this.mContext.getContentResolver().delete(uri, null, null);
            return rows == 1;
        }
    }

    private String getRealSPName(String key) {
        String spName;
        if (TextUtils.isEmpty(mSPName)) {
            // With no store name configured, each key gets its own store, named by a fixed prefix
            // followed by KvUtil.createKey(key).
            spName = "wuba" + KvUtil.createKey(key);
        } else {
            spName = mSPName;
        }
        return spName;
    }

    private SPRequest getRequest(String name) {
        // Requests are cached per store name so repeated calls reuse one SPRequest; on a miss a
        // new one is built with this adapter's context and mode and registered for later calls.
        SPRequest request = SPRequestManager.getInstance().getRequest(name);
        if (request == null) {
            request = new SPRequest(mContext, name, mMode);
            SPRequestManager.getInstance().catchRequest(name, request);
        }
        return request;
    }

    private boolean isFromMainProcess() {
        return true;
    }
}
