/*
 * Throttles repeated taps: isFastDoubleClick checks the time since the last accepted click, and
 * delayClick makes a view unclickable for 500 ms.
 */
package com.solrino.buyerphone.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public class FastClickUtils {
	private static long  lastClickTime = 0L;
	private static Object mLock = new Object();
	public static boolean isFastDoubleClick() {
		return isFastDoubleClick(500);
	}
	/**
	 * Returns true when the gap since the last accepted click is positive and under interVal ms.
	 * For example, a click 300 ms later with interVal 500 is rejected. Rejected clicks leave
	 * lastClickTime unchanged, so the window counts from the last accepted click.
	 */
	public static synchronized boolean isFastDoubleClick(int interVal) {
	    long time = System.currentTimeMillis();   
	    long l = time - lastClickTime;   
	    if (0 < l && l < interVal) {  
	        System.out.println("*** 点击过快 ***"); 
	        return true;     
	    }
	    System.out.println("*** 点击正常 ***"); 
	    synchronized (mLock) {
	    	lastClickTime = time;   
	    }  
	    return false;   
	}
	
	public static void delayClick(final View view){
		view.setClickable(false);
		
		Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				view.setClickable(true);
			}
		};
		
		handler.sendEmptyMessageDelayed(0, 500);
	} 
}
