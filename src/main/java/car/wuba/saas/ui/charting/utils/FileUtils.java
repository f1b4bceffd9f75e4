package car.wuba.saas.ui.charting.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    /** Deletes the file, or the folder with all it holds; a missing one is left as it is. */
    public static void deleteAll(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
