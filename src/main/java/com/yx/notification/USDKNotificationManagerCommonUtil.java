/*
 * Builds and posts call notifications from custom RemoteViews layouts that USDKCommon looks up by
 * resource name. There is an incoming-call notification with a small view and, on API 16 and
 * later, a big view with open, answer and hang-up targets, and an in-call notification with only a
 * small view. One shared instance holds the NotificationManager taken from the global context and
 * caches the incoming-call views until a clear method drops them. Each kind is posted under a
 * fixed id, so a new show replaces the previous one of that kind, and the clear methods cancel by
 * the same ids.
 */
package com.yx.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.yx.common.USDKGlobalDfineParam;
import com.yx.receiver.USDKCommonNotificationReceiver;
import com.yx.utils.USDKCommon;

import java.util.Date;

public class USDKNotificationManagerCommonUtil {
	/**
	 * Fixed ids: posting again with the same id replaces the earlier notification of that kind,
	 * and the clear methods cancel by these ids.
	 */
	private static final int NOTIFICATION_ID_INCOMING_CALL = 0x3001;
	private static final int NOTIFICATION_ID_CALLING = 0x3002;
	/**
	 * Set only in the constructor, which runs once for the singleton; it stays null if the global
	 * context was null at that moment.
	 */
	private static NotificationManager mNotificationManager = null;
	private static USDKNotificationManagerCommonUtil instance = null;
	/**
	 * Cached across incoming-call shows so later calls update the same views; the clear methods
	 * null them so the next show inflates new ones.
	 */
	private RemoteViews inComingBigView;
	private RemoteViews inComingSmallView;

	private USDKNotificationManagerCommonUtil() {
		if (mNotificationManager == null) {
			if (USDKGlobalDfineParam.getInstance().getContext() != null) {
				mNotificationManager = (NotificationManager) USDKGlobalDfineParam
						.getInstance().getContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
		}
	}

	public static USDKNotificationManagerCommonUtil getInstance() {
		if (instance == null) {
			instance = new USDKNotificationManagerCommonUtil();
		}
		return instance;
	}

	public void showOutCallNotification(Context context, String name,
			Bitmap head, String className) {
		if (context == null) {
			return;
		}
		// Uses the incoming-call layout and id with a fixed hint string, so an outgoing call
		// replaces any incoming-call notification.
		showInComingCallNotification(context, name, "正在通过畅聊进行免费通话",
				head, className);
	}

	@SuppressLint("NewApi")
	public void showInComingCallNotification(Context context, String name,
			String hintMessage, Bitmap head, String className) {
		if (context == null) {
			return;
		}
		USDKCommon common = USDKCommon.getInstance();
		// 小视图
		if (inComingSmallView == null) {
			inComingSmallView = new RemoteViews(context.getPackageName(),
					common.getResidWithLayout(context,
							"uxin_call_sdk_notify_call_small"));
		}
		if (!TextUtils.isEmpty(name)) {
			inComingSmallView.setTextViewText(common.getResid(context,
					"uxin_call_sdk_notify_small_tv_name", "id"), name);
		}
		if (head != null) {
			inComingSmallView.setImageViewBitmap(common.getResid(context,
					"uxin_call_sdk_in_call_iv_head_default", "id"), head);
		}
		// A null or empty hint falls back to the string resource uxin_call_sdk_incall_tips.
		if (TextUtils.isEmpty(hintMessage)) {
			inComingSmallView.setTextViewText(common.getResid(context,
					"uxin_call_sdk_notify_small_tv_tips", "id"), common
					.getStringWithStringName(context,
							"uxin_call_sdk_incall_tips"));
		} else {
			inComingSmallView.setTextViewText(common.getResid(context,
					"uxin_call_sdk_notify_small_tv_tips", "id"), hintMessage);
		}

		Date d = new Date();
		CharSequence time;
		// kk gives 01–24 and hh gives 01–12 with no AM/PM, so 21:05 reads 21:05 in 24-hour mode
		// and 09:05 otherwise.
		if (DateFormat.is24HourFormat(context)) {
			time = DateFormat.format("kk:mm", d.getTime());
		} else {
			time = DateFormat.format("hh:mm", d.getTime());
		}
		inComingSmallView.setTextViewText(common.getResid(context,
				"uxin_call_sdk_notify_small_tv_time", "id"), time);

		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), className);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 is for a tap on the notification body; the open intent below uses 10105,
		// so the two stay separate PendingIntents.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent openIntent = new Intent();
		openIntent.setClassName(context.getPackageName(), className);
		openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FROM_NOTIFICATION is false for taps that only open the screen and true for the answer
		// button, which has its own request code, 10106.
		openIntent.putExtra("FROM_NOTIFICATION", false);
		PendingIntent openPendingIntent = PendingIntent.getActivity(context,
				10105, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		inComingSmallView.setOnClickPendingIntent(common.getResid(context,
				"uxin_call_sdk_small_top_container", "id"), openPendingIntent);

		String callComing = "畅聊电话";
		Notification notification = null;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setTicker(callComing)
				.setAutoCancel(true)
				.setSmallIcon(
						common.getResidWithDrawable(context,
								"uxin_call_sdk_in_call_iv_head_default"))
				.setContentIntent(pendingIntent);
		notification = builder.build();
		// Plain assignment leaves FLAG_NO_CLEAR as the only flag, replacing the auto-cancel flag
		// set by the builder, so clear-all does not remove the notification.
		notification.flags = Notification.FLAG_NO_CLEAR;

		// The big view is only configured on API 16 and above, where it is attached as
		// bigContentView.
		if (Build.VERSION.SDK_INT >= 16) {
			// 大视图
			if (inComingBigView == null) {
				inComingBigView = new RemoteViews(context.getPackageName(),
						common.getResidWithLayout(context,
								"uxin_call_sdk_notify_call_big"));
			}
			if (!TextUtils.isEmpty(name)) {
				inComingBigView.setTextViewText(common.getResid(context,
						"uxin_call_sdk_notify_big_tv_name", "id"), name);
			}
			if (head != null) {
				inComingBigView.setImageViewBitmap(common.getResid(context,
						"uxin_call_sdk_notify_big_iv_head", "id"), head);
			}
			inComingBigView.setTextViewText(common.getResid(context,
					"uxin_call_sdk_notify_big_tv_time", "id"), time);
			// 整体页面
			Intent openBigIntent = new Intent();
			openBigIntent.setClassName(context.getPackageName(), className);
			openBigIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			openBigIntent.putExtra("FROM_NOTIFICATION", false);
			// Same request code and same target class as the small view's open intent, so both
			// views share one PendingIntent whose extras FLAG_UPDATE_CURRENT refreshes.
			PendingIntent openBigPendingIntent = PendingIntent.getActivity(
					context, 10105, openBigIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			inComingBigView.setOnClickPendingIntent(common.getResid(context,
					"uxin_call_sdk_big_top_container", "id"),
					openBigPendingIntent);
			// 接听
			Intent answerIntent = new Intent();
			answerIntent.setClassName(context.getPackageName(), className);
			answerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			answerIntent.putExtra("FROM_NOTIFICATION", true);
			PendingIntent answerPendingIntent = PendingIntent.getActivity(
					context, 10106, answerIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			inComingBigView.setOnClickPendingIntent(common.getResid(context,
					"uxin_call_sdk_notify_big_layout_answer", "id"),
					answerPendingIntent);

			// 挂断
			Intent hangupCallIntent = new Intent();
			// setClass targets the receiver directly, and the action is the receiver's HANGUP_CALL
			// constant.
			hangupCallIntent.setClass(context, USDKCommonNotificationReceiver.class);
			hangupCallIntent
					.setAction(USDKCommonNotificationReceiver.HANGUP_CALL);
			// A broadcast aimed at the notification receiver, which has no intent filter.
			PendingIntent hangupCallIntentPendingIntent = PendingIntent
					.getBroadcast(context, 10107, hangupCallIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			inComingBigView.setOnClickPendingIntent(common.getResid(context,
					"uxin_call_sdk_notify_big_layout_hangup", "id"),
					hangupCallIntentPendingIntent);
			notification.bigContentView = inComingBigView;
		}
		// The small view is attached on every API level; below 16 it is the only view.
		notification.contentView = inComingSmallView;
		mNotificationManager.notify(NOTIFICATION_ID_INCOMING_CALL,
				notification);

	}

	public void showCallingNotification(Context context, String name,
			Bitmap head, String time, String className) {
		USDKCommon common = USDKCommon.getInstance();
		if (context == null) {
			return;
		}
		// A new local view that shadows the cached field, so the in-call notification shares no
		// view state with the incoming one.
		RemoteViews inComingSmallView = new RemoteViews(context.getPackageName(),
				common.getResidWithLayout(context,
						"uxin_call_sdk_notify_call_small"));
		if (!TextUtils.isEmpty(name)) {
			inComingSmallView.setTextViewText(common.getResid(context,
					"uxin_call_sdk_notify_small_tv_name", "id"), name);
		}
		if (head != null) {
			inComingSmallView.setImageViewBitmap(common.getResid(context,
					"uxin_call_sdk_in_call_iv_head_default", "id"), head);
		}
		inComingSmallView.setTextViewText(common.getResid(context,
				"uxin_call_sdk_notify_small_tv_tips", "id"), common
				.getStringWithStringName(context,
						"uxin_call_sdk_incall_calling_tips"));
		// time is shown as the caller passes it, whereas the incoming path formats the current
		// clock.
		inComingSmallView.setTextViewText(common.getResid(context,
				"uxin_call_sdk_notify_small_tv_time", "id"), time);
		
		Intent openIntent = new Intent();
		openIntent.setClassName(context.getPackageName(), className);
		openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		openIntent.putExtra("FROM_NOTIFICATION", false);
		PendingIntent openPendingIntent = PendingIntent.getActivity(context,
				10105, openIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		inComingSmallView.setOnClickPendingIntent(common.getResid(context,
				"uxin_call_sdk_small_top_container", "id"), openPendingIntent);
		
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), className);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		String callComing = "畅聊电话";
		Notification notification = null;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		builder.setTicker(callComing)
				.setAutoCancel(true)
				.setSmallIcon(
						common.getResidWithDrawable(context,
								"uxin_call_sdk_in_call_iv_head_default"))
				.setContentIntent(pendingIntent);
		notification = builder.build();
		notification.flags = Notification.FLAG_NO_CLEAR;
		notification.contentView = inComingSmallView;
		// Uses its own id, so it can sit beside an incoming-call notification.
		mNotificationManager.notify(NOTIFICATION_ID_CALLING, notification);
	}
	
	/**
	 * Dropping the cached views makes the next incoming show inflate fresh layouts; the manager
	 * check covers a singleton built while the global context was null.
	 */
	public void clearInComingCallNotification() {
		if (inComingBigView != null) {
			inComingBigView = null;
		}
		if (inComingSmallView != null) {
			inComingSmallView = null;
		}
		if (mNotificationManager != null) {
			mNotificationManager.cancel(NOTIFICATION_ID_INCOMING_CALL);
		}
	}

	/**
	 * Drops the cached incoming-call views too, though only the in-call id is cancelled.
	 */
	public void clearCallingNotification() {
		if (inComingBigView != null) {
			inComingBigView = null;
		}
		if (inComingSmallView != null) {
			inComingSmallView = null;
		}
		if (mNotificationManager != null) {
			mNotificationManager.cancel(NOTIFICATION_ID_CALLING);
		}
	}
}
