package air.com.wuba.cardealertong.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/** Whether other apps are installed, and starting them. */
public class InstallUtil {

    /** true when any of the packages is installed */
    public static boolean isAppInstalled(Context context, String... packageNames) {
        PackageManager pm = context.getPackageManager();
        for (String name : packageNames) {
            try {
                pm.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return false;
    }

    /** starts the installed app of that package; nothing when it isn't installed */
    public static void run58JobApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
