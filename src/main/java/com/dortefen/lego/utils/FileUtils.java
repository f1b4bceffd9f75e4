/*
 * Static file helpers over java.io.File: appending text to a file, creating a directory, testing a
 * directory for emptiness, and deleting files or whole trees. delete picks deleteFile or
 * deleteDirectory by path type, and deleteDirectory recurses through both, removing children
 * before their parent.
 */
package com.dortefen.lego.utils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public final class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 往文件中追加内容
     *
     * @param filepath
     * @param content
     * @return
     * @throws IOException
     */
    public static String saveContentToFile(String filepath, String content) throws IOException {
        // Returns an empty string once the write is flushed, or null when writing fails and the
        // error is only logged; buf is never filled.
        String result = null;
        StringBuffer buf = new StringBuffer();
        FileWriter writer = null;
        File file = new File(filepath);
        // createNewFile runs outside the try, so an IOException here, such as for a missing parent
        // directory, reaches the caller instead of being logged.
        if (!file.exists()) {
            file.createNewFile();
        }
        try {
            // The true flag opens in append mode, so repeated calls accumulate content rather than
            // overwrite it.
            writer = new FileWriter(file, true);
            writer.write(content);
            writer.flush();
            result = buf.toString();
        } catch (Exception e) {
            Logger.e(e, TAG, "@W@ saveContentToFile");
        } finally {
            // close() can still throw IOException to the caller, even after a write failure was
            // caught and logged.
            if (writer != null) {
                writer.close();
            }
        }
        return result;

    }

    /**
     * 删除文件
     *
     * @param fileName
     * @return boolean
     */
    public static boolean delete(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            Logger.d(TAG, "delete file error ：%s  file not exists", fileName);
            return false;
        } else {
            if (file.isFile()) {
                return deleteFile(fileName);
            } else {
                return deleteDirectory(fileName);
            }
        }
    }

    /**
     * 创建文件夹
     *
     * @param dir
     * @return boolean
     */
    public static boolean createDir(String dir) {
        File file = new File(dir);
        // true means the path was absent and mkdir was attempted; mkdir creates only the last path
        // level.
        if (!file.exists()) {
            file.mkdir();
            return true;
        }
        return false;
    }


    /**
     * @param dir
     * @return boolean
     */
    public static boolean isEmpty(String dir) {
        File file = new File(dir);
        // A missing path or a plain file counts as not empty.
        if (file.exists() && file.isDirectory()) {
            if (file.listFiles().length == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除文件
     *
     * @param fileName
     * @return boolean
     */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // Reports true only when the file existed and delete() succeeded.
        if (file.isFile() && file.exists() && file.delete()) {
            Logger.d(TAG, "delete file success %s ", fileName);
            return true;
        } else {
            Logger.d(TAG, "delete file fail %s", fileName);
            return false;
        }
    }

    /**
     * 删除文件夹
     *
     * @param dir
     * @return boolean
     */
    public static boolean deleteDirectory(String dir) {
        if (!dir.endsWith(File.separator)) {
            dir = dir + File.separator;
        }
        File dirFile = new File(dir);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            Logger.d(TAG, "delete file  fail %s is not  exists", dir);
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        // Children are removed depth-first; the first failure stops the loop, leaving entries
        // already deleted gone and the rest in place.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        if (!flag) {
            Logger.d(TAG, "delete file  fail");
            return false;
        }
        // The directory itself can be removed only once all its children are gone, which the loop
        // above ensures.
        if (dirFile.delete()) {
            Logger.d(TAG, "delete file  seccuss  %s ", dir);
            return true;
        } else {
            Logger.d(TAG, "delete file  fail  %s ", dir);
            return false;
        }
    }
}
