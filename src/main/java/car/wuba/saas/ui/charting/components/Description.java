package car.wuba.saas.ui.charting.components;

/**
 * A line of text in the chart's lower right corner; empty until set.
 */
public class Description extends ComponentBase {

    private String text = "";

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
