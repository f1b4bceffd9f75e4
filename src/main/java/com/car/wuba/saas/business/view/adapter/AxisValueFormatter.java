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
        // Labels alternate by axis value: even indices get a date and odd indices get an empty
        // string, so the labelled ticks stay the same across redraws.
        if (((int) value) % 2 == 0) {
            // The axis value is cast straight to a list index, so 2.7 reads item 2. A value below
            // zero or at least itemList.size() throws.
            text = itemList.get((int) value).getDate();
        }
        index++;
        Log.d("AxisValueFormatter", text);
        return  text;
    }

}
