package com.dortefen.mobile.crm.bussiness.car.displaylib.common.util;

import java.util.Locale;

/**
 * Shows a play position in milliseconds as minutes and seconds, e.g. 65000 as "01:05".
 */
public class TimeCalculateUtil {

    public static String calculateTime(int milliseconds) {
        int seconds = Math.max(0, milliseconds) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
