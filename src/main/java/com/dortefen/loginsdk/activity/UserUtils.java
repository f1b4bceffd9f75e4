package com.dortefen.loginsdk.activity;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * The rules the login screens check user names, phones and passwords by.
 */
public class UserUtils {
    /** A mainland mobile number: 11 digits, starting 13 to 19. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** What a user name may hold: letters, digits, Chinese characters, _ @ . - */
    private static final Pattern NAME_CHARS = Pattern.compile("^[A-Za-z0-9_@.\\-\u4e00-\u9fa5]*$");

    /** Keeps white space out of the user name input. */
    public static final InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)) {
                    if (kept == null) {
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            return kept;
        }
    };

    public static boolean isMobileNum(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** The name holds a character a user name may not. */
    public static boolean hasIllegalCode(String name) {
        return name != null && !NAME_CHARS.matcher(name).matches();
    }

    /** 13812345678 -> 138****5678; other values come back as they are. */
    public static String getPhoneNameWithHidden(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /** Every character follows the one before it up or down by one (123456, fedcba). */
    public static boolean checkStringContinuousChar(String s) {
        if (s == null || s.length() < 2) {
            return false;
        }
        int step = s.charAt(1) - s.charAt(0);
        if (step != 1 && step != -1) {
            return false;
        }
        for (int i = 2; i < s.length(); i++) {
            if (s.charAt(i) - s.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }

    /** One letter or digit repeated (aaaaaa); all underscores is checkStringFormatUnderline's. */
    public static boolean checkStringSameChar(String s) {
        if (s == null || s.length() < 2 || !Character.isLetterOrDigit(s.charAt(0))) {
            return false;
        }
        for (int i = 1; i < s.length(); i++) {
            if (s.charAt(i) != s.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /** Only underscores. */
    public static boolean checkStringFormatUnderline(String s) {
        return s != null && s.matches("^_+$");
    }
}
