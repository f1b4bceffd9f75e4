package car.wuba.saas.component.view.protocol.hybrid;

/**
 * Toast payload: the text, and its state ("prompt", "error" or "warn") that picks the style.
 */
public class ToastProtocol extends HybridProtocol {
    private String state;
    private String text;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
