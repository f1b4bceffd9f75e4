/*
 * Handles user-channel pushes, where only the "kickout" subcommand does anything. dispose moves
 * the work onto an AsyncTask, and doKickout then branches on whether this app's task is on top. In
 * the foreground it broadcasts the finish-all key, drops every listener registration and sends the
 * current activity to the main screen logged out. In the background it records the kickout in a
 * static application field and posts a system notification whose tap opens the main activity with
 * loginStatus false. The singleton registers for the finish-all key when built and removes itself
 * when that key arrives.
 */
package air.com.wuba.cardealertong.common.model.newnotify;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.CstApplication;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.android.view.login.LoginOptManager;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

import com.google.protobuf.ByteString;

import java.util.List;

/**
 * 用户通知处理类
 * 
 */
final class UserNotifyDispose implements INotify {
	/**
	 * Cleared by destroy, so the next getInstance builds a fresh instance that registers again.
	 */
	private static UserNotifyDispose instance;

	private UserNotifyDispose() {
		NewNotify.getInstance().registerNotify(
				"FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
	}

	private void destroy() {
		NewNotify.getInstance().removeNotify(
				"FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
		instance = null;
	}

	@Override
	public void notifyCallback(NotifyEntity entity) {
		// Any other key is ignored.
		if (entity.getKey().equals(
				"FINISH_ALL_ACTIVITY_AND_CLEAN_DATA")) {
			destroy();
		}
	}

	public static UserNotifyDispose getInstance() {
		if (instance == null) {
			instance = new UserNotifyDispose();
		}
		return instance;
	}

	public void dispose(final String cmd, final String subcmd,
			final ByteString content) {
		AsyncTask<Object, Void, Void> asyncTask = new AsyncTask<Object, Void, Void>() {
			@Override
			protected Void doInBackground(Object... params) {
				// The execute arguments arrive in order cmd, subcmd, content, so index 1 is the
				// subcommand and the other two go unused.
				String subcmd = (String) params[1];
				if ("kickout".equals(subcmd)) {
					doKickout();
				}
				return null;
			}
		};
		asyncTask.execute(cmd, subcmd, content);
	}

	private void doKickout() {
		if (isAppOnForeground()) {		
			// Listeners registered for this key, which can include this instance, are told to tear
			// down before removeAllNotify clears what remains.
			NewNotify.getInstance().sendNotify(
					"FINISH_ALL_ACTIVITY_AND_CLEAN_DATA",
					new NotifyEntity());

			NewNotify.getInstance().removeAllNotify();

			LoginOptManager.getInstance().startMainActivity(
					ActivityLifecycler.getInstance().getCurrentActivity(),
					false);
		} else { // 不在前台：记录被踢状态并发出通知
			// The process may still be running, so the kickout is kept in a static field rather
			// than acted on now.
			CstApplication.aHasKickOut = true;
			NotificationManager mNotification = (NotificationManager) App
					.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					App.getApp());
			mBuilder.setContentTitle("安全提示")
					.setContentText("您的账号已在其他地方登陆")
					.setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
					.setTicker("58帮帮账号安全提示")
					.setWhen(System.currentTimeMillis()).setDefaults(2)
					.setSmallIcon(R.drawable.app_icon);
			Notification notification = mBuilder.build();
			// Set on the built notification so tapping it dismisses it; the argument given to
			// getDefaultIntent is a PendingIntent flag slot, not a notification flag.
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			mNotification.notify(1, notification);
		}
	}

	/**
	 * Request code 0 with the same target intent resolves to one PendingIntent, and
	 * FLAG_UPDATE_CURRENT replaces its extras each time.
	 */
	private PendingIntent getDefaultIntent(int flags) {
		Intent intent = new Intent(App.getApp(), CSTMainActivity.class);
		Bundle bundle = new Bundle();
		bundle.putBoolean("loginStatus", false);
    	intent.putExtra("data", bundle);
		PendingIntent pendingIntent = PendingIntent.getActivity(App.getApp(),
				0, intent, flags);
		return pendingIntent;
	}

	public boolean isAppOnForeground() {
		ActivityManager mActivityManager = (ActivityManager) App.getApp()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for at most one task, the most recent; an empty list falls through to false.
		List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);
		if (tasksInfo.size() > 0
				&& App.getApp().getPackageName()
						.equals(tasksInfo.get(0).topActivity.getPackageName())) {
			return true;
		}
		return false;
	}
}
