/*
 * Mutable event payload with a tag, two arguments, a message object and a what code. Obtain builds
 * a new instance on every call; nothing is pooled.
 */
package com.dortefen.android.library.common.eventbus;

public class AsyncEvent {

	public String tag;
	public int arg1;
	public String arg2;

	public Object message;

	public int what;

	public AsyncEvent() {
	}

	public AsyncEvent(String tag) {
		this.tag = tag;
	}

	@Deprecated
	public static AsyncEvent Obtain() {
		return new AsyncEvent();
	}

	public static AsyncEvent Obtain(String tag) {
		return new AsyncEvent(tag);
	}

}
