/*
 * Checks whether apps are installed by asking the MobSDK context's package manager for their
 * package info.
 */
package car.wuba.saas.share.utils;

import android.content.pm.PackageManager;

import com.mob.MobSDK;

public class ShareUtils {

    /**
     * 检测app是否安装到设备
     */
    public static boolean isValidClient(String appPkg) {
        try {
            PackageManager manager = MobSDK.getContext().getPackageManager();
            // Looking up a missing package throws, so reaching the return means the app is
            // installed; any Throwable yields false.
            manager.getPackageInfo(appPkg, PackageManager.GET_SIGNATURES);
            return true;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    public static boolean isValidClient(String[] appPkgArray) {
        // Returns true at the first installed package. Failed lookups are logged and skipped, and
        // an empty array gives false.
        for (String appPkg : appPkgArray) {
            try {
                PackageManager manager = MobSDK.getContext().getPackageManager();
                if (manager.getPackageInfo(appPkg, PackageManager.GET_SIGNATURES) != null) {
                    return true;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return false;
    }
}
