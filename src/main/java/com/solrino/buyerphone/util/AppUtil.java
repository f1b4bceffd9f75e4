package com.solrino.buyerphone.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The system's API level, the app's version code, and the MD5 (hex) that passwords are sent as.
 */
public class AppUtil {

    public static int getSystemVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isSupport(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
