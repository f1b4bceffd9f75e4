package com.evnero.personalmodule.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.picker.LinkagePicker;

/**
 * The picker of a new viewing time: the hours of the seller's time zone and, when one was agreed,
 * of the negotiated one. A zone is a day "MM-dd" and its hours "HH:mm-HH:mm" (as in "01-05 09:00-12:00"); each
 * whole hour of it is one choice (month, day, "HH:00-HH:00" of that hour), the form the viewing bar sends on.
 */
public class TimeZonePickerHelper {
    private static TimeZonePickerHelper instance;

    private String[] sellerTimeZone;
    private String[] negotiatedTimeZone;

    public static synchronized TimeZonePickerHelper getInstance() {
        if (instance == null) {
            instance = new TimeZonePickerHelper();
        }
        return instance;
    }

    /**
     * A new seller's zone drops the negotiated zone of the car picked before.
     */
    public void setSellerTimeZone(String day, String hours) {
        sellerTimeZone = new String[]{day, hours};
        negotiatedTimeZone = null;
    }

    public void setNegotiatedTimeZone(String day, String hours) {
        negotiatedTimeZone = new String[]{day, hours};
    }

    /**
     * Builds the picker of the zones' hours and shows it.
     */
    public LinkagePicker createPicker(Activity activity) {
        List<String[]> choices = new ArrayList<>();
        addHours(choices, sellerTimeZone);
        addHours(choices, negotiatedTimeZone);
        LinkagePicker picker = new LinkagePicker(activity, choices);
        picker.show();
        return picker;
    }

    private static void addHours(List<String[]> choices, String[] zone) {
        if (zone == null) {
            return;
        }
        String[] monthDay = zone[0].split("-");
        String[] hours = zone[1].split("-");
        if (monthDay.length != 2) {
            return;
        }
        try {
            int start = Integer.parseInt(hours[0].split(":")[0]);
            int end = Integer.parseInt(hours[hours.length - 1].split(":")[0]);
            for (int hour = start; hour < end; hour++) {
                choices.add(new String[]{monthDay[0], monthDay[1],
                        String.format(Locale.CHINA, "%02d:00-%02d:00", hour, hour + 1)});
            }
        } catch (NumberFormatException e) {
            choices.add(new String[]{monthDay[0], monthDay[1], zone[1]});
        }
    }
}
