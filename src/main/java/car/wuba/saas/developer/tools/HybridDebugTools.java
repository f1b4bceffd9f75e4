package car.wuba.saas.developer.tools;

/**
 * Hybrid page debugging switch: when open, web pages' script errors are reported and the debug window shows.
 */
public class HybridDebugTools {

    private static final HybridDebugTools INSTANCE = new HybridDebugTools();

    private boolean open;

    private HybridDebugTools() {
    }

    public static HybridDebugTools getInstance() {
        return INSTANCE;
    }

    public boolean isOpen() {
        return open;
    }
}
