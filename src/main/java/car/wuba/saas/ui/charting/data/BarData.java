package car.wuba.saas.ui.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The data sets a bar chart shows, with the bars' width in x units and the range of all values.
 */
public class BarData {

    private final List<BarDataSet> mDataSets;
    private float mBarWidth = 0.85f;
    private float mValueTextSize = 9f;
    private float mXMin;
    private float mXMax;
    private float mYMin;
    private float mYMax;

    public BarData(List<BarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<BarDataSet>() : dataSets;
        notifyDataChanged();
    }

    /** Reads the range again after the data sets' values changed. */
    public void notifyDataChanged() {
        mXMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (BarDataSet set : mDataSets) {
            for (BarEntry e : set.getValues()) {
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin = Math.min(mYMin, e.getY());
                mYMax = Math.max(mYMax, e.getY());
            }
        }
        if (mXMin > mXMax) {
            mXMin = mXMax = mYMin = mYMax = 0f;
        }
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return mDataSets.get(index);
    }

    public List<BarDataSet> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (BarDataSet set : mDataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setBarWidth(float barWidth) {
        mBarWidth = barWidth;
    }

    public float getBarWidth() {
        return mBarWidth;
    }

    /** The size in dp of the values written on the bars. */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }
}
