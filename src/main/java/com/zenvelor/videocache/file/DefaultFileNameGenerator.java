package com.zenvelor.videocache.file;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * MD5 of the url, with the url's file extension kept.
 */
public class DefaultFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        String name = md5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot != -1 && dot > slash && dot + 2 + MAX_EXTENSION_LENGTH > path.length()
                ? path.substring(dot + 1) : "";
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
