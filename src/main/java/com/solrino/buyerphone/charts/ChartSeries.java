package com.solrino.buyerphone.charts;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a chart: its values (a copy of those given), the colours of its line, of the area under it and of its
 * dots, and how its dots and value labels are drawn.
 */
public class ChartSeries {
    private final String key;
    private final List<Double> values;
    private final int lineColor;
    private final int areaColor;
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final LabelOptions labelOptions = new LabelOptions();
    private final DotOptions dotOptions = new DotOptions();
    private XEnum.DotStyle dotStyle;
    private boolean labelVisible;
    private boolean dotVisible;
    private int dotRadius;

    public ChartSeries(String key, List<Double> values, int lineColor, int areaColor, int dotColor) {
        this.key = key;
        this.values = new ArrayList<Double>(values);
        this.lineColor = lineColor;
        this.areaColor = areaColor;
        dotOptions.fillPaint.setColor(dotColor);
    }

    public String getKey() {
        return key;
    }

    /** The name the legend shows: the key. */
    public String getLabel() {
        return key;
    }

    public List<Double> getDataSet() {
        return values;
    }

    public List<Double> getPointValues() {
        return values;
    }

    int getLineColor() {
        return lineColor;
    }

    int getAreaColor() {
        return areaColor;
    }

    public void setDotStyle(XEnum.DotStyle dotStyle) {
        this.dotStyle = dotStyle;
    }

    XEnum.DotStyle getDotStyle() {
        return dotStyle;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    boolean isLabelVisible() {
        return labelVisible;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public void setDotRadius(int dotRadius) {
        this.dotRadius = dotRadius;
    }

    int getDotRadius() {
        return dotRadius;
    }

    public void setDotVisible(boolean dotVisible) {
        this.dotVisible = dotVisible;
    }

    boolean isDotVisible() {
        return dotVisible;
    }

    public LabelOptions getLabelOptions() {
        return labelOptions;
    }

    public DotOptions getDotOptions() {
        return dotOptions;
    }

    /** Where a value label stands: its frame and how far above its point. */
    public static class LabelOptions {
        private XEnum.LabelBoxStyle boxStyle = XEnum.LabelBoxStyle.TEXT;
        private float offsetY;

        public void setBoxStyle(XEnum.LabelBoxStyle boxStyle) {
            this.boxStyle = boxStyle;
        }

        public void setOffsetY(float offsetY) {
            this.offsetY = offsetY;
        }

        float getOffsetY() {
            return offsetY;
        }
    }

    /** A dot's inside and its border. */
    public static class DotOptions {
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Border border = new Border();

        public Paint getFillPaint() {
            return fillPaint;
        }

        public Border getBorder() {
            return border;
        }
    }

    /** A dot's border: its colour. */
    public static class Border {
        private int borderColor = Color.TRANSPARENT;

        public void setBorderColor(int borderColor) {
            this.borderColor = borderColor;
        }

        int getBorderColor() {
            return borderColor;
        }
    }
}
