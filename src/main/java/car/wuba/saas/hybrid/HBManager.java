/*
 * A process-wide holder for hybrid web settings: user agent, JS object class name, JavaScript
 * interface name, scheme and cache path. The single instance is created on the first getInstance
 * call. The setters return that instance so calls can chain, as in
 * getInstance().setUserAgent(a).setCachePath(p). No value is validated, and each field stays null
 * until it is set.
 */
package car.wuba.saas.hybrid;

public class HBManager {

    public String getUserAgent() {
        return userAgent;
    }

    public HBManager setUserAgent(String userAgent) {
        this.userAgent = userAgent;
        return this;
    }

    private String userAgent;

    public String getJsObjectClassNameStr() {
        return jsObjectClassNameStr;
    }

    public HBManager setJsObjectClassNameStr(String jsObjectClassNameStr) {
        this.jsObjectClassNameStr = jsObjectClassNameStr;
        return this;
    }

    private String jsObjectClassNameStr;

    public String getJavascriptInterfaceName() {
        return JavascriptInterfaceName;
    }

    public HBManager setJavascriptInterfaceName(String javascriptInterfaceName) {
        JavascriptInterfaceName = javascriptInterfaceName;
        return this;
    }

    private String JavascriptInterfaceName;

    public String getHybridScheme() {
        return hybridScheme;
    }

    public HBManager setHybridScheme(String hybridScheme) {
        this.hybridScheme = hybridScheme;
        return this;
    }

    private String hybridScheme;

    public HBManager setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public String getCachePath() {
        return cachePath;
    }

    private String cachePath;

    private HBManager() {
    }

    public static HBManager getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * The JVM initializes SingleTon once, on its first use, so INSTANCE is created lazily and only
     * once without explicit locking.
     */
    private static class SingleTon {
        private static HBManager INSTANCE = new HBManager();
    }
}
