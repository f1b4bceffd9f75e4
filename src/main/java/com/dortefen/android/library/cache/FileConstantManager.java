/*
 * Holds the directory paths for templates, cache, update packages, images and web cache, each
 * built by appending a subfolder name to the same DiskUtil root; the image path alone starts with
 * a separator.
 */
package com.dortefen.android.library.cache;

import car.wuba.saas.tools.disk.DiskUtil;

import java.io.File;

public class FileConstantManager {

    /**
     * 模版缓存目录
     */
    public static final String TEMPLATE_CACHE_DIR = DiskUtil.DIR_ROOT_CST_CANDIDATE
            + File.separator + "templates";


    public static final String DIR_CACHE = (DiskUtil.DIR_ROOT_CST_CANDIDATE + File.separator
            + "cache");


    public static final String DIR_UPDATE_APK =
                    DiskUtil.DIR_ROOT_CST_CANDIDATE
                    + File.separator
                    + "update";


    /**
     * 应用内图片加载相关的磁盘路径
     */
    public static final String IMAGE_CACHE_DIR = File.separator
            + DiskUtil.DIR_ROOT_CST_CANDIDATE + File.separator + "images";

    /**
     * Unlike the other paths, this one is prefixed with DiskUtil.externalStorageDirectory.
     */
    public static final String WEB_CACHE_PATH = DiskUtil.externalStorageDirectory
            + File.separator + DiskUtil.DIR_ROOT_CST_CANDIDATE
            + File.separator + "CSTWebCache";
}
