package car.wuba.saas.crm.config;

/**
 * The CRM screens' endpoints (the customer list and detail, a car's matched customers, a customer's buy requirement, the calls) and the host its pictures are served from.
 */
public class ApiUrls {
    public static final String BASE_URL = "https://crm.example";
    public static final String CUSTOMER_DETAIL = BASE_URL + "/crm/customer/detail";
    public static final String CUSTOMER_IGNORE_USERFACE = BASE_URL + "/crm/customer/ignoreuserface";
    public static final String CUSTOMER_FOLLOW_LIST = BASE_URL + "/crm/customer/follow/list";
    public static final String CUSTOMER_ORDER_LIST = BASE_URL + "/crm/customer/order/list";
    public static final String CUSTOMER_LIST = BASE_URL + "/crm/customer/list";
    public static final String CUSTOMER_DELETE = BASE_URL + "/crm/customer/delete";
    public static final String CUSTOMER_ADD = BASE_URL + "/crm/customer/add";
    public static final String CUSTOMER_EDIT = BASE_URL + "/crm/customer/edit";
    public static final String MATCHED_CUSTOMER_LIST = BASE_URL + "/crm/customer/matched";
    public static final String BUY_CAR_DETAIL = BASE_URL + "/crm/customer/buycar/detail";
    public static final String BUY_CAR_SAVE = BASE_URL + "/crm/customer/buycar/save";
    public static final String INCALL_LIST = BASE_URL + "/crm/incall/list";
    public static final String INCALL_ANALYSIS_URL = BASE_URL + "/crm/incall/analysis";

    public static String imageBaseUrl() {
        return "https://img1.example/";
    }
}
