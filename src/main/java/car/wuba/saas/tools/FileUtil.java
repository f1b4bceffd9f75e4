package car.wuba.saas.tools;

import android.os.Environment;

import java.io.File;

/**
 * File helpers for the modules; reading and writing go to the app's FileUtil (common.utils).
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean sdcardAvailable() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    public static File createFile(String path) {
        File file = new File(path);
        return air.com.wuba.cardealertong.common.utils.FileUtil.createNewFileAndParentDir(file) ? file : null;
    }

    public static boolean deleteFile(File file) {
        return air.com.wuba.cardealertong.common.utils.FileUtil.deleteFile(file);
    }

    public static String readFileToString(File file) {
        return air.com.wuba.cardealertong.common.utils.FileUtil.readFileToString(file);
    }

    public static boolean writeStringToFile(File file, String data) {
        return air.com.wuba.cardealertong.common.utils.FileUtil.writeStringToFile(file, data);
    }

    public static boolean writeBytesToFile(File file, byte[] data) {
        return air.com.wuba.cardealertong.common.utils.FileUtil.writeBytesToFile(file, data);
    }
}
