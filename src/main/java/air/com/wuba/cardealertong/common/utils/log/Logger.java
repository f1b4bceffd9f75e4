/*
 * A static logging front end over Android's Log and two tracing back ends. The d, w and e methods
 * are gated on the shared DEBUG flag. When it is set, they join their varargs into one message
 * with getMsg, pass it to debugPostLog, then write it to logcat. The trace overloads forward a
 * key, value and up to two extra name/value pairs to Trace, and the traceLogger overloads forward
 * them to TraceLogger; each also echoes the call to logcat under the tag TRACE. init and
 * initLogger hand a Context to Trace and TraceLogger respectively.
 */
package air.com.wuba.cardealertong.common.utils.log;

import air.com.wuba.cardealertong.common.trace.Trace;
import air.com.wuba.cardealertong.common.trace.logger.TraceLogger;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class Logger {
    /**
     * Read by d, w and e on every call; it starts as true, so output stays on until
     * setDebug(false) is called.
     */
    private static boolean DEBUG = true;

    public static void setDebug(boolean isDebug) {
        DEBUG = isDebug;
    }

    /**
     * When DEBUG is off this returns -1 without building the message; otherwise it returns
     * whatever Log.d returns. w and e follow the same pattern.
     */
    public static int d(String tag, Object... msgs) {
        if (!DEBUG) return -1;
        String msg = getMsg(msgs);
        debugPostLog(tag, msg);
        return Log.d(tag, msg);
    }

    public static int w(String tag, Object... msgs) {
        if (!DEBUG) return -1;
        String msg = getMsg(msgs);
        debugPostLog(tag, msg);
        return Log.w(tag, msg);
    }


    public static int e(String tag, Object... msgs) {
        if (!DEBUG) return -1;
        String msg = getMsg(msgs);
        debugPostLog(tag, msg);
        return Log.e(tag, msg);
    }

    public static void debugPostLog(String tag, String msg) {
    }

    /**
     * Each element is followed by one space, so ("a", null, 3) becomes "a null 3 " with a trailing
     * space. A Throwable is expanded to its full stack trace text rather than toString. An empty
     * array gives "".
     */
    private static String getMsg(Object[] msgs) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < msgs.length; i++) {
            Object msg = msgs[i];
            if (msg != null) {
                if (msg instanceof Throwable) {
                    sb.append(getStackTraceString((Throwable) msg));
                } else {
                    sb.append(msg.toString());
                }
            } else {
                sb.append("null");
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Writes the message first, then the stack trace, then walks the getCause chain and prints
     * each cause's trace in turn. A null tr throws inside the try and yields "", and so does any
     * other exception.
     */
    public static String getStackTraceString(Throwable tr) {
        String str = "";
        try {
            Writer localStringWriter = new StringWriter();
            PrintWriter localPrintWriter = new PrintWriter(localStringWriter);
            // Writer.append(null) writes the text "null", so a Throwable without a message still
            // starts with that word.
            localPrintWriter.append(tr.getMessage());
            tr.printStackTrace(localPrintWriter);
            Log.getStackTraceString(tr);
            Throwable localObject = tr.getCause();
            while (localObject != null) {
                localObject.printStackTrace(localPrintWriter);
                localObject = localObject.getCause();
            }
            str = localStringWriter.toString();
            localPrintWriter.close();
        } catch (Exception e) {
            str = "";
        }

        return str;
    }

    public static void init(Context context) {
        Trace.init(context);
    }

    /**
     * All four trace overloads reach the same six-argument Trace.trace, with null for the unused
     * slots, and also echo the arguments to logcat.
     */
    public static void trace(String k) {
        Trace.trace(k, null, null, null, null, null);
        Log.d("TRACE","k="+k);
    }

    public static void trace(String k, String v) {
        Trace.trace(k, v, null, null, null, null);
        Log.d("TRACE","k="+k+" v="+v);
    }

    public static void trace(String k, String v, String extendParam, String extendValue) {
        Trace.trace(k, v, extendParam, extendValue, null, null);
        Log.d("TRACE","k="+k+" v="+v+" exp1="+extendParam+"exv1"+extendValue);
    }

    public static void trace(String k, String v, String extendParam1, String extendValue1, String extendParam2, String extendValue2) {
        Trace.trace(k, v, extendParam1, extendValue1, extendParam2, extendValue2);
        Log.d("TRACE","k="+k+" v="+v+" exp1="+extendParam1+"exv1"+extendValue1+" exp2="+extendParam2+"exv2"+extendValue2);
    }

    public static void uploadTraceImmediately() {
        Trace.uploadTraceImmediately();
    }

    public static void initLogger(Context context){
        TraceLogger.init(context);
    }

    /**
     * These mirror the trace overloads exactly, but send to TraceLogger instead of Trace.
     */
    public static void traceLogger(String k) {
        TraceLogger.trace(k, null, null, null, null, null);
        Log.d("TRACE","k="+k);
    }

    public static void traceLogger(String k, String v) {
        TraceLogger.trace(k, v, null, null, null, null);
        Log.d("TRACE","k="+k+" v="+v);
    }

    public static void traceLogger(String k, String v, String extendParam, String extendValue) {
        TraceLogger.trace(k, v, extendParam, extendValue, null, null);
        Log.d("TRACE","k="+k+" v="+v+" exp1="+extendParam+"exv1"+extendValue);
    }

    public static void traceLogger(String k, String v, String extendParam1, String extendValue1, String extendParam2, String extendValue2) {
        TraceLogger.trace(k, v, extendParam1, extendValue1, extendParam2, extendValue2);
        Log.d("TRACE","k="+k+" v="+v+" exp1="+extendParam1+"exv1"+extendValue1+" exp2="+extendParam2+"exv2"+extendValue2);
    }

    public static void uploadTraceLoggerImmediately() {
        TraceLogger.uploadTraceImmediately();
    }

}
