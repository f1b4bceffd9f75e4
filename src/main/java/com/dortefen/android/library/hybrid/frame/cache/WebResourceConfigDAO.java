/*
 * Exposes static operations on the web resource configuration file. Each method returns true
 * without using its argument, and CoverWebResourceConfigFile only calls
 * DeleteWebResourceConfigFile, which does nothing.
 */
package com.dortefen.android.library.hybrid.frame.cache;

import com.dortefen.android.library.hybrid.frame.bean.WebResourceFileBean;

import java.io.File;
import java.util.ArrayList;

public class WebResourceConfigDAO {


    public static boolean CoverWebResourceConfigFile(File file) {
        DeleteWebResourceConfigFile();
        return true;
    }

    public static boolean updateOneResourceFile(WebResourceFileBean optWebResourceFileBean) {
        return true;
    }
    public static boolean updateBusinessLineFile(ArrayList<WebResourceFileBean> webResourceFileBeans) {
        return true;
    }
    public static boolean DeleteWebResourceConfigFile() {
        return true;
    }

}
