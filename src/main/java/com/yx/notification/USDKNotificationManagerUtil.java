/*
 * Posts call notifications from custom RemoteViews layouts that USDKCommon finds by resource name,
 * from one shared instance holding the NotificationManager of the global context. The
 * incoming-call notification has a small view and, on API 16 and later, a big view whose answer
 * and hang-up buttons send broadcasts to USDKCommonNotificationReceiver. The in-call notification
 * has only a small view. Every view is built anew on each call, and each kind is posted under a
 * fixed id, so a new show replaces the old one and the clear methods cancel it by that id.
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

public class USDKNotificationManagerUtil {
	private static final int NOTIFICATION_ID_INCOMING_CALL = 0x3001;
	private static final int NOTIFICATION_ID_CALLING = 0x3002;
	private static NotificationManager mNotificationManager = null;
	private static USDKNotificationManagerUtil instance = null;

	/**
	 * Runs once for the singleton and reads the context without a check, so the global context
	 * must be set before the first getInstance.
	 */
	private USDKNotificationManagerUtil() {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) USDKGlobalDfineParam
					.getInstance().getContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
	}

	public static USDKNotificationManagerUtil getInstance() {
		if (instance == null) {
			instance = new USDKNotificationManagerUtil();
		}
		return instance;
	}

	@SuppressLint("NewApi")
	public void showInComingCallNotification(Context context, String name,
			Bitmap head,String className) {
		
		USDKCommon common = USDKCommon.getInstance();
		// 小视图
		RemoteViews inComingSmallView = new RemoteViews(
				context.getPackageName(), common.getResidWithLayout(context,
						"uxin_call_sdk_notify_call_small"));
		if (!TextUtils.isEmpty(name)) {
			inComingSmallView.setTextViewText(common.getResid(
					context, "uxin_call_sdk_notify_small_tv_name", "id"), name);
		}
		// The small head image goes into uxin_call_sdk_notify_small_iv_head here.
		if (head != null) {
			inComingSmallView.setImageViewBitmap(
					common.getResid(context,"uxin_call_sdk_notify_small_iv_head", "id"),
					head);
		}
		inComingSmallView.setTextViewText(
				common.getResid(context, "uxin_call_sdk_notify_small_tv_tips",
						"id"),
				common.getStringWithStringName(context,
						"uxin_call_sdk_incall_tips"));

		Date d = new Date();
		CharSequence time;
		// kk gives 01–24 and hh gives 01–12 with no AM/PM marker, e.g. 21:05 in 24-hour mode or
		// 09:05 otherwise.
		if(DateFormat.is24HourFormat(context))
		{
			time = DateFormat.format("kk:mm", d.getTime());
		}
		else
		{
			time = DateFormat.format("hh:mm", d.getTime());
		}
		inComingSmallView
				.setTextViewText(
						common.getResid(context,
								"uxin_call_sdk_notify_small_tv_time", "id"),
						time);
		
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), className);
		intent
		.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0; the buttons below also use 0, but they are broadcast PendingIntents
		// rather than activity ones, so they do not merge with this one.
		PendingIntent pendingIntent = PendingIntent
				.getActivity(context, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// The ticker is the name followed by the uxin_call_sdk_incall_coming string; a null name
		// is appended as the text "null".
		String callComing = new StringBuilder().append(name)
				.append(common.getStringWithStringName(context,"uxin_call_sdk_incall_coming"))
				.toString();
		Notification notification = null;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setTicker(callComing)
				.setAutoCancel(true)
				.setSmallIcon(
						common.getResidWithDrawable(context,
								"uxin_call_sdk_notify_small_icon"))
				.setContentIntent(pendingIntent);
		notification = builder.build();
		// Assignment leaves FLAG_NO_CLEAR as the only flag, dropping the auto-cancel flag set by
		// the builder.
		notification.flags = Notification.FLAG_NO_CLEAR;

		// Below API 16 the notification carries only the small view, so the answer and hang-up
		// buttons exist only from 16 on.
		if (Build.VERSION.SDK_INT >= 16) {
			// 大视图
			RemoteViews inComingBigView = new RemoteViews(
					context.getPackageName(), common.getResidWithLayout(
							context, "uxin_call_sdk_notify_call_big"));
			if (!TextUtils.isEmpty(name)) {
				inComingBigView.setTextViewText(
						common.getResid(context,
								"uxin_call_sdk_notify_big_tv_name", "id"),
						name);
			}
			if (head != null) {
				inComingBigView.setImageViewBitmap(
						common.getResid(context,
								"uxin_call_sdk_notify_big_iv_head", "id"), head);
			}
			inComingBigView.setTextViewText(
					common.getResid(context,
							"uxin_call_sdk_notify_big_tv_time", "id"), time);
			// 接听
			Intent answerIntent = new Intent(context,
					USDKCommonNotificationReceiver.class);
			answerIntent
					.setAction(USDKCommonNotificationReceiver.ANSWER_CALL);
			// Answer and hang-up both use request code 0 and the same receiver but differ in
			// action, so they remain two distinct PendingIntents.
			PendingIntent answerPendingIntent = PendingIntent
					.getBroadcast(context, 0, answerIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			inComingBigView.setOnClickPendingIntent(
					common.getResid(context,
							"uxin_call_sdk_notify_big_layout_answer", "id"),
					answerPendingIntent);
			
			// 挂断
			Intent hangupCallIntent = new Intent(context,
					USDKCommonNotificationReceiver.class);
			hangupCallIntent
					.setAction(USDKCommonNotificationReceiver.HANGUP_CALL);
			PendingIntent hangupCallIntentPendingIntent = PendingIntent
					.getBroadcast(context, 0, hangupCallIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);
			inComingBigView.setOnClickPendingIntent(
					common.getResid(context,
							"uxin_call_sdk_notify_big_layout_hangup", "id"),
							hangupCallIntentPendingIntent);
			notification.bigContentView = inComingBigView;
		}
		// The small view is always attached; the big view is attached on API 16 and later.
		notification.contentView = inComingSmallView;
		// The same id is used on every incoming show, so the latest notification replaces the
		// previous one.
		mNotificationManager.notify(NOTIFICATION_ID_INCOMING_CALL,
				notification);
		
	}

	/**
	 * Only a small view with the caller's time and the calling tips string; there are no answer or
	 * hang-up buttons.
	 */
	public void showCallingNotification(Context context, String name,
			Bitmap head,String time, String className) {
		USDKCommon common = USDKCommon.getInstance();
		RemoteViews inComingSmallView = new RemoteViews(
				context.getPackageName(), common.getResidWithLayout(context,
						"uxin_call_sdk_notify_call_small"));
		if (!TextUtils.isEmpty(name)) {
			inComingSmallView.setTextViewText(common.getResid(
					context, "uxin_call_sdk_notify_small_tv_name", "id"), name);
		}
		if (head != null) {
			inComingSmallView.setImageViewBitmap(
					common.getResid(context,"uxin_call_sdk_notify_small_iv_head", "id"),
					head);
		}
		inComingSmallView.setTextViewText(
				common.getResid(context, "uxin_call_sdk_notify_small_tv_tips","id"),
				common.getStringWithStringName(context,"uxin_call_sdk_incall_calling_tips"));
		inComingSmallView.setTextViewText(common.getResid(context, "uxin_call_sdk_notify_small_tv_time","id"),time);
		// Tapping the body opens the caller-given activity class with FLAG_ACTIVITY_CLEAR_TOP.
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), className);
		intent
		.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent
				.getActivity(context, 0,
						intent, PendingIntent.FLAG_UPDATE_CURRENT);
		// Same ticker text as the incoming-call notification.
		String callComing = new StringBuilder().append(name)
				.append(common.getStringWithStringName(context,"uxin_call_sdk_incall_coming"))
				.toString();
		Notification notification = null;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		builder.setTicker(callComing)
				.setAutoCancel(true)
				.setSmallIcon(
						common.getResidWithDrawable(context,
								"uxin_call_sdk_notify_small_icon"))
				.setContentIntent(pendingIntent);
		notification = builder.build();
		notification.flags = Notification.FLAG_NO_CLEAR;		
		notification.contentView = inComingSmallView;
		mNotificationManager.notify(NOTIFICATION_ID_CALLING,
				notification);
	}

	public void clearInComingCallNotification() {
		// Views are built per call, so cancelling by id is all that is needed.
		mNotificationManager.cancel(NOTIFICATION_ID_INCOMING_CALL);
	}

	public void clearCallingNotification() {
		mNotificationManager.cancel(NOTIFICATION_ID_CALLING);
	}
}
