package car.wuba.saas.tools.disk;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files: DIR_ROOT_CST_CANDIDATE is the app's folder name (under external
 * storage or a public directory); getDiskPath gives the app's cache folder, on external storage
 * when it is mounted, else in internal storage.
 */
public class DiskUtil {

    public static final String DIR_ROOT_CST_CANDIDATE = "cardealertong";

    public static final String externalStorageDirectory = Environment.getExternalStorageDirectory().getPath();

    public static String getDiskPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }
}
