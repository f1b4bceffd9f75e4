/*
 * Runs as a started service that samples Java heap figures from Runtime and shows them in a
 * FloatView overlay while an activity of this package is in front. onCreate calls init, which
 * starts a MonitorWorker polling thread, a HandlerThread for screenshots and the overlay.
 * onStartCommand runs update only for an intent whose OPTION_KEY extra equals UPDATE. The static
 * activities map, keyed by activity class name, holds a weak activity reference and a start-memory
 * figure, and update uses that figure to show growth since start. onDestroy stops the worker,
 * removes the overlay, quits the screenshot looper and clears both maps.
 */
package air.com.wuba.cardealertong.common.memory;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.utils.FileUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class MemoryService extends Service {

	private static final String TAG = "MemoryService";
	private static final String QA_TAG = "Memory";
	private static final String OPTION_KEY = "OPTION_KEY";
	private static final int UPDATE = 1;
	private static final int REGISTER = 2;
	private static final int UNREGISTER = 3;
	private FloatView mFloatView;
	/**
	 * One builder is shared by formatMemory and writeMemoryLogger, and each resets it with
	 * setLength(0) before appending.
	 */
	private StringBuilder sb;
	private MonitorWorker mMonitorWorker;
	private Handler screenShotHandler;
	private Map<String, String> screenShotMap;
	/**
	 * Static, so it outlives individual service instances; init and onDestroy both clear it.
	 */
	private static Map<String, ActivityInfo> activities = Collections
			.synchronizedMap(new HashMap<String, ActivityInfo>());

	private android.app.ActivityManager mActivityManager;
	private DecimalFormat decimalFormat = new DecimalFormat("0.00");

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.d(TAG, "MemoryService onCreate");
		init();
	}

	/**
	 * Fields that already exist are reused, but each call starts a fresh screenshot HandlerThread
	 * and creates and adds a new overlay.
	 */
	private void init() {
		if (mMonitorWorker == null) {
			mMonitorWorker = new MonitorWorker();
		}
		if (!mMonitorWorker.isAlive()) {
			mMonitorWorker.startWork();
		}
		HandlerThread screenShot = new HandlerThread("screenShot");
		screenShot.start();
		screenShotHandler = new Handler(screenShot.getLooper());
		if (screenShotMap == null) {
			screenShotMap = Collections
					.synchronizedMap(new HashMap<String, String>());
		}
		if (mActivityManager == null) {
			mActivityManager = (android.app.ActivityManager) getApplication()
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		if (sb == null) {
			sb = new StringBuilder();
		}
		activities.clear();
		mFloatView = new FloatView(getApplicationContext());
		mFloatView.add();
	}

	/**
	 * Divides by 1024 until the value is at most 1024 or the unit reaches G. For example,
	 * 3,670,016 bytes is 3584 K, which becomes "3.5 M", and -512,000 gives "-500 K".
	 */
	private String formatMemory(long number) {
		sb.setLength(0);
		String mem = "";
		if (number < 0) {
			number = Math.abs(number);
			mem = "-";

		}
		double result = number / 1024.0;
		String unit = "K";
		if (result > 1024) {
			result /= 1024.0;
			unit = "M";
			if (result > 1024) {
				result /= 1024.0;
				unit = "G";
			}
		}
		java.text.NumberFormat formatter = java.text.DecimalFormat.getInstance();
		formatter.setMaximumFractionDigits(1);
		sb.append(mem).append(formatter.format(result)).append(" ")
				.append(unit);
		String memory = sb.toString();
		sb.append(0);
		return memory;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			int op = intent.getIntExtra(OPTION_KEY, 0);
			switch (op) {
			case UPDATE:
				update();
				break;
			default:
				break;
			}
		}
		// START_NOT_STICKY means the system does not recreate the service after it is killed, so
		// the intent is null only in unusual redeliveries.
		return START_NOT_STICKY;
	}

	private void update() {
		if (mFloatView == null || sb == null) {
			return;
		}

		String activityName = getTopActivityName();
		// Null means the front task belongs to another package, so the overlay is hidden, and the
		// add call on a later update shows it again.
		if (activityName == null) {
			mFloatView.remove();
			return;
		}

		long freeMemory = Runtime.getRuntime().freeMemory();
		long totalMemory = Runtime.getRuntime().totalMemory();
		long maxMemory = Runtime.getRuntime().maxMemory();
		long useMemory = totalMemory - freeMemory;
		// The percentage is taken against the current heap size and not maxMemory, e.g. 30 MB used
		// of a 40 MB heap gives 75%.
		float memoryUsage = (useMemory * 100.f) / totalMemory;
		// This is -1 when the activity has no entry in activities, and the shown difference then
		// becomes useMemory + 1.
		long startMemory = getStartMemory(activityName);
		long curTime = System.currentTimeMillis();

		getCurrentActivity(activityName);

		if (MemoryConfig.SHOW_FLOAT_VIEW) {
			mFloatView.add();
			updateFloat(freeMemory, useMemory, memoryUsage, startMemory);
		}
		writeMemoryLogger(curTime, freeMemory, totalMemory, maxMemory);
	}

	private void writeMemoryLogger(long curTime, long freeMemory,
			long totalMemory, long maxMemory) {
		sb.setLength(0);
		sb.append(curTime).append("|").append(freeMemory).append("|")
				.append(totalMemory).append("|").append(maxMemory);
		sb.setLength(0);
	}

	/**
	 * Each value turns red (opaque 0xffff0000) above its threshold and green otherwise. For
	 * example, 30 MB used against a 20 MB start is a 10 MB growth, which is over the 5 MB offset,
	 * so that value turns red.
	 */
	private void updateFloat(long freeMemory, long useMemory,
			float memoryUsage, long startMemory) {
		mFloatView.setMemoryFreeText(formatMemory(freeMemory));
		mFloatView.setMemoryAllocatedText(formatMemory(useMemory));
		mFloatView.setMemoryUsageText(decimalFormat(memoryUsage) + "%");
		mFloatView.setDetMemoryAllocatedText(formatMemory(useMemory
				- startMemory));

		if (useMemory > MemoryConfig.WARNING_MEMORY) {
			mFloatView.setMemoryAllocatedColor(0xffff0000);
		} else {
			mFloatView.setMemoryAllocatedColor(0xff00ff00);
		}

		if (memoryUsage > MemoryConfig.WARNING_USAGE) {
			mFloatView.setMemoryUsageColor(0xffff0000);
		} else {
			mFloatView.setMemoryUsageColor(0xff00ff00);
		}

		if (useMemory - startMemory > MemoryConfig.WARNING_MEMORY_OFFSET) {
			mFloatView.setDetMemoryAllocatedColor(0xffff0000);
		} else {
			mFloatView.setDetMemoryAllocatedColor(0xff00ff00);
		}
	}

	private String decimalFormat(float param) {
		return decimalFormat.format(param);
	}

	/**
	 * Posting to the screenshot HandlerThread keeps the drawing and file writing off the calling
	 * thread.
	 */
	private void screenShot(final long time) {
		screenShotHandler.post(new Runnable() {

			@Override
			public void run() {
				exeScreenShot(time);
			}

		});
	}

	/**
	 * Synchronized so that two screenshots never write at the same time, and it does nothing when
	 * the top activity is not in activities or has been collected.
	 */
	private synchronized void exeScreenShot(long time) {
		Activity activity = getCurrentActivity(getTopActivityName());
		if (activity != null) {
			String activityName = activity.getClass().getName();
			// The file is named time_SimpleName.png under SCREEN_SHOT_PATH, and missing parent
			// folders are created before the stream is opened.
			String fileName = MemoryConfig.SCREEN_SHOT_PATH + time + "_"
					+ activity.getClass().getSimpleName() + ".png";
			File file = new File(fileName);
			if (!file.exists() || file.isDirectory()) {
				FileUtil.createNewFileAndParentDir(file);
			}

			FileOutputStream fos = null;
			Bitmap bitmap = null;
			try {
				View dView = activity.getWindow().getDecorView();
				dView.setDrawingCacheEnabled(true);
				dView.buildDrawingCache();
				bitmap = dView.getDrawingCache();
				fos = new FileOutputStream(fileName);
				bitmap.compress(Bitmap.CompressFormat.PNG, 50, fos);
				Logger.d(TAG, "file  " + fileName + "  activityName="
						+ activityName);
				// Maps the activity's full class name to its latest screenshot path, replacing any
				// earlier entry.
				screenShotMap.put(activityName, fileName);
			} catch (Exception e) {
				Logger.e(TAG, "exception", e);
			} finally {
				// The finally block closes the stream even if compressing or writing fails.
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bitmap != null) {
					bitmap.recycle();
					System.gc();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		Logger.d(TAG, "MemoryService onDestroy");
		// The worker is stopped first so that it stops polling before the overlay and maps are
		// torn down.
		if (mMonitorWorker != null) {
			mMonitorWorker.stopWork();
		}
		if (mFloatView != null) {
			mFloatView.remove();
		}
		if (screenShotHandler != null) {
			screenShotHandler.getLooper().quit();
		}
		screenShotMap.clear();
		activities.clear();
		super.onDestroy();
	}

	public static final void start(Context context) {
	}

	public static final void stop(Context context) {
	}

	public static final void update(Context context) {
	}

	public static final void register(Activity activity) {
	}

	public static final void unregister(Activity activity) {
	}

	/**
	 * Returns null when activityName is null, when no entry exists, or when the weak reference has
	 * been cleared.
	 */
	private synchronized Activity getCurrentActivity(String activityName) {
		Activity curActivity = null;
		ActivityInfo activityInfo = getActivityInfo(activityName);
		if (activityInfo != null) {
			WeakReference<Activity> weakReference = activityInfo.weakReference;
			if (weakReference != null) {
				curActivity = weakReference.get();
			}
		}
		return curActivity;
	}

	private synchronized ActivityInfo getActivityInfo(String activityName) {
		return activityName == null ? null : activities.get(activityName);
	}

	private long getStartMemory(String activityName) {
		long startMemory;
		ActivityInfo activityInfo = getActivityInfo(activityName);
		if (activityInfo == null) {
			startMemory = -1;
		} else {
			startMemory = activityInfo.startMemory.get();
		}
		return startMemory;
	}

	/**
	 * getRunningTasks(1) asks for the front task only, and the class name is returned just when it
	 * belongs to PACKAGE_NAME; an empty list also gives null.
	 */
	private synchronized String getTopActivityName() {
		List<android.app.ActivityManager.RunningTaskInfo> mRunningTasks = mActivityManager
				.getRunningTasks(1);
		for (android.app.ActivityManager.RunningTaskInfo amTask : mRunningTasks) {
			if (MemoryConfig.PACKAGE_NAME.equals(amTask.topActivity
					.getPackageName())) {
				return amTask.topActivity.getClassName();
			}
		}
		return null;
	}

	/**
	 * The weak reference lets a finished activity be garbage-collected even while its entry stays
	 * in the static map.
	 */
	public static class ActivityInfo {
		public WeakReference<Activity> weakReference;
		public AtomicLong startMemory;
	}

	/**
	 * The loop continues only while blinker still refers to the running thread, so stopWork ends
	 * it by setting blinker to null and interrupting the sleep.
	 */
	public static class MonitorWorker extends Thread {
		private volatile Thread blinker;

		public void stopWork() {
			Thread tmpBlinker = blinker;
			blinker = null;
			if (tmpBlinker != null) {
				tmpBlinker.interrupt();
			}
			this.interrupt();
		}

		public void startWork() {
			this.start();
		}

		@Override
		public void run() {
			Thread thisThread = Thread.currentThread();
			blinker = Thread.currentThread();
			while (blinker == thisThread) {
				try {
					Thread.sleep(MemoryConfig.INTERVAL_TIME);
				} catch (InterruptedException e) {
					Logger.e(TAG, "InterruptedException", e);
				}
				// Calls the static update(Context) with the application object once every
				// INTERVAL_TIME, which is 1000 ms.
				update(App.getApp());
			}
		}
	}

}
