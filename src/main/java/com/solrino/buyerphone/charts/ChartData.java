package com.solrino.buyerphone.charts;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One layer of a line/area chart: its series drawn over the categories (x) against the data axis (y, from 0 to
 * its maximum), with its grid, axes, legend and value labels; a layer may be moved sideways (pan offset). It
 * remembers where it drew each point, for findPointAt.
 */
public class ChartData {
    private static final int GRID_LINES = 5;
    private static final float HIT_SLOP = 20f;

    private final Axis dataAxis = new Axis();
    private final Axis categoryAxis = new Axis();
    private final PlotGrid plotGrid = new PlotGrid();
    private final Legend legend = new Legend();
    private volatile List<ChartSeries> seriesList = new ArrayList<ChartSeries>();
    private List<String> categories = new ArrayList<String>();
    private XEnum.PanMode panMode = XEnum.PanMode.HORIZONTAL;
    private XEnum.CrurveLineStyle curveLineStyle = XEnum.CrurveLineStyle.BEELINE;
    private ValueFormatter valueFormatter = new ValueFormatter() {
        @Override
        public String format(Double value) {
            return new DecimalFormat("#0.##").format(value);
        }
    };
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int width, height;
    private int areaAlpha = 255;
    private float panX, panY;
    /** Where the last render drew each point: {series, point, x, y}. */
    private final List<float[]> drawnPoints = new ArrayList<float[]>();

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setPanMode(XEnum.PanMode panMode) {
        this.panMode = panMode;
    }

    public Axis getDataAxis() {
        return dataAxis;
    }

    public Axis getCategoryAxis() {
        return categoryAxis;
    }

    public PlotGrid getPlotGrid() {
        return plotGrid;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setAreaAlpha(int areaAlpha) {
        this.areaAlpha = areaAlpha;
    }

    /** Moves the plot by x (and y, unless the pan mode is horizontal only). */
    public void setPanOffset(float x, float y) {
        panX = x;
        panY = panMode == XEnum.PanMode.HORIZONTAL ? 0 : y;
    }

    public void setCurveLineStyle(XEnum.CrurveLineStyle curveLineStyle) {
        this.curveLineStyle = curveLineStyle;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    /** The chart's size in pixels; 0 draws over the whole canvas. */
    public void setChartSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setSeriesList(List<ChartSeries> seriesList) {
        this.seriesList = seriesList;
    }

    /** The axis maximum, or the series' largest value when none is set. */
    private double top(List<ChartSeries> series) {
        if (dataAxis.max > 0) {
            return dataAxis.max;
        }
        double max = 0;
        for (ChartSeries s : series) {
            for (Double v : s.getDataSet()) {
                max = Math.max(max, v);
            }
        }
        return max > 0 ? max : 1;
    }

    public void render(Canvas canvas) {
        List<ChartSeries> series = seriesList;
        float w = width > 0 ? width : canvas.getWidth();
        float h = height > 0 ? height : canvas.getHeight();
        float left = paddingLeft, top = paddingTop, right = w - paddingRight, bottom = h - paddingBottom;
        if (right <= left || bottom <= top) {
            return;
        }
        Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (plotGrid.visible) {
            line.setColor(Color.rgb(230, 230, 230));
            for (int i = 0; i <= GRID_LINES; i++) {
                float y = bottom - (bottom - top) * i / GRID_LINES;
                canvas.drawLine(left, y, right, y, line);
            }
        }
        line.setColor(Color.rgb(106, 106, 106));
        if (dataAxis.lineVisible) {
            canvas.drawLine(left, top, left, bottom, line);
        }
        double max = top(series);
        float step = (right - left) / Math.max(1, categories.size());
        if (categoryAxis.lineVisible) {
            canvas.drawLine(left, bottom, right, bottom, line);
        }
        for (int i = 0; categoryAxis.tickMarksVisible && i <= categories.size(); i++) {
            canvas.drawLine(left + step * i, bottom, left + step * i, bottom - 6, line);
        }
        synchronized (drawnPoints) {
            drawnPoints.clear();
        }
        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        canvas.translate(panX, panY);
        for (int s = 0; s < series.size(); s++) {
            ChartSeries one = series.get(s);
            List<Double> values = one.getDataSet();
            float[] xs = new float[values.size()];
            float[] ys = new float[values.size()];
            Path path = new Path();
            for (int i = 0; i < values.size(); i++) {
                xs[i] = left + step * i;
                ys[i] = (float) (bottom - (bottom - top) * values.get(i) / max);
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            if (values.isEmpty()) {
                continue;
            }
            if (Color.alpha(one.getAreaColor()) != 0 && values.size() > 1) {
                Path area = new Path(path);
                area.lineTo(xs[xs.length - 1], bottom);
                area.lineTo(xs[0], bottom);
                area.close();
                Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
                fill.setColor(one.getAreaColor());
                fill.setAlpha(areaAlpha * Color.alpha(one.getAreaColor()) / 255);
                canvas.drawPath(area, fill);
            }
            Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
            stroke.setStyle(Paint.Style.STROKE);
            stroke.setStrokeWidth(3);
            stroke.setColor(one.getLineColor());
            canvas.drawPath(path, stroke);
            for (int i = 0; i < values.size(); i++) {
                synchronized (drawnPoints) {
                    drawnPoints.add(new float[]{s, i, xs[i] + panX, ys[i] + panY});
                }
                if (one.isDotVisible() && one.getDotRadius() > 0) {
                    canvas.drawCircle(xs[i], ys[i], one.getDotRadius(), one.getDotOptions().getFillPaint());
                    if (one.getDotStyle() == XEnum.DotStyle.RING) {
                        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
                        ring.setStyle(Paint.Style.STROKE);
                        ring.setStrokeWidth(2);
                        ring.setColor(one.getDotOptions().getBorder().getBorderColor());
                        canvas.drawCircle(xs[i], ys[i], one.getDotRadius(), ring);
                    }
                }
                if (one.isLabelVisible()) {
                    String text = valueFormatter.format(values.get(i));
                    Paint label = one.getLabelPaint();
                    canvas.drawText(text, xs[i] - label.measureText(text) / 2,
                            ys[i] - one.getDotRadius() - one.getLabelOptions().getOffsetY(), label);
                }
            }
        }
        canvas.restore();
        if (legend.visible) {
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setTextSize(24);
            float x = left;
            for (ChartSeries one : series) {
                if (one.getLabel() != null && one.getLabel().length() > 0) {
                    text.setColor(one.getLineColor());
                    canvas.drawText(one.getLabel(), x, top + 24, text);
                    x += text.measureText(one.getLabel()) + 24;
                }
            }
        }
    }

    /** The point the last render drew nearest to (x, y) within a finger's reach, or null. */
    public PointHit findPointAt(float x, float y) {
        float[] best = null;
        double bestDistance = Double.MAX_VALUE;
        List<ChartSeries> series = seriesList;
        synchronized (drawnPoints) {
            for (float[] p : drawnPoints) {
                double d = Math.hypot(p[2] - x, p[3] - y);
                ChartSeries one = series.size() > (int) p[0] ? series.get((int) p[0]) : null;
                if (one == null || one.getDataSet().size() <= (int) p[1]) {
                    continue;
                }
                float reach = Math.max(HIT_SLOP, one == null ? 0 : one.getDotRadius());
                if (d <= reach && d < bestDistance) {
                    best = p;
                    bestDistance = d;
                }
            }
        }
        if (best == null) {
            return null;
        }
        int s = (int) best[0], i = (int) best[1];
        return new PointHit(s, i, series.get(s).getDataSet().get(i));
    }

    /** An axis: its top value (the data axis) and whether its line and tick marks show. */
    public static class Axis {
        private double max;
        private boolean lineVisible = true;
        private boolean tickMarksVisible = true;

        public void setAxisMax(double max) {
            this.max = max;
        }

        public void hideAxisLine() {
            lineVisible = false;
        }

        public void hideTickMarks() {
            tickMarksVisible = false;
        }
    }

    /** The grid's horizontal lines behind the plot. */
    public static class PlotGrid {
        private boolean visible;

        public void showGrid() {
            visible = true;
        }
    }

    /** The series' names above the plot. */
    public static class Legend {
        private boolean visible;

        public void show() {
            visible = true;
        }
    }
}
