package com.yx.common;

/**
 * The SDK's worker thread: a named thread that runs the given task.
 */
public class USDKThread extends Thread {

	public USDKThread(Runnable runnable) {
		super(runnable, "USDKThread");
	}
}
