/*
 * Static logging front end: every call is forwarded to a swappable delegate, which defaults to a
 * no-op that discards all output.
 */
package com.dortefen.xxzl.deviceid.utils;

public class LogUtil {
	public static String sTag = "";

	/**
	 * Protected, so same-package code or subclasses can replace it; each static method reads it on
	 * every call.
	 */
	protected static LogDelegate delegate = new NoOpLogDelegate();
	
	/**
	 * Formats through the delegate, then prints under the shared sTag.
	 */
	public static void log(Object object) {
		d(format(object));
	}
	
	public static String format(Object object) {
		return delegate.format(object);
	}
	
	public static void d(String string) {
		delegate.printLine(sTag, string);
	}
	
	public static void d(String tag, String string) {
		delegate.printLine(tag, string);
	}
	
	public static void e(Exception e) {
		delegate.printError(e);
	}
	
	protected static interface LogDelegate {

		public String format(Object object);

		public void printError(Exception e);

		public void printLine(String tag, String string);
	}
	
	protected static class NoOpLogDelegate implements LogDelegate {

		@Override
		public String format(Object object) {
			return "";
		}

		@Override
		public void printError(Exception e) {
		}

		@Override
		public void printLine(String tag, String string) {
		}
	}
}
