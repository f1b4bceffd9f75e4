/*
 * Holds fixed ids for categories and sources, some as strings and some as ints. The same number
 * can appear in both forms, such as 29 in DISPCATE_ID_CAR, SERVICE_LINE_ID and ERSHOUCHE_CATE_ID,
 * so use the type the receiving code expects.
 */
package car.wuba.saas.olpost.common;

public class CommonConstants {
    public static final String TYPE_ID_WXBY = "679531";      //车品车配-维修保养，预留
    public static final String TYPE_ID_ENGINEERING = "679529";//车品车配-工代接送
    public static final String TYPE_ID_PEIJIAN = "679530";   //车品车配-配件包邮，预留

    public static final String DISPCATE_ID_CAR = "29"; //  二手车
    public static final String DISPCATE_ID_ENGINEERING_VAN = "70185"; //  工程车
    public static final String DISPCATE_ID_TRUCK= "71951"; //  货车
    public static final String DISPCATE_ID_COACH = "71952"; //  客车

    public static final String POST_SOURCE_ID = "31"; // 新发帖来源id
    public static final int SERVICE_LINE_ID = 29;
    public static final int JQ_ID = 40;
    public static final int JS_ID = 41;
    public static final int ERSHOUCHE_CATE_ID = 29;
    public static final int GONGCHENGCHE_CATE_ID = 4291;
    public static final int HUOCHE_CATE_ID = 4292;
    public static final int KECHE_CATE_ID = 4293;
}
