package com.solrino.buyerphone.util;

import android.content.Context;

import com.google.gson.Gson;
import com.solrino.library.util.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The auction screens' string helpers: joining, number parsing and formatting, masking of phone, ID-card and bank
 * numbers, and the checks of a typed bid (vailBidPrice, vailPriceSection, checkPackageCarTenderPrice).
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** A bid in 万: at most 3 integer digits and 2 decimals. */
    private static final Pattern BID = Pattern.compile("^\\d{1,3}(\\.\\d{1,2})?$");
    /** A package bid in 万: at most 4 integer digits and 2 decimals. */
    private static final Pattern PACKAGE_BID = Pattern.compile("^\\d{1,4}(\\.\\d{1,2})?$");
    private static final Pattern NUMBER = Pattern.compile("^\\d+(\\.\\d*)?$");

    public static boolean isEmpty(String s) {
        return StringUtil.isEmpty(s);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static boolean isBlank(String s) {
        return isNullOrEmpty(s);
    }

    public static String joinStr(Object... parts) {
        return StringUtil.joinStr(parts);
    }

    public static String joinJson(Map<?, ?> map) {
        return new Gson().toJson(map);
    }

    public static double todouble(String s) {
        return StringUtil.toDouble(s);
    }

    public static Double toDouble(String s) {
        return StringUtil.toDouble(s);
    }

    public static int toInteger(String s) {
        return StringUtil.parseInt(s);
    }

    public static int formatInt(String s) {
        return (int) StringUtil.toDouble(s);
    }

    public static String formatDouble(Double d) {
        return d == null ? "0" : StringUtil.formatDouble(d);
    }

    public static String formatDouble(String s) {
        return formatDouble(toDouble(s));
    }

    /** Whole amounts with thousands separators: 1234567 gives "1,234,567". */
    public static String getDecimalFormat(int value) {
        return new DecimalFormat("#,##0").format(value);
    }

    public static String dynamicSetTextTool(int resId, Object[] args, Context context) {
        return context.getString(resId, args);
    }

    public static boolean isPhoneNoValid(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /** The small grade ("A1") when there is one, else the grade. */
    public static String getConditionGrade(String gradeSmall, String grade) {
        return isNullOrEmpty(gradeSmall) ? (grade == null ? "" : grade) : gradeSmall;
    }

    /** 0 good; 1 empty; 2 no number; 3 more than 3 integer digits or 2 decimals. */
    public static int vailBidPrice(String price) {
        if (isNullOrEmpty(price)) {
            return 1;
        }
        price = price.trim();
        if (!NUMBER.matcher(price).matches()) {
            return 2;
        }
        return BID.matcher(price).matches() ? 0 : 3;
    }

    /** 0 good; 1 no bid; 2 below the start (or reserve) price; 3 above the market price, when one is given. */
    public static int vailPriceSection(Double price, Double startPrice, Double marketPrice) {
        if (price == null || price <= 0) {
            return 1;
        }
        if (startPrice != null && price < startPrice) {
            return 2;
        }
        if (marketPrice != null && price > marketPrice) {
            return 3;
        }
        return 0;
    }

    /** 0 good; 1 empty; 2 below the least bid; 5 no number; 6 more than 4 integer digits or 2 decimals. */
    public static int checkPackageCarTenderPrice(String price, double minBidPrice) {
        if (isNullOrEmpty(price)) {
            return 1;
        }
        price = price.trim();
        if (!NUMBER.matcher(price).matches()) {
            return 5;
        }
        if (!PACKAGE_BID.matcher(price).matches()) {
            return 6;
        }
        return new BigDecimal(price).compareTo(BigDecimal.valueOf(minBidPrice)) < 0 ? 2 : 0;
    }

    /** 13812345678 gives 138****5678. */
    public static String phoneNoDecode(String phone) {
        return mask(phone, 3, 4);
    }

    /** Keeps the first 3 and the last 4 characters of an ID-card number. */
    public static String IDCardNoDecode(String idCard) {
        return mask(idCard, 3, 4);
    }

    /** Keeps the last 4 digits of a bank card number. */
    public static String cardNoDecode(String cardNo) {
        return mask(cardNo, 0, 4);
    }

    private static String mask(String s, int head, int tail) {
        if (s == null || s.length() <= head + tail) {
            return s;
        }
        StringBuilder sb = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(s.substring(s.length() - tail)).toString();
    }

    /** a/b.jpg with "_middle" gives a/b_middle.jpg; a name with no extension gets the suffix at its end. */
    public static String urlAddSuffix(String url, String suffix) {
        if (url == null) {
            return null;
        }
        int dot = url.lastIndexOf('.');
        return dot > url.lastIndexOf('/') ? url.substring(0, dot) + suffix + url.substring(dot) : url + suffix;
    }

    public static List<String> bytetoArray(String[] items) {
        return items == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(items));
    }
}
