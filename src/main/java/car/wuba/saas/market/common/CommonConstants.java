/*
 * Holds the category and type ids used by the market screens, both as the string forms sent to the
 * server and as integer forms.
 */
package car.wuba.saas.market.common;

public class CommonConstants {
    /**
     * 29二手车、71951货车、71952教练车、70185工程机械
     */
    public static final String DISPCATE_ID_CAR = "29";
    public static final String DISPCATE_ID_TRUCK = "71951";
    public static final String DISPCATE_ID_COACH = "71952";
    public static final String DISPCATE_ID_ENGINEERING_VAN = "70185";
    public static final String TYPE_ID_ENGINEERING = "679529";
    public static final String TYPE_ID_PEIJIAN = "679530";
    public static final String TYPE_ID_WXBY = "679531";
    /**
     * Only the second-hand car id 29 matches its string counterpart DISPCATE_ID_CAR; the truck,
     * coach and engineering integers differ from their string ids.
     */
    public static final int ERSHOUCHE_CATE_ID = 29;
    public static final int GONGCHENGCHE_CATE_ID = 4291;
    public static final int HUOCHE_CATE_ID = 4292;
    public static final int KECHE_CATE_ID = 4293;
    public static final int JQ_ID = 40;//驾签
    public static final int JS_ID = 41;

    public static final String POST_SOURCE_ID = "31"; // 车源类型

    public static final int SERVICE_LINE_ID = 29;
}
