package com.android.gmacs.utils;

import android.content.Context;

import java.io.File;

/**
 * Screens the IM kit's pages open by name.
 */
public class GmacsUiUtil {

    /**
     * The contact detail page a tap on an avatar opens; the app has none, so the name is empty
     * and the tap opens nothing (the class is not found).
     */
    public static String getContactDetailActivityClassName() {
        return "";
    }

    /** where the record page keeps its videos (the app's external files, else its own files), with a trailing "/" */
    public static String getSaveVideoFileDirectory(Context context) {
        return directory(context, "WChat/video");
    }

    /** where the record page keeps its pictures, with a trailing "/" */
    public static String getSaveImageFileDirectory(Context context) {
        return directory(context, "WChat/image");
    }

    private static String directory(Context context, String name) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, name);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
