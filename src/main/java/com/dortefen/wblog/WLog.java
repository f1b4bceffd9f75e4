package com.dortefen.wblog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

/**
 * The app's log: after {@link #init} each entry goes to a file a day (files/wlog/yyyyMMdd.log, with the
 * saved user info), and to logcat while console output is on. Before init only logcat gets entries.
 * {@link #uploadFile} hands a day's file to the log server, which this build does not have: the file
 * stays where it is.
 */
public class WLog {

    private static final String DIR = "wlog";

    private static File sDir;
    private static boolean sConsole = true;
    private static String sUserInfo = "";

    public static synchronized void init(Context context) {
        init(context, new WLogConfig.Builder().setDebugLogEnable(true).build());
    }

    public static synchronized void init(Context context, WLogConfig config) {
        if (context == null) {
            return;
        }
        sDir = new File(context.getFilesDir(), DIR);
        sDir.mkdirs();
        if (config != null) {
            sConsole = config.debugLogEnable;
        }
    }

    public static void setConsoleLogEnable(boolean enable) {
        sConsole = enable;
    }

    public static synchronized void saveUserInfo(String... info) {
        sUserInfo = info == null ? "" : Arrays.toString(info);
    }

    public static void v(String tag, String msg) {
        write(Log.VERBOSE, tag, 0, msg);
    }

    public static void v(String tag, int category, String msg) {
        write(Log.VERBOSE, tag, category, msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, 0, msg);
    }

    public static void d(String tag, int category, String msg) {
        write(Log.DEBUG, tag, category, msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, 0, msg);
    }

    public static void i(String tag, int category, String msg) {
        write(Log.INFO, tag, category, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, 0, msg);
    }

    public static void w(String tag, int category, String msg) {
        write(Log.WARN, tag, category, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, 0, msg);
    }

    public static void e(String tag, int category, String msg) {
        write(Log.ERROR, tag, category, msg);
    }

    /** Entries are written as they come, so there is nothing held back to flush. */
    public static void flush() {
    }

    public static void uploadFile(int type, String date) {
    }

    private static synchronized void write(int level, String tag, int category, String msg) {
        if (sConsole) {
            Log.println(level, String.valueOf(tag), String.valueOf(msg));
        }
        if (sDir == null) {
            return;
        }
        Date now = new Date();
        File file = new File(sDir, new SimpleDateFormat("yyyyMMdd", Locale.US).format(now) + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now) + " " + level + "/" + tag
                    + " [" + category + "] " + sUserInfo + " " + msg + "\n");
        } catch (IOException e) {
            Log.w("WLog", "write failed", e);
        }
    }
}
