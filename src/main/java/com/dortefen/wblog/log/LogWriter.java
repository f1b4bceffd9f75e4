/*
 * Abstracts a log sink: entries carry time, level, tag and message, records carry a thread name,
 * console and file output switch independently, and readLogLines returns at most maxLines lines of
 * a named file.
 */
package com.dortefen.wblog.log;

public interface LogWriter {
    void writeEntry(final String nowTime, final int level, final String tag, final String msg);

    void writeRecord(final String threadName, final String message, final int lastLineLength,
                     final boolean appendSeparator);

    void setDebugEnabled(boolean enabled);

    String[] readLogLines(String fileName, int maxLines);

    String getLogDirectory();

    void setConsoleOutput(boolean enabled);

    void setFileOutput(boolean enabled);

    void flush();
}
