/*
 * Holds the string names for hybrid protocol handling: the page-jump and JS-handling host actions
 * and the query parameter key.
 */
package car.wuba.saas.hybrid.constant;

public class ProtocalConstants {
    /**
     * 路由action
     **/
    public static final String HYBRID_HOST_JUMPPAGE = "jumppage";

    /**
     * 解析js
     **/
    public static final String HYBRID_HOST_HANDLE_JS = "handlejs";

    /**
     * 参数key
     **/
    public static final String HYBRID_QUERY_KEY = "query";
}
