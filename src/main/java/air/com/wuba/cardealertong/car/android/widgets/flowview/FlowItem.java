package air.com.wuba.cardealertong.car.android.widgets.flowview;

/**
 * One label of a FlowView: the text its adapter shows.
 */
public class FlowItem {
    private final String text;

    public FlowItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
