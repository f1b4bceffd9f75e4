/*
 * Draws an animated comparison of two price series read from the static lists
 * UiAssessment.b2cPrices and b2bPrices, each expected to hold nine entries, over an axis of empty
 * category labels. Construction picks text size and label offsets from screen density, copies the
 * prices into four source series, configures four stacked ChartData layers and starts a background
 * thread. That thread grows each layer one point every 40 ms, swapping in a fresh series list
 * under the view's lock, which drawChart also holds while rendering, and then clears the static
 * lists. The third and fourth layers mark only the fifth price of each series. A tap released on
 * the first layer is mapped back to a value in the source series and shown in a toast.
 */
package com.solrino.buyerphone.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.Toast;

import com.solrino.buyerphone.ui.UiAssessment;
import com.solrino.library.util.AppLog;

import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

public class AreaChartView extends DemoView implements Runnable {
    /**
     * drawChart renders the four layers in this order, so later layers paint over earlier ones.
     * Only firstLayer shows the grid and answers hit queries.
     */
    private ChartData firstLayer = new ChartData();
    private ChartData secondLayer = new ChartData();
    private ChartData thirdLayer = new ChartData();
    private ChartData fourthLayer = new ChartData();
    /**
     * These are Y offsets for value labels: the first and third layers use topOffset, and the
     * second and fourth use bottomOffset. Both stay 0 when initDensityMetrics does not list the
     * screen density.
     */
    private float topOffset;
    private float bottomOffset;
    private float density;
    /**
     * Fixed chart size and label text size chosen by density. A value of 0 means the density was
     * not listed, and onSizeChanged then falls back to the real view size.
     */
    private int WIDTH;
    private int HEIGHT;
    private int TEXT;
    /**
     * Eight empty category labels, filled by buildXLabels before configureLayers hands the same
     * list to every layer.
     */
    private LinkedList<String> xLabels = new LinkedList<String>();
    /**
     * Source data for the animation, indexed 0 to 3 to match the first to fourth layer.
     * drawSeriesFrames reads entry n, and onPointSelected looks up the tapped series here.
     */
    private LinkedList<ChartSeries> seriesList = new LinkedList<ChartSeries>();

    /**
     * Constructor.
     *
     * @param context
     * the parent context
     */
    public AreaChartView(Context context) {
        super(context);
        initView();
    }

    public AreaChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AreaChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Order matters. Density values and labels must exist before the layers are configured, and
     * seriesList must be filled before the thread starts, because run reads it straight away
     * without waiting.
     */
    private void initView() {
        initDensityMetrics();
        buildXLabels();
        buildSeries();
        configureLayers();
        new Thread(this).start();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // resize charts
        super.onSizeChanged(w, h, oldw, oldh);
        // Uses the density-based fixed size. For an unlisted density, WIDTH and HEIGHT are
        // still 0, so w and h are used instead.
        int width = WIDTH != 0 ? WIDTH : w;
        int height = HEIGHT != 0 ? HEIGHT : h;
        firstLayer.setChartSize(width, height);
        secondLayer.setChartSize(width, height);
        thirdLayer.setChartSize(width, height);
        fourthLayer.setChartSize(width, height);
    }

    /**
     * Configurate chart.
     */
    private void configureLayers() {
        // An exception stops configuration at the failing layer, so the later layers keep their
        // defaults and the error is only logged.
        try {
            configureLayer(firstLayer);
            configureLayer(secondLayer);
            configureLayer(thirdLayer);
            configureLayer(fourthLayer);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e("AreaCharView", e.toString());
        }

    }

    /**
     * Each layer gets the same setup, including UiAssessment.maxPrice as the axis maximum, so the
     * stacked layers share one vertical scale. Only the grid differs between layers.
     */
    private void configureLayer(ChartData layer) {
        layer.setPadding(0, 0, 0, 0);
        layer.setCategories(xLabels);
        layer.setPanMode(XEnum.PanMode.HORIZONTAL);
        // Y labels
        layer.getDataAxis().setAxisMax(UiAssessment.maxPrice);
        if (layer == firstLayer) {
            layer.getPlotGrid().showGrid();
        }
        layer.getDataAxis().hideAxisLine();
        layer.getDataAxis().hideTickMarks();
        layer.getCategoryAxis().hideAxisLine();
        layer.getCategoryAxis().hideTickMarks();
        layer.setAreaAlpha(210);
        layer.getLegend().show();

        // start offset from the first non-zero price
        int chartIndex = -72;
        // Each zero price before the first non-zero one shifts the pan by 142. If index 2 is the
        // first non-zero price, the offset is 2 × 142 − 72 = 212; if all nine prices are zero, it
        // stays −72. With fewer than nine prices, get throws, and the exception ends
        // configureLayers for this layer and the ones after it.
        for (int i = 0; i < 9; i++) {
            if (UiAssessment.b2cPrices.get(i) != 0) {
                chartIndex = i * 142 - 72;
                break;
            }
        }
        layer.setPanOffset(chartIndex, 0);
        layer.setCurveLineStyle(XEnum.CrurveLineStyle.BEELINE);

        // Formats values with two decimals and at least one integer digit: 0.5 gives "0.50" and
        // 1234.567 gives "1234.57".
        layer.setValueFormatter(new ValueFormatter() {

            @Override
            public String format(Double value) {
                DecimalFormat df = new DecimalFormat("#0.00");
                return df.format(value).toString();
            }
        });
    }

    /**
     * Each inner list is built only when its price list has exactly nine entries. Otherwise it
     * stays empty, and the third or fourth layer animates no points.
     */
    private void buildSeries() {
        List<Double> innerUpPoints = new LinkedList<Double>();
        if (UiAssessment.b2cPrices.size() == 9) {
            // Adds one −100 placeholder per non-zero price among the first four, then the fifth
            // price. The animation drops zeros but keeps −100, so the fifth price lands at the
            // same drawn position as in the full series. For example, prices 0, 0, 3, 4, 5… give
            // −100, −100, 5, so 5 is drawn third in both.
            for (int i = 0; i < 4; i++) {
                if (UiAssessment.b2cPrices.get(i) != 0) {
                    innerUpPoints.add(-100D);
                }
            }
            innerUpPoints.add(UiAssessment.b2cPrices.get(4));
        }

        List<Double> innerDownPoints = new LinkedList<Double>();
        if (UiAssessment.b2bPrices.size() == 9) {
            for (int i = 0; i < 4; i++) {
                if (UiAssessment.b2bPrices.get(i) != 0) {
                    innerDownPoints.add(-100D);
                }
            }
            innerDownPoints.add(UiAssessment.b2bPrices.get(4));
        }

        // first layer to show
        ChartSeries seriesOne = new ChartSeries("",
                new LinkedList<Double>(UiAssessment.b2cPrices), Color.parseColor("#00a8fd"),
                Color.parseColor("#daf2ff"), Color.parseColor("#FFFFFF"));
        // second layer to show
        ChartSeries seriesTwo = new ChartSeries("",
                new LinkedList<Double>(UiAssessment.b2bPrices), Color.parseColor("#ff8400"),
                Color.parseColor("#00000000"), Color.parseColor("#00000000"));
        // third layer to show
        ChartSeries seriesThree = new ChartSeries("", innerUpPoints,
                Color.parseColor("#00000000"), Color.parseColor("#00000000"),
                Color.parseColor("#00000000"));
        // 4th layer
        ChartSeries seriesFour = new ChartSeries("", innerDownPoints,
                Color.parseColor("#00000000"), Color.parseColor("#00000000"),
                Color.parseColor("#00000000"));
        // seriesOne and seriesTwo hold copies of the static lists, so the clear at the end of
        // animateSeries leaves these series intact for onPointSelected.
        seriesList.add(seriesOne);
        seriesList.add(seriesTwo);
        seriesList.add(seriesThree);
        seriesList.add(seriesFour);
    }

    /**
     * Builds empty axis X labels.
     */
    private void buildXLabels() {

        for (int i = 0; i < 8; i++) {
            xLabels.add("");
        }

    }

    /**
     * The real drawing stuff.
     */
    @Override
    public void drawChart(Canvas canvas) {

        // render and draw the chart
        try {
            // Holds the same lock as the setSeriesList call in drawSeriesFrames, so a layer's
            // series list is never swapped in the middle of a render. An exception is only logged,
            // and any layers already rendered stay on the canvas.
            synchronized (this) {
                firstLayer.render(canvas);
                secondLayer.render(canvas);
                thirdLayer.render(canvas);
                fourthLayer.render(canvas);
            }
        } catch (Exception e) {
            AppLog.e("AreaCharView", e.toString());
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returns true for every event, so the view keeps receiving the rest of the gesture; that
        // is what lets ACTION_UP arrive here.
        super.onTouchEvent(e);
        // handle user interaction on chart
        if (e.getAction() == MotionEvent.ACTION_UP) {
            onPointSelected(e.getX(), e.getY());
        }
        return true;
    }


    /**
     * Only firstLayer is hit-tested. Its series list holds the single series built from seriesList
     * entry 0, and the hit's series index is applied to seriesList directly.
     */
    private void onPointSelected(float x, float y) {
        // query chart state
        PointHit pointHit = firstLayer.findPointAt(x, y);
        if (pointHit == null)
            return;
        // find out which point has been selected
        ChartSeries tappedSeries = seriesList.get(pointHit.getSeriesIndex());
        // The hit's point index counts only drawn, non-zero points, so toDataIndex converts it
        // back to a position in the full list, which still contains zeros.
        Double pointValue = tappedSeries.getPointValues().get(
                toDataIndex(tappedSeries.getPointValues(), pointHit.getPointIndex()));
        // show a toast with some info on the point
        Toast.makeText(
                getContext(),
                pointHit.getDescription() +
                        " Key:" + tappedSeries.getKey() +
                        " Label:" + tappedSeries.getLabel() + " Current Value:" + Double.toString(pointValue),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the position of the drawnIndex-th non-zero value, counting from 0. For 0, 0, 7, 8
     * with drawnIndex 1, k=2 makes seen 0, then k=3 makes seen 1 and returns 3. seen advances only
     * on non-zero values, because && skips ++seen otherwise. If there are too few non-zero values,
     * drawnIndex is returned unchanged.
     */
    private static int toDataIndex(List<?> values, int drawnIndex) {
        int seen = -1;
        for (int k = 0; k < values.size(); k++) {
            if (((Double) values.get(k)).doubleValue() != 0.0 && ++seen == drawnIndex) {
                return k;
            }
        }
        return drawnIndex;
    }

    /**
     * Runs on the thread started by initView. Any exception, including an interrupted sleep, ends
     * the animation and only restores the interrupt flag.
     */
    @Override
    public void run() {
        try {
            animateSeries();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Animates the four series one point at a time.
     */
    private void animateSeries() {
        try {
            // The one-second pause delays the first frame. The layers then animate strictly one
            // after another, so each starts only after the previous one has all its points.
            Thread.sleep(1000);
            // The last three arguments map to panLabelUnitsColor (dot fill), lineWidth (dot border
            // colour) and radius. The full series get a pale fill, a coloured border and radius 9;
            // the single-point layers get a coloured fill, a white border and radius 12.
            drawSeriesFrames(0,
                    Color.parseColor("#00a8fd"),
                    Color.parseColor("#daf2ff"),
                    Color.parseColor("#FFFFFF"), firstLayer,
                    Color.rgb(106, 106, 106),
                    topOffset,
                    Color.parseColor("#F9FAFA"),
                    Color.parseColor("#00a8fd"),
                    9);
            drawSeriesFrames(1,
                    Color.parseColor("#ff8400"),
                    Color.parseColor("#00000000"),
                    Color.parseColor("#00000000"), secondLayer,
                    Color.rgb(106, 106, 106),
                    bottomOffset,
                    Color.parseColor("#F9FAFA"),
                    Color.parseColor("#ff8400"),
                    9);
            drawSeriesFrames(2,
                    Color.parseColor("#00000000"),
                    Color.parseColor("#00000000"),
                    Color.parseColor("#00000000"), thirdLayer,
                    Color.rgb(106, 106, 106),
                    topOffset,
                    Color.parseColor("#00a8fd"),
                    Color.parseColor("#FFFFFF"),
                    12);
            drawSeriesFrames(3,
                    Color.parseColor("#00000000"),
                    Color.parseColor("#00000000"),
                    Color.parseColor("#00000000"), fourthLayer,
                    Color.rgb(106, 106, 106),
                    bottomOffset,
                    Color.parseColor("#ff8400"),
                    Color.parseColor("#FFFFFF"),
                    12);
            // This runs only if all four animations finish without an exception. A view created
            // afterwards reads empty lists: buildSeries leaves the inner series empty and
            // configureLayer's first get throws.
            UiAssessment.b2cPrices.clear();
            UiAssessment.b2bPrices.clear();
        } catch (Exception e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Adds one source value per frame: frame i shows the non-zero values among the first i+1,
     * wrapped in a new single-series list. For 0, 0, 5, 6 the frames show nothing, nothing, 5,
     * then 5 and 6, so a zero gives a repeated frame. Nine values take about 9 × 40 = 360 ms. An
     * interrupt during the sleep ends the method with InterruptedException.
     */
    private void drawSeriesFrames(int n, int lineColor,
            int areaColor, int dotColor,
            ChartData charOne, int axisYXLabelsColor,
                          float label, int panLabelUnitsColor, int lineWidth, int radius) throws InterruptedException {
        // the series we are adding points to
        ChartSeries seriesGreen = seriesList.get(n);
        // "render" the series with some pause
        for (int i = 0; i < seriesGreen.getDataSet().size(); i++) {
            Thread.sleep(40);
            // list of current items
            List<ChartSeries> green;
            List<Double> updatedValues = new LinkedList<Double>();
            // Zeros are skipped here, so they are never drawn; this is why onPointSelected must
            // map indices back through toDataIndex.
            for (int j = 0; j <= i; j++) {
                if (seriesGreen.getDataSet().get(j).doubleValue() != 0.0) {
                    updatedValues.add(seriesGreen.getDataSet().get(j));
                }
            }
            // A new series and list are built each frame, so nothing already handed to the layer
            // is changed outside the lock while drawChart may be reading it.
            ChartSeries myChartSeries = new ChartSeries("",
                    updatedValues, lineColor, areaColor, dotColor);
            myChartSeries.setDotStyle(XEnum.DotStyle.RING);
            myChartSeries.setLabelVisible(true);
            myChartSeries.getLabelPaint().setColor(axisYXLabelsColor);
            // TEXT is 0 when the density is not listed in initDensityMetrics.
            myChartSeries.getLabelPaint().setTextSize(TEXT);
            myChartSeries.setDotRadius(radius);
            myChartSeries.setDotVisible(true);
            myChartSeries.getLabelOptions().setBoxStyle(XEnum.LabelBoxStyle.TEXT);
            myChartSeries.getLabelOptions().setOffsetY(label);
            myChartSeries.getDotOptions().getFillPaint().setColor(panLabelUnitsColor);
            myChartSeries.getDotOptions().getBorder().setBorderColor(lineWidth);
            green = new LinkedList<ChartSeries>();
            green.add(myChartSeries);
            // add series to a list
            synchronized (this) {
                // The swap is the only step done under the lock, which keeps the animation
                // thread's hold on it short.
                charOne.setSeriesList(green);
            }
            // finally re-draw
            postInvalidate();

        }
    }

    /**
     * initialization density
     */
    private void initDensityMetrics() {
        new DisplayMetrics();
        density = getResources().getDisplayMetrics().density;
        AppLog.e("qqqqqqqqqqqqqqqqqqqqqqqqqq", String.valueOf(density));
        // Uses exact float comparison, so only densities 4.0, 3.0, 2.75, 2.0 and 1.5 match. Any
        // other density, such as 1.0 or 3.5, leaves the offsets, WIDTH, HEIGHT and TEXT at 0.
        if (density == 4.0) {
            topOffset = 38f;
            bottomOffset = -70f;
            WIDTH = 1280;
            HEIGHT = 730;
            TEXT = 36;
        } else if(density == 3.0) {
            topOffset = 30f;
            bottomOffset = -60f;
            WIDTH = 990;
            HEIGHT = 548;
            TEXT = 28;
        } else if(density == 2.75) {
            topOffset = 25f;
            bottomOffset = -50f;
            WIDTH = 914;
            HEIGHT = 504;
            TEXT = 26;
        } else if(density == 2.0) {
            topOffset = 20f;
            bottomOffset = -50f;
            WIDTH = 700;
            HEIGHT = 364;
            TEXT = 24;
        } else if(density == 1.5) {
            topOffset = 15f;
            bottomOffset = -40f;
            WIDTH = 499;
            HEIGHT = 275;
            TEXT = 22;
        }
    }
}
