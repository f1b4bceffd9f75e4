/*
 * Category and type ids used by the publish pages, kept as constants. Two id schemes sit side by
 * side: the DISPCATE_ID values are strings, with five-digit ids for truck, coach and engineering
 * vehicles, while the CATE_ID values are ints from 4291 to 4293. Only the ordinary car uses 29 in
 * both, once as a String and once as an int, so the two never match with equals.
 */
package car.wuba.saas.publish.common;

public class CommonConstants {
    //车源分类Id--普通车
    public static final String DISPCATE_ID_CAR = "29";
    //车源分类Id--货车
    public static final String DISPCATE_ID_TRUCK = "71951";
    //车源分类Id--客车
    public static final String DISPCATE_ID_COACH = "71952";
    //车源分类Id--工程车
    public static final String DISPCATE_ID_ENGINEERING_VAN = "70185";


    //户外工程的typeid---发布页面
    public static final String TYPE_ID_ENGINEERING = "679529";
    //户外配件---发布页面
    public static final String TYPE_ID_PEIJIAN = "679530";
    //户外维修保养的---发布页面
    public static final String TYPE_ID_WXBY = "679531";

    /**
     * 工程车、货车、客车、二手车发布页面的贴入口类型
     */
    public static final String POST_SOURCE_ID = "31";

    /**
     * 拒售
     */
    public static final int JS_ID = 41;

    /**
     * 接求
     */
    public static final int JQ_ID = 40;

    /**
     * 4291为工程车
     */
    public static final int GONGCHENGCHE_CATE_ID = 4291;

    /**
     * 4292为货车
     */
    public static final int HUOCHE_CATE_ID = 4292;

    /**
     * 4293为客车
     */
    public static final int KECHE_CATE_ID = 4293;

    /**
     * 29为二手车
     */
    public static final int ERSHOUCHE_CATE_ID = 29;
}
