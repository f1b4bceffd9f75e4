/*
 * Static logging helpers, one per level (verbose, debug, info, warn, error). Each replaces a null
 * tag with "" and a null message with "null". It writes to Logcat only while the static flag
 * oo0u3007O.oO8o〇O8 is true, and always passes a level letter, the tag and the message on to ao.a.
 */
package com.tencent.bugly.crashreport;

import android.util.Log;

import com.tencent.bugly.proguard.ao;
import com.tencent.bugly.proguard.oo0u3007O;

public class O8u3007 {
    public static void O8〇(String tag, String msg) {
        String str;
        String str2;
        if (tag == null) {
            str = "";
        } else {
            str = tag;
        }
        if (msg == null) {
            str2 = "null";
        } else {
            str2 = msg;
        }
        if (oo0u3007O.oO8o〇O8) {
            Log.d(str, str2);
        }
        ao.a("D", str, str2);
    }

    public static void OO〇8O8O(String tag, String msg) {
        String str;
        String str2;
        if (tag == null) {
            str = "";
        } else {
            str = tag;
        }
        if (msg == null) {
            str2 = "null";
        } else {
            str2 = msg;
        }
        if (oo0u3007O.oO8o〇O8) {
            Log.e(str, str2);
        }
        ao.a("E", str, str2);
    }

    /**
     * The message goes only to Logcat, while ao.a gets the tag and the Throwable instead of the
     * message.
     */
    public static void o00O0O(String tag, String msg, Throwable tr) {
        if (tag == null) {
            tag = "";
        }
        if (msg == null) {
            msg = "null";
        }
        if (oo0u3007O.oO8o〇O8) {
            Log.e(tag, msg, tr);
        }
        ao.a("E", tag, tr);
    }

    public static void oO8o〇O8(String tag, String msg) {
        String str;
        String str2;
        if (tag == null) {
            str = "";
        } else {
            str = tag;
        }
        if (msg == null) {
            str2 = "null";
        } else {
            str2 = msg;
        }
        if (oo0u3007O.oO8o〇O8) {
            Log.i(str, str2);
        }
        ao.a("I", str, str2);
    }

    /**
     * Passes the level number straight to ao.a, with no checks.
     */
    public static void o00O0O(int level) {
        ao.a(level);
    }

    public static void o00O0O(String tag, String msg) {
        String str;
        String str2;
        if (tag == null) {
            str = "";
        } else {
            str = tag;
        }
        if (msg == null) {
            str2 = "null";
        } else {
            str2 = msg;
        }
        if (oo0u3007O.oO8o〇O8) {
            Log.v(str, str2);
        }
        ao.a("V", str, str2);
    }

    public static void oo(String tag, String msg) {
        String str;
        String str2;
        if (tag == null) {
            str = "";
        } else {
            str = tag;
        }
        if (msg == null) {
            str2 = "null";
        } else {
            str2 = msg;
        }
        if (oo0u3007O.oO8o〇O8) {
            Log.w(str, str2);
        }
        ao.a("W", str, str2);
    }
}
