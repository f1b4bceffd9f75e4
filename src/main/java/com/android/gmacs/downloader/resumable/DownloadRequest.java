package com.android.gmacs.downloader.resumable;

import android.text.TextUtils;

import com.common.gmacs.utils.StringUtil;

/**
 * One file to download: its address, the key its state is kept under (with the address) and the
 * name it is saved as (null: a name made from the address).
 */
public class DownloadRequest {

    final String url;
    final String key;
    final String fileName;

    public DownloadRequest(String url, String key, String fileName) {
        this.url = url;
        this.key = key;
        this.fileName = TextUtils.isEmpty(fileName) ? nameOf(url) : fileName;
    }

    /** the name a file downloaded from url without a name of its own is saved as */
    static String nameOf(String url) {
        return StringUtil.MD5(url);
    }
}
