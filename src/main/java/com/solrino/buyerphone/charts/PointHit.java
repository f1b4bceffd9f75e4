package com.solrino.buyerphone.charts;

/**
 * The point of a chart that a touch landed on: its series and its place in the series.
 */
public class PointHit {
    private final int seriesIndex;
    private final int pointIndex;
    private final double value;

    public PointHit(int seriesIndex, int pointIndex, double value) {
        this.seriesIndex = seriesIndex;
        this.pointIndex = pointIndex;
        this.value = value;
    }

    public int getSeriesIndex() {
        return seriesIndex;
    }

    public int getPointIndex() {
        return pointIndex;
    }

    public String getDescription() {
        return "Series:" + seriesIndex + " Point:" + pointIndex + " Value:" + value;
    }
}
