/*
 * Static, tag-based logging facade: each level method looks up a per-tag logger from one shared
 * hub and forwards the message, format arguments and optional throwable to it. The hub is created
 * and a WriterThread is started once, when the class is first loaded. enable and disk register
 * console and disk configurations with that hub.
 */
package com.dortefen.xxzl.logger;

public final class Logger {

    private Logger() {
    }

    /**
     * These priority values are the same as the android.util.Log constants of the same names.
     */
    public static final int VERBOSE = 2;
    public static final int DEBUG = 3;
    public static final int INFO = 4;
    public static final int WARN = 5;
    public static final int ERROR = 6;
    public static final int ASSERT = 7;

    static TagLoggerHub hub;

    static {
		hub = new TagLoggerHub();
		new WriterThread().start();
	}

	/**
	 * Synchronized on the class so concurrent registrations run one at a time; each call builds a
	 * new configuration object.
	 */
	public static synchronized void enable() {
		hub.register(new ConsoleConfig().setEnabled(true));
	}

	public static synchronized void disk() {
		hub.register(new DiskConfig().setEnabled(true));
	}

	public static void v(final String tag, final String message, final Object... args) {
		hub.forTag(tag).verbose(message, args);
	}

	public static void d(final String tag, final String message, final Object... args) {
		hub.forTag(tag).debug(message, args);
	}

	public static void d(String tag, Object object) {
        hub.forTag(tag).debug(object);
	}

	public static void i(final String tag, final String message, final Object... args) {
		hub.forTag(tag).info(message, args);
	}

	public static void w(final String tag, final String message, final Object... args) {
		hub.forTag(tag).warn(message, args);
	}

    /**
     * Passes a null throwable, so both e overloads reach the same hub method.
     */
    public static void e(final String tag, final String message, final Object... args) {
		hub.forTag(tag).error(null, message, args);
	}

    public static void e(final String tag, final String message, final Throwable throwable, final Object... args) {
		hub.forTag(tag).error(throwable, message, args);
	}

    public static void wtf(final String tag, final String message, final Object... args) {
        hub.forTag(tag).wtf(message, args);
    }

    public static void xml(final String tag, final String xml) {
        hub.forTag(tag).xml(xml);
    }

    public static void json(String tag, String json) {
        hub.forTag(tag).json(json);
    }
}
