/*
 * Implements ITrace. trace() hands each record to a single low-priority background thread, which
 * writes it through WriteLoggerFileRunnable. Upload requests start TraceLoggerUploadService. The
 * constructor registers a screen-off receiver that requests an immediate upload through Logger.
 * Each trace call also re-registers a periodic upload alarm whenever the configured interval has
 * changed.
 */
package air.com.wuba.cardealertong.common.trace.logger;

import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.alarm.AlarmLogger;
import air.com.wuba.cardealertong.common.trace.ITrace;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TraceLoggerImpl implements ITrace {
	private final String TAG = "TraceImpl";
	private final int THREAD_PRIORITY = 1;
	/**
	 * Starts at 60 000 ms, which differs from the config default of 1 200 000 ms. So the first
	 * trace call registers the alarm unless the config interval already equals 60 000.
	 */
	private int mUploadInterval = 60 * 1000;
	private ExecutorService mExecutorService = null;
	private Context mContext = null;

    TraceLoggerImpl(Context context) {
    	mContext = context;
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(Intent.ACTION_SCREEN_OFF);
		mContext.registerReceiver(new ScreenOffBroadcastReceiver(), filter);	
    }
    
    class ScreenOffBroadcastReceiver extends BroadcastReceiver {
		private final String TAG = "WakeupBroadcastReceiver";
		
		@Override
    	public void onReceive(Context context, Intent intent) {
    		if (intent != null) {
    			Logger.d(TAG, "收到锁屏通知，启动后台Service", intent.getAction());
    			// Only ACTION_SCREEN_OFF starts an upload; the filter registered in the
    			// constructor lets only that action through.
    			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
    				Logger.uploadTraceLoggerImmediately();
    			}
    		}
    	}
    }
    
    /**
     * The alarm is replaced only when the interval has changed. For example, a server reply of
     * intertime 600 sets the config to 600 000 ms, so the next trace call drops the alarm keyed by
     * TAG and registers a new one with that period.
     */
    private void registerAlarm() {
    	if (mUploadInterval != TraceLoggerConfig.LOG_UPLOAD_INTERVAL) {
    		mUploadInterval = TraceLoggerConfig.LOG_UPLOAD_INTERVAL;
        	AlarmLogger.getInstance().unregisterAlarm(TAG);
        	AlarmLogger.getInstance().registerAlarm(TAG, mUploadInterval, new Alarm.OnTimeListener() {
        		@Override
        		public void onAlarmTiming() {
        			uploadTraceImmediately();
        		}
        	});
    	}
    }
    
    @Override
    public void trace(String k, String v, String extendParam1, String extendValue1, String extendParam2, String extendValue2) {
		// The executor is created lazily and rebuilt if it has been shut down. Its single thread
		// writes records in the order they were submitted.
		if (mExecutorService == null || mExecutorService.isShutdown()) {
			mExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r);
					// Priority 1 is Thread.MIN_PRIORITY, so file writes yield to the app's other
					// threads.
					t.setPriority(THREAD_PRIORITY);
					t.setName(TAG);
					return t;
				}
			});
		}
		mExecutorService.submit(new WriteLoggerFileRunnable(mContext, k, v, extendParam1, extendValue1, extendParam2, extendValue2));
		registerAlarm();
	}

	@Override
	public void uploadTraceImmediately() {
		Intent intent = new Intent(mContext, TraceLoggerUploadService.class);
		mContext.startService(intent);
	}
}
