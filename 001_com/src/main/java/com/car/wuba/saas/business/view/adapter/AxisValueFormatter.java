package com.car.wuba.saas.business.view.adapter;

import android.util.Log;

import car.wuba.saas.ui.charting.charts.BarLineChartBase;
import car.wuba.saas.ui.charting.formatter.ValueFormatter;

import com.car.wuba.saas.business.model.StatisticsItemBean;

import java.util.List;

public class AxisValueFormatter extends ValueFormatter {

    private final BarLineChartBase<?> chart;

    List<StatisticsItemBean> itemList;

    public AxisValueFormatter(BarLineChartBase<?> chart, List<StatisticsItemBean> itemList) {
        this.chart = chart;
        this.itemList = itemList;
    }

    int index = 1;

    @Override
    public String getFormattedValue(float value) {
        String text = "";
        // Labels alternate by call count, not by value: calls 1, 3, 5 get a date and calls 2, 4, 6
        // get an empty string. The counter never resets, so a redraw can shift which ticks are
        // labelled.
        if (index % 2 != 0) {
            // The axis value is cast straight to a list index, so 2.7 reads item 2. A value below
            // zero or at least itemList.size() throws.
            text = itemList.get((int) value).getDate();
        }
        index++;
        Log.d("AxisValueFormatter", text);
        return  text;
    }

}
