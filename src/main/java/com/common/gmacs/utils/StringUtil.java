/*
 * Static string helpers: MD5 hex digests, first-letter indexing, and shared regex patterns for
 * links, phone numbers, bracketed emoji tags, log commands and ids. They also cover
 * case-insensitive substring search, clock-time formatting, number parsing that falls back to
 * zero, a local IPv4 lookup and a character-range test. The patterns are compiled once at class
 * load and handed out through getters, so callers share the same immutable Pattern instances.
 */
package com.common.gmacs.utils;

import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.Formatter;
import java.util.regex.Pattern;

public class StringUtil {
    /**
     * The scheme is optional, so bare host-like text such as "example.com/path" also matches; the
     * last dotted part before an optional port must be 2 or 3 letters.
     */
    private static final Pattern urlPattern = Pattern.compile(
            "([Hh][Tt][Tt][Pp]([Ss])?(://))?" +
                    "[a-zA-Z0-9\\-.]+" +
                    "\\.[a-zA-Z]{2,3}(:[a-zA-Z0-9]*)?[?([a-zA-Z0-9\\-._?'/+&amp;%$#=~])]*");
    /**
     * With find(), the first alternative that matches at a position wins, so the short fixed codes
     * listed first take precedence over the longer landline and mobile forms listed after them.
     */
    private static final Pattern numberPattern =
            Pattern.compile("(10[3|8])|(11[^18])|(12([^345]))|(16[^247])|(17[^1589])|(18[0459])"
                                    + "|(19[89])|100(00|01|10|29|50|86)|(1118[35])|(11[68]114)"
                                    + "|(11888)|(12122)|(123[012368]\\d)|(125[38]0)|(95[013]\\d{2})"
                                    + "|(955\\d{2})|(1010|9510|9616)\\d{4}|400[016789]\\d{6}"
                                    + "|((0\\d{2,3}-?)?[2-9][0-9]{6,7}(-[0-9]{1,4})?)"
                                    + "|((\\+\\d{2})?13[0-9]-?\\d{4}-?\\d{4})"
                                    + "|((\\+\\d{2})?14[57]-?\\d{4}-?\\d{4})"
                                    + "|((\\+\\d{2})?15[^4]-?\\d{4}-?\\d{4})"
                                    + "|((\\+\\d{2})?17[^2459]-?\\d{4}-?\\d{4})"
                                    + "|((\\+\\d{2})?18[0-9]-?\\d{4}-?\\d{4})");
    /**
     * Every part is optional, so this pattern also matches the empty string, and find() can
     * succeed with a zero-length match at any position.
     */
    private static final Pattern phonePattern = Pattern.compile("(\\+\\d{2})?\\d*-?(\\d*-?)?\\d*");

    /**
     * Matches one to three characters inside square brackets, such as "[ab]"; "." does not match
     * line terminators by default.
     */
    private static final Pattern emojiPattern = Pattern.compile("\\[.{1,3}]");

    /**
     * Group 1 holds view or upload, and groups 3 and 4 hold the optional numbers. For example,
     * "*#58#:uploadlog:1:20" gives "upload", "1" and "20".
     */
    private static final Pattern logPattern = Pattern.compile("\\*#58#:(view|upload)log(:(\\d+):(\\d+))?");

    /**
     * Anchored at the start of input: a prefix ending in "P:", or exactly "ZP_", followed by
     * uppercase hex digits.
     */
    private static final Pattern sXIdPattern = Pattern.compile("(^((.+P:)|(ZP_))[0-9A-F]+){1,128}");


    /**
     * Null or empty input gives "" rather than a digest. getBytes uses the platform default
     * charset, so non-ASCII text hashes according to that charset. If MD5 is unavailable, the
     * input itself is returned.
     */
    public static String MD5(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String result = s;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bytes = messageDigest.digest(s.getBytes());
            result = bytesToHex(bytes);
        } catch (NoSuchAlgorithmException se) {
            se.printStackTrace();
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder md5str = new StringBuilder("");
        if (bytes != null && bytes.length > 0) {
            int digital;
            for (int i = 0; i < bytes.length; i++) {
                digital = bytes[i];
                // Adding 256 turns a negative signed byte into its 0–255 value, so -1 becomes 255
                // and then "ff". Values under 16 get a leading "0", so each byte yields two hex
                // digits, 32 characters for an MD5 digest.
                if (digital < 0) { digital += 256; }
                if (digital < 16) { md5str.append("0"); }
                md5str.append(Integer.toHexString(digital));
            }
        } else {
            return null;
        }
        return md5str.toString();
    }

    /**
     * Returns the uppercased first character only if it is A–Z, otherwise "#"; for example, "bob"
     * gives "B", "3d" gives "#", and null or "" give "#".
     */
    public static String getAlpha(String str) {
        if (TextUtils.isEmpty(str)) {
            return "#";
        }
        String sortStr = str.substring(0, 1).toUpperCase();
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    public static Pattern getUrlPattern() {
        return urlPattern;
    }

    public static Pattern getNumberPattern() {
        return numberPattern;
    }

    public static Pattern getPhonePattern() {
        return phonePattern;
    }

    public static Pattern getEmojiPattern() {
        return emojiPattern;
    }

    public static Pattern getLogPattern() {
        return logPattern;
    }

    public static Pattern getsXIdPattern() {
        return sXIdPattern;
    }

    /**
     * Finds case-insensitive occurrences of subString and returns their start indices, or null
     * when there are none. It stops after 256 matches, since count runs 0 to 255. The array starts
     * with one slot, doubles when full, and is trimmed to the exact count. For example, "aAa" with
     * "a" gives [0, 1, 2].
     */
    public static int[] getAllIndex(String srcString, String subString) {
        // 步长取原始子串的长度
        int subLength = subString.length();
        srcString = srcString.toLowerCase();
        subString = subString.toLowerCase();
        int index = -1;
        int[] result = null;
        int count = 0;
        while (count <= 255) {
            index = srcString.indexOf(subString, index + 1);
            if (index == -1) {
                break;
            }
            if (result == null) {
                result = new int[1];
            } else if (result.length == count) {
                int[] newResult = new int[result.length << 1];
                System.arraycopy(result, 0, newResult, 0, result.length);
                result = newResult;
            }
            result[count] = index;
            // Resuming one past index + subLength - 1 continues right after the match, so matches
            // never overlap: "aaaa" with "aa" gives [0, 2].
            index = index + subLength - 1;
            count++;
        }
        // 去除不需要的空间
        if (result != null && count < result.length) {
            int[] newResult = new int[count];
            System.arraycopy(result, 0, newResult, 0, count);
            result = newResult;
        }
        return result;
    }

    /**
     * For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds, giving "01:02:05", while 125
     * gives "02:05"; the hour field appears only when non-zero.
     */
    public static String secondsToClockTime(int seconds) {
        int seconds1 = seconds % 60;
        int minutes = ((seconds / 60) % 60);
        int hours = (seconds / 3600);
        Formatter formatter = null;
        try {
            formatter = new Formatter();
            if (hours > 0) {
                return formatter.format("%02d:%02d:%02d", hours, minutes, seconds1).toString();
            } else {
                return formatter.format("%02d:%02d", minutes, seconds1).toString();
            }
        } finally {
            // The finally block runs after the formatted string for the return has been built, so
            // closing cannot lose the result.
            CloseUtil.closeQuietly(formatter);
        }
    }

    /**
     * Differs from getAlpha: empty input gives "" instead of "#", and only ASCII letters are
     * tested directly on the first char.
     */
    public static String getFirstLetter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        char c = str.charAt(0);

        if ('a' <= c && c <= 'z') {
            return str.substring(0, 1).toUpperCase();
        } else if ('A' <= c && c <= 'Z') {
            return str.substring(0, 1);
        }
        // 其他字符
        return "#";
    }

    /**
     * Any failure, including null, non-numeric or out-of-range text, prints the stack trace and
     * returns 0, so a failed parse looks like "0"; the three parsers below work the same way.
     */
    public static int parseInt(String str) {
        int i = 0;
        try {
            i = Integer.parseInt(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public static long parseLong(String str) {
        long i = 0;
        try {
            i = Long.parseLong(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    public static float parseFloat(String str) {
        float f = 0F;
        try {
            f = Float.parseFloat(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    public static double parseDouble(String str) {
        double f = 0D;
        try {
            f = Double.parseDouble(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order, or a single
     * space when none is found or the lookup throws.
     */
    public static String getIpAddressString() {
        try {
            Enumeration<NetworkInterface> enNetI =
                    NetworkInterface
                            .getNetworkInterfaces();
            while (enNetI.hasMoreElements()) {
                NetworkInterface netI = enNetI
                        .nextElement();
                Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (inetAddress instanceof Inet4Address) {
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return " ";
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // For a char the result is true only for control characters below 0x20 other than NUL,
        // tab, LF and CR, for surrogate halves 0xD800–0xDFFF, and for 0xFFFE and 0xFFFF. A
        // character outside the BMP is therefore detected by testing either half of its surrogate
        // pair: 0xD83D gives true, while 'A' gives false.
        return (codePoint != 0x0) &&
                       (codePoint != 0x9) &&
                       (codePoint != 0xA) &&
                       (codePoint != 0xD) &&
                       ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
                       ((codePoint < 0xE000) || (codePoint > 0xFFFD)) &&
                       ((codePoint < 0x10000) || (codePoint > 0x10FFFF));
    }

    /**
     * null becomes "", and any other string is returned unchanged.
     */
    public static String replaceNull(String str){
        if(str == null){
            return "";
        }
        return str;
    }
}
