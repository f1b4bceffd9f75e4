package car.wuba.saas.ui.charting.highlight;

/**
 * The value a tap selected: its x and y and the index of its data set in the chart's data.
 */
public class Highlight {

    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    /** Whether both point at the same value of the same data set. */
    public boolean equalTo(Highlight h) {
        return h != null && h.dataSetIndex == dataSetIndex && h.x == x;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + x + ", y: " + y + ", dataSetIndex: " + dataSetIndex;
    }
}
