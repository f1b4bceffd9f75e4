package com.solrino.buyerphone.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.solrino.buyerphone.ui.UiAssessment;

import java.util.ArrayList;
import java.util.List;

/**
 * The price check's stock chart: one bar a month for the stock counts of UiAssessment.stockValues (hundreds of cars),
 * against UiAssessment.maxStock, each bar with its count above it; a month with no stock has no bar (the result
 * page writes its "0").
 */
public class BarChartView extends DemoView {
    private final List<Double> values = new ArrayList<Double>();
    private final double max;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChartView(Context context) {
        this(context, null);
    }

    public BarChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        values.addAll(UiAssessment.stockValues);
        double top = UiAssessment.maxStock;
        for (Double v : values) {
            top = Math.max(top, v);
        }
        max = top;
        barPaint.setColor(Color.parseColor("#00a8fd"));
        textPaint.setColor(Color.rgb(106, 106, 106));
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void drawChart(Canvas canvas) {
        if (values.isEmpty() || max <= 0) {
            return;
        }
        float slot = (float) getWidth() / values.size();
        float textHeight = textPaint.getTextSize();
        float plot = getHeight() - textHeight;
        for (int i = 0; i < values.size(); i++) {
            double value = values.get(i);
            if (value <= 0) {
                continue;
            }
            float barTop = (float) (getHeight() - plot * value / max);
            canvas.drawRect(slot * i + slot / 4, barTop, slot * (i + 1) - slot / 4, getHeight(), barPaint);
            String count = String.valueOf(Math.round(value * 100));
            canvas.drawText(count, slot * i + (slot - textPaint.measureText(count)) / 2, barTop - 4, textPaint);
        }
    }
}
