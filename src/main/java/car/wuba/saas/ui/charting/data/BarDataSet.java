package car.wuba.saas.ui.charting.data;

import android.graphics.Color;

import car.wuba.saas.ui.charting.model.GradientColor;

import java.util.ArrayList;
import java.util.List;

/**
 * A series of bars under one label, with how its bars are filled, rounded and highlighted.
 */
public class BarDataSet {

    private List<BarEntry> mValues;
    private final String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private List<GradientColor> mGradientColors = new ArrayList<>();
    private GradientColor mHighLightGradientColor;
    /** Radius in pixels of the bars' two top corners; 0 draws square bars. */
    private float mBarTopCotner = 0f;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private boolean mHighlightEnabled = true;

    public BarDataSet(List<BarEntry> yVals, String label) {
        mValues = yVals == null ? new ArrayList<BarEntry>() : yVals;
        mLabel = label;
    }

    public void setValues(List<BarEntry> values) {
        mValues = values == null ? new ArrayList<BarEntry>() : values;
    }

    public List<BarEntry> getValues() {
        return mValues;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public BarEntry getEntryForIndex(int index) {
        return mValues.get(index);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setGradientColors(List<GradientColor> gradientColors) {
        mGradientColors = gradientColors == null ? new ArrayList<GradientColor>() : gradientColors;
    }

    /** The fill of the bar at index: the gradients take turns; null when none is set. */
    public GradientColor getGradientColor(int index) {
        if (mGradientColors.isEmpty()) {
            return null;
        }
        return mGradientColors.get(index % mGradientColors.size());
    }

    public void setmHighLightGradientColor(GradientColor highLightGradientColor) {
        mHighLightGradientColor = highLightGradientColor;
    }

    public GradientColor getmHighLightGradientColor() {
        return mHighLightGradientColor;
    }

    public void setmBarTopCotner(float radius) {
        mBarTopCotner = radius;
    }

    public float getmBarTopCotner() {
        return mBarTopCotner;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Entries here carry no icons, so this only keeps the setting. */
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }
}
