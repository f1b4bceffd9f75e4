package com.dortefen.xxzl.common.kolkie;

import android.content.Context;

import java.io.File;

/**
 * Kolkie 工作区的根目录（应用私有目录下）
 */
public class FilePaths {
    public static String getRootDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "kolkie";
    }
}
