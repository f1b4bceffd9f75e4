/*
 * Small helpers for version strings. getSystemVersion reads the OS release from Build and ignores
 * its context. getAppVersionName asks PackageManager for this package's versionName and returns ""
 * instead of null.
 */
package car.wuba.saas.hybrid.business.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class HBUtils {

    public static String getSystemVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns "" when versionName is null or empty, and also when the lookup throws, because
     * appVersionName keeps its initial "". Example: a package with no versionName gives "".
     */
    public static String getAppVersionName(Context context) {
        String appVersionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
            if (appVersionName == null || appVersionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appVersionName;
    }
}
