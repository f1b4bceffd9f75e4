package com.solrino.buyerphone.wheelview;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * The registration month picker of the price check: a year wheel (the last 20 years) and a month wheel (no month
 * after the current one); "确定" writes the month as "yyyy年MM月" into the given text.
 */
public class DateWheelPicker {
    private static final int YEARS = 20;

    public static AlertDialog create(Context context, final TextView target, float density) {
        Calendar now = Calendar.getInstance();
        final int thisYear = now.get(Calendar.YEAR);
        final int thisMonth = now.get(Calendar.MONTH) + 1;
        final NumberPicker year = new NumberPicker(context);
        year.setMinValue(thisYear - YEARS + 1);
        year.setMaxValue(thisYear);
        year.setValue(thisYear);
        final NumberPicker month = new NumberPicker(context);
        month.setMinValue(1);
        month.setMaxValue(thisMonth);
        month.setValue(thisMonth);
        year.setOnValueChangedListener((picker, oldVal, newVal) -> month.setMaxValue(newVal == thisYear ? thisMonth : 12));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        int gap = (int) (24 * density);
        wheels.setPadding(gap, gap / 2, gap, 0);
        wheels.addView(year);
        wheels.addView(month);
        return new AlertDialog.Builder(context)
                .setTitle("上牌时间")
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> target.setText(
                        String.format(Locale.CHINA, "%d年%02d月", year.getValue(), month.getValue())))
                .create();
    }
}
