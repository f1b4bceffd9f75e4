package car.wuba.saas.ui.charting.components;

/**
 * A vertical axis, on the chart's left or right; its labels stand outside or inside the chart.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    /** Room left above the highest value, in percent of the range, when no maximum is set. */
    private float mSpacePercentTop = 10f;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        mPosition = position;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    /** Bars stand on 0, so the range takes in 0, with room on top unless a maximum was set. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = Math.min(0f, dataMin);
        float max = Math.max(0f, dataMax);
        max += (max - min) * mSpacePercentTop / 100f;
        super.calculate(min, max);
    }
}
