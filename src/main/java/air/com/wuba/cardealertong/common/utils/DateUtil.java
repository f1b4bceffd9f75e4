/*
 * Turns epoch-millisecond timestamps into display strings, picking a pattern by comparing the
 * target day or year against the current time in the default locale and time zone. Each method
 * builds its own SimpleDateFormat per call, so no formatter instance is shared between calls.
 * formatDate, formatConversationDate and handleCustomerRecordTime compare formatted day strings,
 * while formatDateYesterday compares against computed midnights. handleCustomerRecordTime routes
 * through getFormatTime, which swallows pattern errors and yields an empty string.
 */
package air.com.wuba.cardealertong.common.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * <p>Title: DateUtil.java</p>
 * <p>Description: 日期工具类</p>
 */
public final class DateUtil {
	public final static long ONE_MINUTE_MILLIS = 60 * 1000;
	/**
	 * 60,000 × 60 × 24 = 86,400,000 ms, a fixed span that ignores days lengthened or shortened by
	 * daylight saving.
	 */
	public final static long ONE_DAY_MILLIS = ONE_MINUTE_MILLIS * 60 * 24;

	private DateUtil() {
	}

	/**
	 * 格式化时间：今天为HH:mm，其他为MM-dd HH:mm
	 */
	@SuppressWarnings("deprecation")
	public static String formatDate(long time) {
		// 当前时间
		Date currentTime = new Date();
		// 需要转换时间
		Date date = new Date(time);
		// Zero or negative means the timestamp is now or in the future; this is tested before the
		// same-day check, so with now at 10:00 a time of 15:30 today gives "MM-dd 15:30" rather
		// than "15:30".
		long temp = System.currentTimeMillis() - time;
		// 日期格式
		SimpleDateFormat formatDay = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());

		// Days are compared as "yy-MM-dd" strings, not by millisecond distance, so 23:59 yesterday
		// and 00:01 today count as different days though two minutes apart.
		String currentDay = formatDay.format(currentTime);
		String needFormatDay = formatDay.format(date);
		String returnFormatTime;

		if (temp <= 0) {// 当前或将来的时间
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			returnFormatTime = sdf.format(date);
		} else if (currentDay.equals(needFormatDay)) {// 今天
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			returnFormatTime = sdf.format(date);
		} else {// 昨天以前
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			returnFormatTime = sdf.format(date);
		}
		return returnFormatTime;
	}

	@SuppressWarnings("deprecation")
	public static String formatDateYesterday(long time) {
		// 当前时间
		Date currentTime = new Date();
		// 当天的0点的时间
		Date date = new Date(currentTime.getYear(), currentTime.getMonth(), currentTime.getDate());
		// 昨天的零点
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		Date date1 = calendar.getTime();
		// 待格式化的日期
		Date needFormatDate = new Date(time);
		// 返回的格式化时间
		String returnFormatTime;
		// Anything at or after today's midnight, future times included, shows as HH:mm; from
		// yesterday's midnight up to today's it shows the label; older times show MM-dd with no
		// year.
		if (needFormatDate.getTime() >= date.getTime()) {
			// 今天
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			returnFormatTime = sdf.format(needFormatDate);

		} else if (needFormatDate.getTime() >= date1.getTime()) {
			// 昨天
			returnFormatTime = "昨日";
		} else {
			// 往前的日期全部
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
			returnFormatTime = sdf.format(needFormatDate);
		}
		return returnFormatTime;
	}

	/**
	 * 日期格式 改为MM月dd日 这样格式
	 */
	public static String formatDayDate(long time) {
		// 日期格式
		SimpleDateFormat formatDay = new SimpleDateFormat("MM月dd日", Locale.getDefault());
		// 需要转换时间
		Date date = new Date(time);
		return formatDay.format(date);
	}

	/**
	 * 获取指定格式的日期
	 * 
	 * @param time         时间戳
	 * @param ymdmmhhStyle 日期格式
	 * @return
	 */
	public static String getFormatDate(long time, String ymdmmhhStyle) {
		// 日期格式
		SimpleDateFormat formatDay = new SimpleDateFormat(ymdmmhhStyle, Locale.getDefault());
		// 需要转换时间
		Date date = new Date(time);
		return formatDay.format(date);
	}

	/**
	 * 会话时间：今天为HH:mm，其他为MM-dd
	 */
	@SuppressWarnings("deprecation")
	public static String formatConversationDate(long time) {
		// 当前时间
		Date currentTime = new Date();
		// 需要转换时间
		Date date = new Date(time);
		// 日期格式
		SimpleDateFormat formatDay = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
		String currentDay = formatDay.format(currentTime);
		String needFormatDay = formatDay.format(date);
		String returnFormatTime;
		if (currentDay.equals(needFormatDay)) {// 今天
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
			returnFormatTime = sdf.format(date);
		} else {// 昨天以前
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
			returnFormatTime = sdf.format(date);
		}
		return returnFormatTime;
	}

	/**
	 * 将date转为MM-dd格式，跨年为yy-MM-dd格式
	 */
	public static String formatDateToDay(long time) {
		Date currentTime = new Date();
		Date date = new Date(time);
		// 日期格式
		SimpleDateFormat formatYear = new SimpleDateFormat("yy", Locale.getDefault());
		String currentYear = formatYear.format(currentTime);
		String needFormatYear = formatYear.format(date);
		String returnFormatTime;
		// Only two-digit years are compared, e.g. viewed in 2024, a 2023 timestamp gives
		// "23-05-01" and one from 2024 gives "05-01".
		if (currentYear.equals(needFormatYear)) {// 今年以内
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
			returnFormatTime = sdf.format(date);
		} else {// 跨年
			SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd", Locale.getDefault());
			returnFormatTime = sdf.format(date);
		}
		return returnFormatTime;
	}

	/**
	 * 将date转为MM-dd 格式
	 */
	public static String formatDateToMMDD(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
		return sdf.format(date);
	}

	/**
	 * 将date转为yyyy-MM-dd 格式
	 */
	public static String formatYYMMDD(long time) {
		// 需要转换时间
		Date date = new Date(time);
		// 日期格式
		SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return formatDay.format(date);
	}

	/**
	 * 获取当前日期
	 */
	public static String getNowDate() {
		// Returns the current epoch milliseconds as a decimal string, not a formatted date.
		return String.valueOf(new Date().getTime());
	}

	/**
	 * 获取Yesterday日期
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getYesterdayDate() {
		// Exactly 86,400,000 ms before now, as a millisecond string, not yesterday's midnight.
		return String.valueOf(System.currentTimeMillis() - ONE_DAY_MILLIS);
	}

	public static String formatDate(String year, String month, String day, SimpleDateFormat dateFormat) {
		// The deprecated Date constructor reads year as years since 1900 and month as zero-based,
		// in local time; each string must parse as an int or NumberFormatException is thrown.
		Date time = new Date(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
		return dateFormat.format(time);
	}

	public static String getFormatTime(long time, String format) {
		Date date = new Date(time);
		String strs = "";
		// An invalid or null pattern is caught here, so the method returns "" instead of throwing.
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			strs = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strs;
	}

	/**
	 * 跟踪记录最近联系时间
	 */
	public static String handleCustomerRecordTime(long time) {
		// 当前时间
		Date currentTime = new Date();
		// 需要转换时间
		Date date = new Date(time);
		String returnFormatTime;
		String currentDay = getFormatTime(currentTime.getTime(), "yyyy-MM-dd");
		String needFormatDay = getFormatTime(date.getTime(), "yyyy-MM-dd");
		// Same local calendar day gives HH:mm; any other day, past or future, gives the full
		// yyyy-MM-dd.
		if (currentDay.equals(needFormatDay)) {// 今天
			returnFormatTime = getFormatTime(date.getTime(), "HH:mm");
		} else {// 今天以前
			returnFormatTime = getFormatTime(date.getTime(), "yyyy-MM-dd");
		}
		return returnFormatTime;
	}
}
