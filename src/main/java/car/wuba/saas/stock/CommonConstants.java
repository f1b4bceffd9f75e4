/*
 * Shared constants for the stock module: business-line, category and benefit-item IDs, preference
 * and search-history key names, and a post source ID.
 */
package car.wuba.saas.stock;

/**
 * 公共常量
 */
public class CommonConstants {

    /**
     * 业务线ID
     */
    public static final int SERVICE_LINE_ID = 29;
    public static final String SEARCH_HISTORY = "stock_search_history";

    public static final String SP_SELECT_TYPE = "SP_SELECT_TYPE";
    public static final String POST_SOURCE_ID = "31";

    /**
     * 二手车根目录类目ID
     */
    public static final int ERSHOUCHE_CATE_ID = 29;

    /**
     * 工程车类目ID
     */
    public static final int GONGCHENGCHE_CATE_ID = 4291;

    /**
     * 货车类目ID
     */
    public static final int HUOCHE_CATE_ID = 4292;

    /**
     * 客车类目ID
     */
    public static final int KECHE_CATE_ID = 4293;

    /**
     * 交强险/交车险 权益项ID
     */
    public static final int JQ_ID = 40;
    public static final int JS_ID = 41;

    /**
     * 一级类目ID
     */
    public static final String DISPCATE_ID_CAR = "29";
    /**
     * The dispcate and type IDs are Strings while the category IDs above are ints, so compare them
     * with equals rather than ==. DISPCATE_ID_CAR has the same value as ERSHOUCHE_CATE_ID and
     * SERVICE_LINE_ID, but a different type.
     */
    public static final String DISPCATE_ID_TRUCK = "71951";
    public static final String DISPCATE_ID_COACH = "71952";
    public static final String DISPCATE_ID_ENGINEERING_VAN = "70185";

    /**
     * 以下都是二级ID
     */
    public static final String TYPE_ID_ENGINEERING = "679529";
    public static final String TYPE_ID_PEIJIAN = "679530";
    public static final String TYPE_ID_WXBY = "679531";
}
