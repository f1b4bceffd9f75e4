package com.dortefen.android.library.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class FileUtils {
    private static final String TAG = "FileUtils";

    /** Makes the directory (and missing parents); true when it exists afterwards. */
    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Writes the object to the file by Java serialization; false when it can't. */
    public static boolean serialize(String path, Serializable object) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "serialize " + path, e);
            return false;
        }
    }

    /** Reads back an object that serialize wrote; null when the file is missing or not one. */
    public static Object deserialize(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "deserialize " + path, e);
            return null;
        }
    }

    public static boolean deleteFile(File file) {
        return file != null && file.exists() && file.delete();
    }
}
