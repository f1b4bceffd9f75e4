package car.wuba.saas.crm.config;

/**
 * The customer detail's endpoints (CRMDetailActivity and its tabs) and the host its pictures are served from.
 */
public class ApiUrls {
    public static final String BASE_URL = "https://crm.example";
    public static final String CUSTOMER_DETAIL = BASE_URL + "/crm/customer/detail";
    public static final String CUSTOMER_IGNORE_USERFACE = BASE_URL + "/crm/customer/ignoreuserface";
    public static final String CUSTOMER_FOLLOW_LIST = BASE_URL + "/crm/customer/follow/list";
    public static final String CUSTOMER_ORDER_LIST = BASE_URL + "/crm/customer/order/list";

    public static String imageBaseUrl() {
        return "https://img1.example/";
    }
}
