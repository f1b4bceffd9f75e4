package car.wuba.saas.developer.tools;

/**
 * Analytics debugging switch: when open, each reported event is shown in the analytics debug window.
 */
public class AnalyticsDebugTools {

    private static final AnalyticsDebugTools INSTANCE = new AnalyticsDebugTools();

    private boolean open;

    private AnalyticsDebugTools() {
    }

    public static AnalyticsDebugTools getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return open;
    }
}
