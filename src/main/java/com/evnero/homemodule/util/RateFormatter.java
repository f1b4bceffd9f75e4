package com.evnero.homemodule.util;

import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * The hall's lowest-discount label: the server's rate in tenths ("8.50" shows "8.5折"); text that
 * is no number is shown as it came, none as "".
 */
public class RateFormatter {
    private RateFormatter() {
    }

    public static String formatRate(String rate) {
        if (TextUtils.isEmpty(rate)) {
            return "";
        }
        try {
            return new BigDecimal(rate.trim()).stripTrailingZeros().toPlainString() + "折";
        } catch (NumberFormatException e) {
            return rate;
        }
    }
}
