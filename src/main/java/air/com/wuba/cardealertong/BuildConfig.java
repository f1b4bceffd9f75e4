package air.com.wuba.cardealertong;

/**
 * The build's constants, as the Android build would generate them for a release build of the app.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "air.com.wuba.cardealertong";
    public static final String BUILD_TYPE = "release";
}
