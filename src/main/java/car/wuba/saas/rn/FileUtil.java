/*
 * Returns a cache file under the external cache when storage is mounted, otherwise under internal
 * cache, creating parent folders first.
 */
package car.wuba.saas.rn;

import android.os.Environment;

import car.wuba.saas.baseRes.application.BaseApp;

import java.io.File;

public class FileUtil {

    public static File getCacheFile(String dir, String name){
        File file;
        if (sdcardAvailable()){
            file = new File(BaseApp.getInstance().getExternalCacheDir(), dir + "/" + name);
        }else{
            file = new File(BaseApp.getInstance().getCacheDir(), dir + "/" + name);
        }

        // mkdirs returns false when folders already exist; the file itself is not created.
        file.getParentFile().mkdirs();//创建父文件夹

        return file;
    }

    public static boolean sdcardAvailable(){
        // Only the MEDIA_MOUNTED state counts as available.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
