package car.wuba.saas.ui.charting.data;

/**
 * One bar: the bar stands at x and reaches from 0 to y.
 */
public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
