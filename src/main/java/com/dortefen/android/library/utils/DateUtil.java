/*
 * Static helpers that turn epoch-millisecond timestamps into display strings in the device's
 * default time zone and locale. Several methods choose a pattern by comparing the target with the
 * current clock. They format both instants with the same pattern and test the strings for equality
 * to decide "same day" or "same year". Each call builds its own SimpleDateFormat, so no formatter
 * state is shared between calls or threads.
 */
package com.dortefen.android.library.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Class description: 时间格式化
 */
public final class DateUtil {
	public static final long ONE_MINUTE_MILLIS = 60 * 1000;
	/**
	 * Both constants are computed in int arithmetic before widening to long; 86,400,000 still fits
	 * in an int.
	 */
	public static final long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

	/**
	 * No instances; every member is static.
	 */
	private DateUtil() {

	}

	/**
	 * 根据传入的时间戳格式化时间，如果是当日则格式化成时:分，否则格式化成月-日 时:分
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatDate(long millis) {
		Date curTime = new Date();
		Date targetTime = new Date(millis);
		// A zero or negative difference means the target is now or in the future, which always
		// gets the full month-day-time form below.
		long diffTime = System.currentTimeMillis() - millis;
		String targetDay = "";
		// Same-day test: both instants are rendered as two-digit-year date strings and compared,
		// so the day boundary follows the default time zone.
		SimpleDateFormat formatDay = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
		String curD = formatDay.format(curTime);
		targetDay = formatDay.format(targetTime);
		String formatTime = "";

		if (diffTime <= 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			formatTime = sdf.format(targetTime);
		} else {
			// Example: at 14:00, a target of 09:30 the same day yields "09:30", while 23:10 on the
			// previous day yields the month-day form such as "03-04 23:10".
			if (curD.equals(targetDay)) {
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
				formatTime = sdf.format(targetTime);
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
				formatTime = sdf.format(targetTime);
			}
		}
		return formatTime;
	}
	
	/**
	 * 格式化时间，如果是今天则显示时间，如果是昨天则显示昨日，其他则显示月-日
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatDateYesterday(long millis) {
		Date curTime = new Date();
		// Local midnight of today, built from year, month and day only so the time-of-day fields
		// are zero.
		Date todayStart = new Date(curTime.getYear(), curTime.getMonth(), curTime.getDate());
		Calendar c = Calendar.getInstance();
		c.setTime(todayStart);
		// Calendar subtracts one calendar day, giving yesterday's midnight rather than a fixed
		// 24-hour offset.
		c.add(Calendar.DATE, -1);
		Date yesTime = c.getTime();
		Date targetTime = new Date(millis);
		String formatTime = "";
		// Anything from today's midnight on, including future times, shows hours and minutes. From
		// yesterday's midnight up to today's it shows the fixed yesterday label, and anything
		// older shows month-day.
		if(targetTime.getTime() >= todayStart.getTime()){
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			formatTime = sdf.format(targetTime);
		}else if(targetTime.getTime() >= yesTime.getTime()){
			formatTime = "昨日";
		}else{
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
			formatTime = sdf.format(targetTime);
		}
		
		return formatTime;
	}

	/**
	 * 将时间格式化
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatDayDate(long millis) {
		// Characters that are not pattern letters are copied literally, so the fifth of March
		// gives "03月05日".
		SimpleDateFormat formatDay = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		Date date = new Date(millis);
		return formatDay.format(date);
	}

	/**
	 * 将时间formatDate格式化，如MM月dd日 HH:mm
	 * 
	 * @param millis
	 * @param formatDate
	 * @return
	 */
	public static String getFormatDate(long millis, String formatDate) {
		// The caller's pattern goes straight to SimpleDateFormat, so an invalid pattern throws
		// IllegalArgumentException here; getFormatTime catches the same case instead.
		SimpleDateFormat formatDay = new SimpleDateFormat(formatDate, Locale.getDefault());
		Date date = new Date(millis);
		return formatDay.format(date);
	}

	/**
	 * 格式化与会话房间对应的时间，如果是当日则格式化成时：分。如果是不是当日的则格式化成月:日。
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatConversationDate(long millis) {
		Date curTime = new Date();
		Date targetTime = new Date(millis);
		String targetDay = "";
		SimpleDateFormat formatDay = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
		String curD = formatDay.format(curTime);
		targetDay = formatDay.format(targetTime);
		String formatTime = "";

		// Unlike formatDate(long), future instants are not special-cased: a later time today still
		// shows as hours and minutes.
		if (curD.equals(targetDay)) {
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			formatTime = sdf.format(targetTime);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
			formatTime = sdf.format(targetTime);
		}
		return formatTime;
	}

	/**
	 * 格式化与会话房间对应的时间，如果是当年则格式化成月:日。如果是不是当年的则格式化成年 月:日。
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatDateToDay(long millis) {
		Date curTime = new Date();
		Date targetTime = new Date(millis);
		String targetDay = "";
		// Only the two-digit year is compared, so "same year" means the same yy string in the
		// default time zone.
		SimpleDateFormat formatDay = new SimpleDateFormat("yy", Locale.getDefault());
		String curD = formatDay.format(curTime);
		targetDay = formatDay.format(targetTime);
		String formatTime = "";

		if (curD.equals(targetDay)) {
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
			formatTime = sdf.format(targetTime);
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
			formatTime = sdf.format(targetTime);
		}
		return formatTime;
	}

	/**
	 * 根据传入的时间戳格式化成月-日
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatDateToMMDD(long millis) {
		Date targetTime = new Date(millis);
		String formatTime = "";
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
		formatTime = sdf.format(targetTime);
		return formatTime;
	}

	/**
	 * 将时间毫秒值格式化成yyyy-MM-dd格式
	 * 
	 * @param millis
	 * @return
	 */
	public static String formatYYMMDD(long millis) {
		String result;
		Date date = new Date(millis);
		// The pattern gives a four-digit year despite the method name.
		SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		result = formatDay.format(date);

		return result;
	}

	/**
	 * 获取当前时间戳
	 * 
	 * @return
	 */
	public static String getNowDate() {
		// Raw millisecond count as a decimal string, not a formatted date.
		long currentTimeMillis = new Date().getTime();
		return String.valueOf(currentTimeMillis);
	}

	/**
	 * 获取昨天时间戳
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYesterdayDate() {
		// Exactly 24 hours before now, not the start of the previous calendar day.
		long yesterdayMillis = System.currentTimeMillis() - ONE_DAY_MILLIS;
		return String.valueOf(yesterdayMillis);
	}

	/**
	 * 获取指定格式的时间
	 * 
	 * @param year
	 * @param month
	 * @param day
	 * @param sdf
	 * @return
	 */
	public static String formatDate(String year, String month, String day, SimpleDateFormat sdf) {
		// The legacy Date constructor counts the year from 1900 and the month from 0, so month "0"
		// is January; non-numeric input throws NumberFormatException.
		Date date = new Date(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
		return sdf.format(date);
	}

	/**
	 * 格式化时间
	 * 
	 * @param dateTime
	 * @param patten
	 * @return
	 */
	public static String getFormatTime(long dateTime, String patten) {
		Date date = new Date(dateTime);
		String strs = "";
		try {
			// No explicit locale, so the default locale applies; an invalid pattern is caught
			// below and the method returns an empty string.
			SimpleDateFormat sdf = new SimpleDateFormat(patten);
			strs = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strs;
	}

	/**
	 * 格式化与Conversation对应的时间,如果是与当前时间一天，则显示
	 * 精确到分的时间，否则显示精确到天的时间
	 * 
	 * @param dateTime
	 * @return
	 */
	public static String handleCustomerRecordTime(long dateTime) {
		Date curTime = new Date();
		Date targetTime = new Date(dateTime);
		String targetDay = "";
		String curD = getFormatTime(curTime.getTime(), "yyyy-MM-dd");
		targetDay = getFormatTime(targetTime.getTime(), "yyyy-MM-dd");
		String mReturnFormatTime = "";
		// The same-day check goes through getFormatTime with a four-digit date; today gives hours
		// and minutes, and any other day gives the full year-month-day.
		if (curD.equals(targetDay)) {
			mReturnFormatTime = getFormatTime(targetTime.getTime(), "HH:mm");
		} else {
			mReturnFormatTime = getFormatTime(targetTime.getTime(), "yyyy-MM-dd");
		}
		return mReturnFormatTime;
	}
}
