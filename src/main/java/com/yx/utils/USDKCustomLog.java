/*
 * Logging helpers that prefix each message with the calling file and method, send it to the
 * Android log, and can also append it to a daily text file for each tag. The one-argument wrappers
 * pass the fixed LOGTAG to the tagged overloads. Each tagged overload drops an empty tag or
 * message. When SHOW_LOG is set, it builds the prefixed text and logs it, and if
 * NEED_WRITE_LOG_FLAG is also set, it appends the text to the file. Both flags are public mutable
 * statics shared by every caller. Message building and file writing both lock on the class object.
 */
package com.yx.utils;

import android.text.TextUtils;
import android.util.Log;
import com.yx.common.database.USDKFileWRHelper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 类的用途：日志管理
 */
public class USDKCustomLog {
	public final static String LOGTAG = "UXINSDK";

	/**
	 * 是否显示日志
	 */
	public static boolean SHOW_LOG = true;
	/**
	 * 是否启动写日志文件模式
	 */
	public static boolean NEED_WRITE_LOG_FLAG = true;	
	
	/**
	 * Only used inside writeTestFile, whose class lock keeps this SimpleDateFormat from being used
	 * by two threads at once.
	 */
	private static SimpleDateFormat sDateFormatYMD = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");

	private static StringBuilder stringBuff = new StringBuilder();

    public static void v(final String logMe) {
        v(LOGTAG, logMe);
    }    
    
    public static void i(final String logMe) {
        i(LOGTAG, logMe);
    }   
    
    public static void e(final String logMe) {
        e(LOGTAG, logMe);
    }    
    
    public static void d(final String logMe) {
        d(LOGTAG, logMe);
    }   

	/**
	 * Logs under the fixed tag "Dream" without the caller prefix, the empty check or the file
	 * copy.
	 */
	public static void a(String msg) {
		if (SHOW_LOG) {
			Log.d("Dream", msg);
		}
	}
    
	public static void d(String tag, String logMe) {
		if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(logMe))
			return;

		if (SHOW_LOG) {
			logMe = buildMessage(logMe, 4);
			Log.d(tag, logMe);
        
			if (needWriteFile()) {
				writeTestFile(tag, logMe);
			}
		}
	}

	public static void v(String tag, String logMe) {
		if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(logMe))
			return;

		if (SHOW_LOG) {
			logMe = buildMessage(logMe, 4);
			Log.v(tag, logMe);
			if (needWriteFile()) {
				writeTestFile(tag, logMe);
			}
		}
	}
    
	public static void i(String tag, String logMe) {
		if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(logMe))
			return;

		if (SHOW_LOG) {
			logMe = buildMessage(logMe, 4);
			Log.i(tag, logMe);
			if (needWriteFile()) {
				writeTestFile(tag, logMe);
			}
		}
	}

	public static void e(String tag, String logMe) {
		if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(logMe))
			return;

        if (SHOW_LOG) {
            logMe = buildMessage(logMe, 4);
            Log.e(tag, logMe);
            if (needWriteFile()) {
                writeTestFile(tag, logMe);
            }
        }
    }
    
    private static boolean needWriteFile() {
        return NEED_WRITE_LOG_FLAG;
    }
    
    /**
     * deep is only a minimum stack depth; the caller frame is found by class name, not by
     * position. Example: Foo.bar() calls d("x"), which goes through d(tag, msg) and then here, and
     * the result is "Foo.bar(): x".
     */
    private static String buildMessage(String msg, int deep) {
        final Thread current = Thread.currentThread();
        String methodName;
        if (current == null) {
            return msg;
        }
        

        final StackTraceElement[] stackTraceElements = current
                .getStackTrace();
        // The caller is the first frame after the frames of this logging class, whether it used
        // the tagged overload or the one-argument wrapper.
        if (stackTraceElements == null || stackTraceElements.length <= deep) {
            return msg;
        }

        final String logClassName = USDKCustomLog.class.getName();
        int index = 0;
        // Skips the frames below this class, such as the thread's own getStackTrace frames.
        while (index < stackTraceElements.length && (stackTraceElements[index] == null
                || !logClassName.equals(stackTraceElements[index].getClassName()))) {
            index++;
        }
        // Skips every frame of this class (buildMessage, the tagged overload and any wrapper), so
        // the first frame left is the caller.
        while (index < stackTraceElements.length && stackTraceElements[index] != null
                && logClassName.equals(stackTraceElements[index].getClassName())) {
            index++;
        }
        if (index >= stackTraceElements.length) {
            return msg;
        }
        final StackTraceElement caller = stackTraceElements[index];
        if (caller == null) {
            return msg;
        }

        // Uses the source file name rather than the class name; frames with no file name, or a
        // name with no dot, leave the message unprefixed.
        final String callerClassName = caller.getFileName();
        final int lastPeriod = callerClassName == null ? -1 : callerClassName
                .lastIndexOf('.');

        if (lastPeriod < 0) {
            return msg;
        }

        try {  
            methodName = caller.getMethodName();          
            // Strips the extension, e.g. "Foo.java" becomes "Foo".
            String fileName = callerClassName.substring(0, lastPeriod);
            if (stringBuff == null) {
                stringBuff = new StringBuilder();
            }
            if (stringBuff.length() < 0) {
                return "";
            }
            // The shared builder is reused under the class lock, so log calls from several
            // threads do not mix their text.
            synchronized (USDKCustomLog.class) {
                stringBuff.delete(0, stringBuff.length());
                stringBuff.append(fileName)
                        .append(".").append(methodName).append("(): ").append(msg);
                msg = stringBuff.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return msg;
    }
    
    /**
     * fileName is the log tag: each entry goes to <sd card root>/<tag>/<yyyyMMdd>.txt, so each tag
     * gets its own folder and each day its own file. Any step that cannot create a folder or file
     * returns silently.
     */
    public static synchronized void writeTestFile(String fileName, String data) {
		if (TextUtils.isEmpty(fileName))
			return;

		String root = USDKFileWRHelper.getSdCardPath();
		try {
			File localFile = new File(root);
			if (localFile.exists() || localFile.mkdirs()) {
				File localFileTmp = new File(root + "/" + fileName);
				if (localFileTmp.exists() || localFileTmp.mkdirs()) {
					SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd");
					String trackdate = fileDateFormat.format(new Date());
					File file = new File(localFile + "/" + fileName + "/" + trackdate + ".txt");
					if (file.exists()) {
						// 文件超过200K,重新创建
						if (file.length() > 204800) {
							file.delete();
							if (!file.createNewFile()) {
								return;
							}
						}
					} else {
						if (!file.createNewFile()) {
							return;
						}
					}

					StringBuilder buffer = new StringBuilder();

					String dateString = sDateFormatYMD.format(new Date(System.currentTimeMillis()));
					// Each entry is one line: the timestamp, three spaces, the message, then CRLF.
					buffer.append(dateString).append("   ").append(data).append("\r\n");
					// Seeking to the current length appends; the raf is closed even if write
					// throws.
					RandomAccessFile raf = new RandomAccessFile(file, "rw");
					try {
						raf.seek(file.length());
						// getBytes() uses the platform default charset.
						raf.write(buffer.toString().getBytes());
					} finally {
						raf.close();
					}
				}
			}

		} catch (IOException e) {
			// An I/O failure only prints the stack trace, so that entry is lost and the caller is
			// not told.
			e.printStackTrace();
		}
	}
    
    private static String addInfo(String logMe) {
        String log = logMe;
        log += " ThreadId = " + Thread.currentThread().getId() + " ThreadName = "
                + Thread.currentThread().getName() + " ProcessId = " + android.os.Process.myPid()
                + " Thread count = " + Thread.activeCount();

		return log;
	}
}
