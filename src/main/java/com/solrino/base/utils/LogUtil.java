/*
 * Appends timestamped lines to per-day, per-user log files on external storage and removes old day
 * folders, doing writes and deletions on one background HandlerThread. Callers get a path from
 * getLogFilePath and pass it with a line to recordLog. recordLog opens or switches the shared
 * FileWriter under the class lock and queues the text. The handler thread then writes and flushes
 * it and schedules the idle-close task a minute later. The thread, handler, writer and current
 * path are static state shared by all calls, and stopLogUtil clears them until the next start.
 */
package com.solrino.base.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.solrino.base.helper.UserInfoHelper;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志记录。
 * 1)记录日志。
 * 2)删除日志（只保留最近3天的日志）
 */

public class LogUtil {
    private static final String THREAD_NAME = "LogUtil";
    private static HandlerThread mHandlerThread = null;
    private static LogHandler mHandler = null;
    private static FileWriter mFileWriter = null;

    private static final int ACTION_RECORD = 1;               // 记录日志
    private static final int ACTION_DELETE_OUTDATE = 2;       // 删除过期日志
    private static final int ACTION_DELETE = 3;               // 删除文件

    private static boolean mCanRecord = true;            // 标识可否写日志
    private static String mCurDateLogFilePath;
    private static int userId = -1;

    public static final String LOG_ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/uxin/log/";
    public static final String PATTERN_MS = "yyyy-MM-dd HH:mm:ss.SSS";                  // 具体到毫秒
    public static final String PATTERN_DD = "yyyyMMdd";                                 // 具体到天

    /**
     * Idle-close task. Each recordLog cancels it and each written line reposts it for 60 seconds
     * later, so the writer closes only after a minute without writes. It returns early while a
     * record message is still queued, keeping the writer open for that write.
     */
    private static Runnable run = new Runnable() {
        @Override
        public void run() {
            Logger.e(THREAD_NAME, "auto close log");
            synchronized (LogUtil.class) {
                if (mHandler != null && mHandler.hasMessages(ACTION_RECORD)) {
                    return;
                }
                try {
                    if (mFileWriter != null) {
                        mFileWriter.flush();
                        mFileWriter.close();
                        mFileWriter = null;
                    }
                } catch (IOException e) {
                    Logger.e(THREAD_NAME, "error:" + e.getMessage());
                }
            }
        }
    };

    /**
     * Runs on the HandlerThread's looper, so messages are handled one at a time in send order; an
     * exception is logged and that message is dropped.
     */
    private static class LogHandler extends Handler {

        public LogHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case ACTION_RECORD:
                        synchronized (LogUtil.class) {
                            // recordLog opened this writer before sending the message; holding the
                            // class lock keeps recordLog or the idle task from swapping or closing
                            // it mid-write.
                            mFileWriter.write((String) msg.obj);
                            mFileWriter.flush();
                            mHandler.postDelayed(run, 60 * 1000L);
                        }
                        break;
                    case ACTION_DELETE_OUTDATE:
                        deleteOutdatedLog();
                        break;
                    case ACTION_DELETE:
                        deleteFile((String) msg.obj);
                        break;
                }
            } catch (Exception e) {
                Logger.e(THREAD_NAME, "error:" + e.getMessage());
            }
        }
    }

    /**
     * A second call while the thread exists only logs. getLooper waits until the started thread
     * has a looper, so the handler is usable when this returns.
     */
    public synchronized static void startLogUtil() {
        Log.e("LogUtil", "startLogUtil");
        if (mHandlerThread == null) {
            mHandlerThread = new HandlerThread(THREAD_NAME);
            mHandlerThread.start();
            mHandler = new LogHandler(mHandlerThread.getLooper());
        }
    }

    /**
     * 记录日志
     *
     * @param logFilePath 日志文件路径
     * @param log         日志
     */
    public synchronized static void recordLog(String logFilePath, String log) {
        if (!mCanRecord) {
            return;
        }

        if (!isSDCardMounted()) {
            return;
        }

        if (mHandlerThread == null) {
            startLogUtil();
        }

        Logger.e(THREAD_NAME, "recordLog:" + log);
        try {
            // Cancelling the idle close here keeps it from closing the writer between opening it
            // below and the queued write.
            mHandler.removeCallbacks(run);
            // When the path differs from the last one, for example after the day or user id
            // changes, the old writer is flushed and closed and a new one opens in append mode.
            // Otherwise a writer is created only when none exists, such as after the idle close.
            if (mCurDateLogFilePath != null && !logFilePath.equals(mCurDateLogFilePath)) {
                if (mFileWriter != null) {
                    mFileWriter.flush();
                    mFileWriter.close();
                }
                mFileWriter = new FileWriter(logFilePath, true);
            } else if (mFileWriter == null) {
                mFileWriter = new FileWriter(logFilePath, true);
            }

            mCurDateLogFilePath = logFilePath;

            Message msg = new Message();
            msg.what = ACTION_RECORD;
            // The timestamp is taken on the caller's thread, so it marks when recordLog was called
            // rather than when the line is written.
            msg.obj = joinLogData(log);
            mHandler.sendMessage(msg);

        } catch (Exception e) {
            Logger.e(THREAD_NAME, "error:" + e.getMessage());
        }
    }

    /**
     * @param enable enable=true, startLogUtil; enable=false, stopLogUtil
     */
    public static void setCanRecord(boolean enable) {
        // False makes recordLog return at once and also shuts down the thread and writer.
        mCanRecord = enable;
        if (enable) {
            startLogUtil();
        } else {
            stopLogUtil();
        }
    }

    /**
     * Flushes on the calling thread without taking the class lock.
     */
    public static void flushLog() {
        try {
            if (mFileWriter != null) {
                mFileWriter.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public synchronized static void stopLogUtil() {
        Logger.e(THREAD_NAME, "stopLogUtil");
        if (mHandlerThread != null) {
            // quit discards messages not yet handled, so queued lines and deletions are lost.
            mHandlerThread.quit();
        }

        mHandlerThread = null;
        mHandler = null;

        if (mFileWriter != null) {
            try {
                mFileWriter.close();
            } catch (IOException e) {
                Logger.e(THREAD_NAME, "error:" + e.getMessage());
            }
        }
        mFileWriter = null;
    }

    public synchronized static void clearOutdateLog() {
        Logger.e(THREAD_NAME, "clearOutdateLog");
        if (mHandler == null) {
            startLogUtil();
        }
        // The sweep itself runs later on the handler thread.
        mHandler.sendEmptyMessage(ACTION_DELETE_OUTDATE);
    }

    public synchronized static void deleteTheFile(String path) {
        // The file currently being appended to is skipped. The check is plain string equality, so
        // a differently written path to the same file passes.
        if (path.equals(mCurDateLogFilePath)) {
            return;
        }

        if (mHandler == null) {
            startLogUtil();
        }
        Message msg = new Message();
        msg.what = ACTION_DELETE;
        msg.obj = path;
        mHandler.sendMessage(msg);
    }

    /**
     * 拼接（时间 + log）
     *
     * @param log log
     * @return 完整logString
     */
    private static String joinLogData(String log) {
        StringBuilder builder = new StringBuilder();
        // Each line is the millisecond timestamp, two spaces, the text and a newline; a null log
        // gives a timestamp-only line.
        builder.append(formatTimeMills(PATTERN_MS)).append("  ");
        builder.append(log == null ? "" : log).append("\n");
        return builder.toString();
    }

    private static boolean isSDCardMounted() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取log文件完整路径
     *
     * @return 路径
     */
    public static String getLogFilePath() {
        // For user 42 the result is LOG_ROOT_PATH, the day folder named by PATTERN_DD, then "42_"
        // plus that same day string and ".txt".
        int currentUserId = UserInfoHelper.getInstance(AppContext.getContext()).getUserId();
        if (userId != currentUserId) {
            userId = currentUserId;
        }

        String time = formatTimeMills(PATTERN_DD);

        StringBuilder path = new StringBuilder();
        path.append(LOG_ROOT_PATH).append(time).append("/");

        File file = new File(path.toString());
        if (!file.exists()) {
            // The mkdirs result is ignored; if the folder is missing, the FileWriter in recordLog
            // throws and the error is logged there.
            file.mkdirs();
        }

        String fileName = userId + "_" + time + ".txt";
        path.append(fileName);

        return path.toString();
    }

    private static void deleteOutdatedLog() {
        File file = new File(LOG_ROOT_PATH);
        if (!file.exists()) {
            return;
        }

        File[] files = file.listFiles();
        if (files == null) {
            return;
        }

        for (File log : files) {
            // Only directories are checked, so loose files in the root stay. Folders whose names
            // fail to parse are kept, since isOutdatedLog returns false for them.
            if (log.isDirectory() && isOutdatedLog(log.getName())) {
                deleteFile(log.getPath());
            }
        }
    }

    /**
     * 判断日志是否是过期的（只保留最近三天的记录）
     *
     * @param date 文件夹名称
     * @return true、false
     */
    private static boolean isOutdatedLog(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        try {
            Date currentDate = new Date(System.currentTimeMillis());
            Date localDate = format.parse(date);

            // The folder name parses to local midnight of that day, and whole elapsed days are
            // truncated. For day D, the difference at D+2 23:59 is 2 and the folder is kept; at
            // D+3 00:00 it is 3 and it is deleted. So today's folder and the two before it
            // survive.
            return (currentDate.getTime() - localDate.getTime()) / (24 * 3600 * 1000L) >= 3L;
        } catch (Exception e) {
            Logger.e(THREAD_NAME, "error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Depth-first, so children go before their directory, because File.delete fails on a non-empty
     * directory. Delete results are ignored, and a directory whose listing fails is left
     * untouched.
     */
    private static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null) {
                    return;
                }
                for (File subFile : files) {
                    if (subFile.isDirectory()) {
                        deleteFile(subFile.getPath());
                    } else {
                        subFile.delete();
                    }
                }
            }
            file.delete();
        }
    }


    /**
     * Returns an empty string when the pattern is invalid. It builds a new formatter on each call,
     * using the default locale and time zone.
     */
    public static String formatTimeMills(String pattern) {
        String time = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            time = format.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            Logger.e(THREAD_NAME, "error:" + e.getMessage());
        }
        return time;
    }
}
