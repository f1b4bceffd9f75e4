/*
 * Collects one platform's developer settings in a string-keyed map through chained setters, then
 * hands the whole map to ShareSDK when bond is called. Create the builder with the platform name,
 * call the setters that apply, and call bond last. Calling a setter twice writes the same key
 * again, so only the later value is kept.
 */
package car.wuba.saas.share.shareinfos;

import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

public class PlatformDevInfo {
    private static final String ID = "Id";
    private static final String SORTID = "SortId";
    private static final String APPKEY = "AppKey";
    private static final String APPSECRET = "AppSecret";
    private static final String APPID = "AppId";
    private static final String REDIRECTURL = "RedirectUrl";
    private static final String SHAREBYAPPCLIENT = "ShareByAppClient";
    private static final String ENABLE = "Enable";
    private String platformName;
    /**
     * Keys are the literal strings written by the setters, and values are either the given strings
     * or "true"/"false".
     */
    private HashMap<String, Object> infos;

    private PlatformDevInfo(String platformName) {
        this.infos = new HashMap();
        this.platformName = platformName;
    }

    public static PlatformDevInfo create(String platformName) {
        return new PlatformDevInfo(platformName);
    }

    public PlatformDevInfo id(String id) {
        this.infos.put("Id", id);
        return this;
    }

    public PlatformDevInfo sortId(String id) {
        this.infos.put("SortId", id);
        return this;
    }

    public PlatformDevInfo appKey(String appKey) {
        this.infos.put("AppKey", appKey);
        return this;
    }

    public PlatformDevInfo appId(String appId) {
        this.infos.put("AppId", appId);
        return this;
    }

    public PlatformDevInfo appSecret(String appSecret) {
        this.infos.put("AppSecret", appSecret);
        return this;
    }

    public PlatformDevInfo redirectUrl(String url) {
        this.infos.put("RedirectUrl", url);
        return this;
    }

    public PlatformDevInfo shareByAppClient(boolean shareByAppClient) {
        // The flag is stored as text, so true becomes "true", the same way enable stores its flag.
        this.infos.put("ShareByAppClient", String.valueOf(shareByAppClient));
        return this;
    }

    public PlatformDevInfo enable(boolean enable) {
        this.infos.put("Enable", String.valueOf(enable));

        return this;

    }

    public void bond() {
        // Registers the settings under platformName; nothing reaches the SDK until this runs.
        ShareSDK.setPlatformDevInfo(this.platformName, this.infos);
    }
}
