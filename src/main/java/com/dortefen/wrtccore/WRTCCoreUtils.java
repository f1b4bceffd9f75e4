/*
 * Gates Android logging behind a static switch: each Log method writes name + ":" + content under
 * a shared tag only while LOGOUT is true, and setLogOut changes both the tag and the switch for
 * all callers at once.
 */
package com.dortefen.wrtccore;

import android.util.Log;

/**
 * WRTC LOG统一工具类
 */
public class WRTCCoreUtils {

  private static String TAG = "WRTC";
  /**
   * Off by default, so nothing is logged until setLogOut(tag, true) is called.
   */
  private static boolean LOGOUT = false;

  public static void setLogOut(String tag, boolean show) {
    TAG = tag;
    LOGOUT = show;
  }

  public static boolean isLogOut() {
    return LOGOUT;
  }

  public static void LogD(String name, String content) {
    if (LOGOUT) {
      Log.d(TAG, name + ":" + content);
    }
  }

  public static void LogW(String name, String content) {
    if (LOGOUT) {
      Log.w(TAG, name + ":" + content);
    }
  }

  public static void LogE(String name, String content) {
    if (LOGOUT) {
      Log.e(TAG, name + ":" + content);
    }
  }

  public static void LogE(String name, String content, Throwable throwable) {
    if (LOGOUT) {
      Log.e(TAG, name + ":" + content, throwable);
    }
  }

}
