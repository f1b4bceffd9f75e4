/*
 * Records log entries on one low-priority background thread and arranges their upload. Each
 * trace() submits a WriteFileRunnable, then re-registers a repeating Alarm whenever TraceConfig's
 * interval has changed. Uploads are triggered by that alarm, by an explicit call and by a
 * screen-off broadcast registered at construction; the first two start TraceUploadService.
 */
package air.com.wuba.cardealertong.common.trace;

import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class TraceImpl implements ITrace {
	private final String TAG = "TraceImpl";

	private ExecutorService mExecutorService;
	private Context mContext;
	private final int THREAD_PRIORITY = Thread.MIN_PRIORITY;
	/**
	 * Starts at 60,000 ms, unlike TraceConfig's 1,200,000, so the first trace() sees a difference
	 * and registers the alarm.
	 */
	private int mUploadInterval = 60 * 1000; // 默认上传间隔

	TraceImpl(Context context) {
		mExecutorService = null;
		mContext = context;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		mContext.registerReceiver(new ScreenOffBroadcastReceiver(), filter);
	}

	/**
	 * 上传间隔变化时重新注册 Alarm 定时上传任务
	 */
	private void registerAlarm() {
		if (mUploadInterval != TraceConfig.LOG_UPLOAD_INTERVAL) {
			mUploadInterval = TraceConfig.LOG_UPLOAD_INTERVAL;
			// The old alarm under the same tag is removed first, so only one timer runs for this
			// tag.
			Alarm.getInstance().unregisterAlarm(TAG);
			Alarm.getInstance().registerAlarm(TAG, mUploadInterval, new Alarm.OnTimeListener() {
				@Override
				public void onAlarmTiming() {
					uploadTraceImmediately();
				}
			});
		}
	}

	/**
	 * 记录一条日志
	 */
	@Override
	public void trace(String k, String v, String extendParam1, String extendValue1, String extendParam2,
			String extendValue2) {
		// 线程池不存在或已关闭时重新创建单线程池，日志按提交顺序写入
		if (mExecutorService == null || mExecutorService.isShutdown()) {
			mExecutorService = Executors.newSingleThreadExecutor(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable runnable) {
					Thread thread = new Thread(runnable);
					thread.setPriority(THREAD_PRIORITY); // 设置优先级为最低
					thread.setName(TAG);
					return thread;
				}
			});
		}
		mExecutorService.submit(new WriteFileRunnable(mContext, k, v, extendParam1, extendValue1, extendParam2,
				extendValue2));

		// The alarm check runs after the write is queued, so a changed interval is picked up on
		// the next logged entry.
		registerAlarm();
	}

	/**
	 * 启动上传服务，立即上报日志
	 */
	@Override
	public void uploadTraceImmediately() {
		Intent intent = new Intent(mContext, TraceUploadService.class);
		mContext.startService(intent);
	}

	/**
	 * 锁屏广播接收器
	 */
	class ScreenOffBroadcastReceiver extends BroadcastReceiver {
		private final String TAG = "WakeupBroadcastReceiver";

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Logger.d(TAG, "收到锁屏通知，启动后台Service", intent.getAction());
				if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
					// Screen-off uploads go through Logger rather than through this instance.
					Logger.uploadTraceImmediately(); // 立即上报日志
				}
			}
		}
	}
}
