package air.com.wuba.cardealertong.common.utils;

/**
 * The guide of the later home page, one for the process: the first home page made initializes it,
 * later ones find it ready.
 */
public class HomeGuideManager {

    private static final HomeGuideManager INSTANCE = new HomeGuideManager();

    private boolean initialized;

    private HomeGuideManager() {
    }

    public static HomeGuideManager getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void initialize() {
        initialized = true;
    }
}
