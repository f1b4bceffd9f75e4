package car.wuba.saas.router;

/**
 * 路由组件的常量
 */
public class Constants {

    /**
     * 路由组件的log tag
     */
    public static final String ROUTER_LOG_TAG         = "Router";

    /**
     * 路由组件默认的schema
     */
    public static final String ROUTER_SCHEMA          = "CarRouter";

    /**
     * 路由组件url中，query的key
     */
    public static final String ROUTER_QUERY           = "query";

    /**
     * 路由组件url中，query中action的key
     */
    public static final String ROUTER_ACTION          = "action";

    /**
     * 路由组件url中，query中data的key
     */
    public static final String ROUTER_DATA            = "data";
}
