/*
 * Static queries on PackageManager for the app's own package or a given one: permission grant, app
 * label, PackageInfo, package name, version code and version name. Lookups that fail give false,
 * "", null or 0 instead of throwing. Most helpers resolve the own package name via
 * getPackageName(Context) first.
 */
package com.dortefen.xxzl.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageUtil {



    /**
     * Checks the permission against this app's own package. A null context or any thrown error
     * yields false.
     */
    public static boolean checkPermission(Context mContext, String permission) {
        if(mContext == null) {
            return false;
        }

        try {
            int perm = mContext.getPackageManager().checkPermission(permission, getPackageName(mContext));
            return perm == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable e) {

        }
        return false;
    }

    /**
     * Any failure, such as the package not being found, yields "".
     */
    public static String getAppName(Context mContext){
        try {
            PackageManager _pm = mContext.getPackageManager();
            ApplicationInfo _appInfo = _pm.getApplicationInfo(getPackageName(mContext), 0);
            String _name = _pm.getApplicationLabel(_appInfo).toString();
            return _name!=null?_name:"";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null pm or ai gives "". Exceptions from getApplicationLabel are not caught here.
     */
    public static String getAppName(PackageManager pm,ApplicationInfo ai) {
        String applicationName="";
        if(pm==null||ai==null){
            return applicationName;
        }
        applicationName = pm.getApplicationLabel(ai).toString();
        return applicationName;
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * context must be non-null. A null package name becomes "".
     */
    public static String getPackageName(Context context) {
        String packageName = null;
        packageName = context.getPackageName();
        return packageName != null ? packageName: "";
    }

    public static String getPackageName(PackageInfo packageInfo) {
        String packageName = null;
        if (null != packageInfo) {
            packageName = packageInfo.packageName;
        }
        return packageName != null ? packageName : "";
    }

    /**
     * 0 when the PackageInfo can't be read.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context, getPackageName(context));
        return info != null ? info.versionCode : 0;
    }

    public static int getVersionCode(PackageInfo info) {
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context, getPackageName(context));
        return getVersionName(info);
    }

    /**
     * Returns "" for a null info or for a null or empty versionName.
     */
    public static String getVersionName(PackageInfo info) {
        String versionName  = "";
        if (null != info) {
            versionName = info.versionName;
            if(versionName == null||versionName.length()==0){
                return "";
            }
        }
        return versionName;
    }
}
