package car.wuba.saas.component.view.protocol.hybrid;

/**
 * Loading payload: state "show" or "dismiss", and the text shown while loading.
 */
public class LoadingProtocol extends HybridProtocol {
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
