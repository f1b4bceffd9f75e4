package car.wuba.saas.ui.charting.model;

/**
 * A bar's fill running from its start colour at the top to its end colour at the bottom.
 */
public class GradientColor {

    private int startColor;
    private int endColor;

    public GradientColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }
}
