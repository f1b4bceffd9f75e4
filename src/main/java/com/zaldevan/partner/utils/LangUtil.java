package com.zaldevan.partner.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * String helpers of the partner screens.
 */
public class LangUtil {

    public static boolean isStrNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * An amount of yuan with two decimals; what is no number is shown as it came, null as 0.00.
     */
    public static String formatString(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        try {
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }
}
