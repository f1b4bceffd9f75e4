package com.dortefen.rn.common.log;

/**
 * Logging facade that sends each message to every registered LogAdapter. Methods with varargs
 * format the message using args. The tag set by t() applies to subsequent calls.
 */
public interface Printer {
    /**
     * Set the TAG.
     */
    Printer t(String tag);

    /**
     * Prints the provided message at DEBUG level.
     */
    void d(String message, Object... args);

    /**
     * Prints the provided object
     */
    void d(Object object);

    /**
     * Prints the provided message at VERBOSE level.
     */
    void v(String message, Object... args);

    /**
     * Prints the provided message at WARN level.
     */
    void w(String message, Object... args);

    /**
     * Prints the provided message at INFO level.
     */
    void i(String message, Object... args);

    /**
     * Prints the provided message at ERROR level.
     */
    void e(String message, Object... args);

    /**
     * Prints the provided message at ERROR level.
     */
    void e(Throwable throwable, String message, Object... args);

    /**
     * Prints the provided message at ASSERT level.
     */
    void wtf(String message, Object... args);

    /**
     * Formats the json content and print it
     *
     * @param json the json content
     */
    void json(String json);

    /**
     * Formats the xml content and print it
     *
     * @param xml the xml content
     */
    void xml(String xml);

    /**
     * Lowest-level entry point: the priority is given explicitly, and throwable may be null when
     * there is no exception.
     */
    void log(int priority, String tag, String message, Throwable throwable);

    /**
     * add adapter
     */
    void addAdapter(LogAdapter adapter);

    /**
     * clear all adapter
     */
    void clearLogAdapters();
}
