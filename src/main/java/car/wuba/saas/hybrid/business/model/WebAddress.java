/*
 * Describes one web page load: url, query parameters, headers, title, rendering flags and three
 * int strategies. Instances come only from the nested Builder, because the constructor is private.
 * The constructor copies each builder value, including pageValues, which is not declared in this
 * class. getAddressWithParameter joins the query parameters onto the url. The string constants
 * hold key names, most of them equal to the names of fields below.
 */
package car.wuba.saas.hybrid.business.model;

import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.hybrid.fragment.HbPageCommon;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WebAddress extends HbPageCommon implements Serializable{

    /**
     * Key strings; for example ISDBG holds "isDestoryBeforePage" and ISHNHV holds
     * "hiddenNativeHeaderView", the names of the fields they stand for.
     */
    public static String WEB_ADDRESS = "webAddress";
    public static String IS_NEW_CONTAINER = "isNewContainer";
    public static String TITLE = "title";
    public static String ISWDD = "isWholeDocumentDraw";
    public static String ISHA = "isHardwareAccelerated";
    public static String ISHNHV = "hiddenNativeHeaderView";
    public static String ISPU = "isPostUrl";
    public static String ISDBG = "isDestoryBeforePage";
    public static String CACHE_STRATEGY = "cacheStrategy";
    public static String WEBVIEW_POOL_STRATEGY = "webviewPoolStrategy";
    public static String CONCURRENT_LOAD_STRATEGY = "concurrentLoadStrategy";

    public static String path = "/loadWebPage";
    public static String JUMP_PARAM_KEY = "jumpParamKey";

    /**
     * 页面地址
     */
    private String url;

    private Map<String, String> params;
    private String title;
    private Map<String, String> header;
    /**
     * 硬件加速
     */
    private boolean hardwareAccelerated;
    /**
     * 全部绘制
     */
    private boolean enableWholeDocumentDraw;
    /**
     * 隐藏native导航头
     */
    private boolean hiddenNativeHeaderView;
    /**
     * 是否post
     */
    private boolean isPostUrl;
    /**
     * 是否销毁前一页面
     */
    private int isDestoryBeforePage;
    //缓存策略
    private int cacheStrategy;

    /**
     * Int strategy values pass through as given; the Builder default is 0.
     */
    private int webviewPoolStrategy;

    private int concurrentLoadStrategy;

    /**
     * 携带在用户触发的页面关闭/返回等操作
     */
    private Map<String,String> destPageParams;

    /**
     * Maps are taken by reference, not copied, so entries added to the same Builder after build(),
     * for example through addHeader, also appear in this WebAddress and in every other object
     * built from that Builder.
     */
    private WebAddress(Builder builder) {
        this.url = builder.url;
        this.title = builder.title;
        this.hardwareAccelerated = builder.hardwareAccelerated;
        this.enableWholeDocumentDraw = builder.enableWholeDocumentDraw;
        this.hiddenNativeHeaderView = builder.hiddenNativeHeaderView;
        this.params = builder.params;
        this.header = builder.header;
        this.isPostUrl = builder.isPostUrl;
        this.isDestoryBeforePage = builder.isDestoryBeforePage;
        this.cacheStrategy = builder.cacheStrategy;
        this.webviewPoolStrategy = builder.webviewPoolStrategy;
        this.concurrentLoadStrategy = builder.concurrentLoadStrategy;
        // pageValues has no declaration here, so it is the field of HbPageCommon; the Builder
        // defaults it to an empty map.
        this.pageValues = builder.pageValues;
        this.destPageParams = builder.destPageParams;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String,String> getDestPageParams() {
        return destPageParams;
    }

    public boolean isEnableWholeDocumentDraw() {
        return enableWholeDocumentDraw;
    }

    public boolean isHardwareAccelerated() {
        return hardwareAccelerated;
    }

    public boolean isHiddenNativeHeaderView() {
        return hiddenNativeHeaderView;
    }

    public String getTitle() {
        return title;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public boolean isPostUrl() {
        return isPostUrl;
    }

    public int getIsDestoryBeforePage() {
        return isDestoryBeforePage;
    }

    public int getCacheStrategy() {
        return cacheStrategy;
    }

    public int getWebviewPoolStrategy() {
        return webviewPoolStrategy;
    }

    public int getConcurrentLoadStrategy() {
        return concurrentLoadStrategy;
    }

    /**
     * Parses url, then appends each params entry whose key and value are both non-empty, leaving
     * existing query entries in place. Example: url "page?x=1", params {k="v", e=""} gives
     * "page?x=1&k=v", because e is skipped for its empty value. Both url and params must be
     * non-null here. HashMap iteration order is undefined, so with several parameters their order
     * in the result can vary.
     */
    public String getAddressWithParameter() {
        Uri.Builder builder = Uri.parse(url).buildUpon();

        for (String key : params.keySet()) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                // Uri.Builder encodes the key and value, so spaces or '&' in a value do not break
                // the query. A key already in the url is added again, not replaced.
                builder.appendQueryParameter(key, value);
            }
        }
        return builder.build().toString();
    }

    /**
     * Defaults: hardware acceleration on, the other flags false, all ints 0, all maps empty.
     * Setters that return Builder can be chained.
     */
    public static class Builder {

        private String url;
        private String title;
        private Map<String, String> params = new HashMap<>();
        private Map<String,String> destPageParams = new HashMap<>();
        private boolean enableWholeDocumentDraw = false;
        private boolean hardwareAccelerated = true;
        private boolean hiddenNativeHeaderView = false;
        private boolean isPostUrl = false;
        private Map<String, String> header = new HashMap<>();
        private int isDestoryBeforePage = 0;
        private int cacheStrategy = 0;
        private int webviewPoolStrategy = 0;
        private int concurrentLoadStrategy = 0;
        private Map<String,String> pageValues = new HashMap<>();

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setEnableWholeDocumentDraw(boolean enableWholeDocumentDraw) {
            this.enableWholeDocumentDraw = enableWholeDocumentDraw;
            return this;
        }

        public Builder setHardwareAccelerated(boolean hardwareAccelerated) {
            this.hardwareAccelerated = hardwareAccelerated;
            return this;
        }

        public Builder setHiddenNativeHeaderView(boolean hiddenNativeHeaderView) {
            this.hiddenNativeHeaderView = hiddenNativeHeaderView;
            return this;
        }

        /**
         * Accepts null; addDestPageParams then creates a fresh map on its next call.
         */
        public Builder setDestPageParams(Map<String,String> destPageParams) {
            this.destPageParams = destPageParams;
            return this;
        }

        public Builder setPageValues(Map<String,String> pageValues) {
            this.pageValues = pageValues;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Replaces the whole parameter map, dropping earlier addQueryParamers entries. If null is
         * passed and nothing is added afterwards, params stays null.
         */
        public Builder setQueryParamers(Map<String, String> params) {
            this.params = params;
            return this;
        }

        /**
         * Recreates the map when an earlier setDestPageParams(null) cleared it; an existing key is
         * overwritten.
         */
        public Builder addDestPageParams(String key, String value) {
            if (destPageParams == null) {
                destPageParams = new HashMap<>();
            }
            destPageParams.put(key, value);
            return this;
        }

        /**
         * Same lazy recreation as addDestPageParams, covering setQueryParamers(null).
         */
        public Builder addQueryParamers(String key, String value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        /**
         * No null check is needed: header has no setter, so it keeps the map made at field
         * initialisation.
         */
        public Builder addHeader(String key, String value) {
            header.put(key, value);
            return this;
        }

        /**
         * postUrl and loadUrl set the same flag, so whichever is called last decides.
         */
        public Builder postUrl() {
            isPostUrl = true;
            return this;
        }

        public Builder loadUrl() {
            isPostUrl = false;
            return this;
        }

        public Builder setIsDestoryBeforePage(int isDestoryBeforePage) {
            this.isDestoryBeforePage = isDestoryBeforePage;
            return this;
        }

        public Builder setCacheStrategy(int cacheStrategy) {
            this.cacheStrategy = cacheStrategy;
            return this;
        }

        /**
         * Returns void, unlike the other setters, so it cannot sit inside a call chain and must be
         * a separate statement.
         */
        public void setWebviewPoolStrategy(int webviewPoolStrategy) {
            this.webviewPoolStrategy = webviewPoolStrategy;
        }

        /**
         * Also returns void; call it as a separate statement before build().
         */
        public void setConcurrentLoadStrategy(int concurrentLoadStrategy) {
            this.concurrentLoadStrategy = concurrentLoadStrategy;
        }

        /**
         * Can be called more than once; each result shares this Builder's maps.
         */
        public WebAddress build() {
            return new WebAddress(this);
        }
    }
}
