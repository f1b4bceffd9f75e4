/*
 * Draws a bar chart of StatisticsItemBean totals on a BarChart and handles bar selection. setDatas
 * must run first to fill the internal list. showChart then stores the chart, configures both axes,
 * the marker and the animation from that list, and ends by calling setData to build or refresh the
 * bar entries. setData also reads the chart field that showChart sets. The instance registers
 * itself as the chart's selection listener, and onValueSelected only logs the selected bar's
 * geometry.
 */
package com.car.wuba.saas.business.view.adapter;

import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.RectF;
import android.util.Log;

import androidx.core.content.ContextCompat;

import car.wuba.saas.tools.DensityUtil;
import car.wuba.saas.ui.charting.charts.BarChart;
import car.wuba.saas.ui.charting.components.XAxis;
import car.wuba.saas.ui.charting.components.YAxis;
import car.wuba.saas.ui.charting.data.BarData;
import car.wuba.saas.ui.charting.data.BarDataSet;
import car.wuba.saas.ui.charting.data.BarEntry;
import car.wuba.saas.ui.charting.data.Entry;
import car.wuba.saas.ui.charting.highlight.Highlight;
import car.wuba.saas.ui.charting.listener.OnChartValueSelectedListener;
import car.wuba.saas.ui.charting.model.GradientColor;
import car.wuba.saas.ui.charting.utils.MPPointF;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.model.StatisticsItemBean;
import com.car.wuba.saas.business.view.ui.XYMarkerView;

import java.util.ArrayList;
import java.util.List;

public class ChartManager implements OnChartValueSelectedListener {
    /**
     * This stays null until the first setDatas call, and every method that reads it assumes that
     * call has happened.
     */
    private List<StatisticsItemBean> itemList = null;
    /**
     * Reused for every selection so onValueSelected does not allocate a new rectangle each time.
     */
    private final RectF onValueSelectedRectF = new RectF();
    BarChart barChart;


    /**
     * Returns a fresh instance on each call, so no state is shared between charts.
     */
    public static ChartManager getInstance() {
        return new ChartManager();
    }

    /**
     * Copies the given items into the internal list, replacing any earlier ones; a null argument
     * fails in addAll. It returns this for chaining, as in
     * getInstance().setDatas(items).showChart(chart).
     */
    public ChartManager setDatas(List<StatisticsItemBean> projects) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.clear();
        itemList.addAll(projects);
        return this;
    }

    /**
     * The maximum starts at 0, so an empty list or all-negative totals give 0. For totals 3, 8 and
     * 5 the result is 8.
     */
    public int getMaxYValue() {
        int max = 0;
        for (int i = 0; i < itemList.size(); i++) {
            int temp = itemList.get(i).getTotal();
            if (max < temp) {
                max = temp;
            }
        }
        return max;
    }

    public void showChart(BarChart barChart) {
        this.barChart = barChart;
        barChart.setOnChartValueSelectedListener(ChartManager.this);
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setMaxVisibleValueCount(60);
        barChart.setPinchZoom(false);
        barChart.setDrawGridBackground(false);
        // The same formatter is handed to the marker view below, so axis labels and marker text
        // come from one source.
        AxisValueFormatter xAxisFormatter = new AxisValueFormatter(barChart, itemList);
        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setGridColor(ContextCompat.getColor(barChart.getContext(), R.color.business_color_gray_ivider_line));
        xAxis.setGridColor(ContextCompat.getColor(barChart.getContext(), R.color.business_color_gray_ivider_line));
        xAxis.setAxisLineColor(ContextCompat.getColor(barChart.getContext(), R.color.business_color_gray_ivider_line));
        // Granularity 1 with one label per item puts a label under every bar, whose x values are
        // 0, 1, 2 and so on.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(itemList.size());
        xAxis.setTextSize(11f);
        xAxis.setTextColor(ContextCompat.getColor(barChart.getContext(), R.color.business_color_999999));
        xAxis.setValueFormatter(xAxisFormatter);
        YAxis leftAxis = barChart.getAxisLeft();
        // Forces exactly three evenly spaced labels from 0 to the maximum, for example 0, 4 and 8
        // when the maximum is 8.
        leftAxis.setLabelCount(3, true);
        int maxy = getMaxYValue();
        // All-zero data would give an empty 0 to 0 range, so the axis falls back to 0 through 10.
        maxy = maxy == 0 ? 10 : maxy;
        leftAxis.setAxisMaximum(maxy);
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridColor(ContextCompat.getColor(barChart.getContext(), R.color.business_color_gray_ivider_line));
        // Dash and gap lengths are both 6 pixels for the horizontal grid lines.
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{6, 6, 6, 6}, 0);
        leftAxis.setGridDashedLine(dashPathEffect);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineColor(ContextCompat.getColor(barChart.getContext(), R.color.business_color_gray_ivider_line));
        leftAxis.setTextSize(11f);
        leftAxis.setTextColor(ContextCompat.getColor(barChart.getContext(), R.color.business_color_999999));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15);//上面空出部分刻度
        leftAxis.setAxisMinimum(0);
        barChart.getAxisRight().setEnabled(false);
        barChart.setScaleEnabled(false);
        barChart.setDoubleTapToZoomEnabled(false);
        barChart.getLegend().setEnabled(false);
        XYMarkerView xyMarkerView = new XYMarkerView(barChart.getContext(), xAxisFormatter);
        xyMarkerView.setChartView(barChart);
        barChart.setMarker(xyMarkerView);
        barChart.getDescription().setEnabled(false);
        barChart.animateY(300);
        barChart.setExtraTopOffset(20);
        // This runs last so the entries are applied to a chart that is already configured.
        setData(barChart.getContext());
    }

    /**
     * Each item j becomes a bar at x = j whose height is its total. If the chart already holds a
     * data set, only its values are replaced and the chart is notified, which keeps the earlier
     * styling. Otherwise a new styled set is built and attached.
     */
    public void setData(Context context) {
        ArrayList<BarEntry> values = new ArrayList<>();
        for (int j = 0; j < itemList.size(); j++) {
            float val = itemList.get(j).getTotal();
            values.add(new BarEntry(Float.valueOf(j), val));
        }
        BarDataSet set1;
        if (barChart.getData() != null &&
                barChart.getData().getDataSetCount() > 0) {
            set1 = barChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            barChart.getData().notifyDataChanged();
            barChart.notifyDataSetChanged();
        } else {
            set1 = new BarDataSet(values, "The year 2017");
            set1.setDrawIcons(false);
            set1.setDrawValues(false);
            // Gives the bars rounded tops of 5 dp, converted to pixels.
            set1.setmBarTopCotner(DensityUtil.dip2px(context, 5));
            int stardColor = ContextCompat.getColor(context, R.color.business_color_FFE0BC);
            int endColor = ContextCompat.getColor(context, R.color.business_color_EBB471);
            List<GradientColor> gradientColors = new ArrayList<>();
            gradientColors.add(new GradientColor(stardColor, endColor));
            set1.setGradientColors(gradientColors);
            set1.setHighlightEnabled(true);

            int pressStar = ContextCompat.getColor(context, R.color.business_color_FFE280);
            int pressEnd = ContextCompat.getColor(context, R.color.business_color_FFA421);
            GradientColor pressColor = new GradientColor(pressStar, pressEnd);
            // Selected bars switch to this second gradient.
            set1.setmHighLightGradientColor(pressColor);

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars are half as wide as the 1-unit spacing between x values.
            data.setBarWidth(0.5f);
            barChart.setData(data);
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
            return;
        }
        RectF bounds = onValueSelectedRectF;
        // The cast holds because setData fills this chart only with BarEntry values.
        barChart.getBarBounds((BarEntry) e, bounds);
        MPPointF position = barChart.getPosition(e, YAxis.AxisDependency.LEFT);

        Log.i("bounds", bounds.toString());
        Log.i("position", position.toString());

        Log.i("x-index",
                "low: " + barChart.getLowestVisibleX() + ", high: "
                        + barChart.getHighestVisibleX());

        // Returns the pooled point after logging, so it must not be used after this line.
        MPPointF.recycleInstance(position);
    }

    /**
     * Clearing the selection needs no action.
     */
    @Override
    public void onNothingSelected() {
    }
}
