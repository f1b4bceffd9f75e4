/*
 * Central list of server endpoints and fixed service settings for the publish module. Most
 * endpoint fields append a path to BASE_URL, while the picture, upload and agreement URLs stand on
 * their own. Because BASE_URL is not final, those concatenations are not inlined at compile time
 * but evaluated once when the class initializes, so each derived URL keeps whatever BASE_URL held
 * at that moment.
 */
package car.wuba.saas.publish.common;

public class ConfigUrl {
    /**
     * Must stay declared above every field that appends to it: static fields initialize in text
     * order, so a field placed before it would read null and become a string like
     * null/ershouche/fabu. Reassigning it later changes no derived URL.
     */
    public static String BASE_URL = "https://api.publish.example";
    public static final String PIC_DOMAIN_URL = "https://pic.cdn.example";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String UPLOAD_SERVER_URL = "https://upload.cdn.example";

    //首款免息说明链接
    public static final String DEPOSIT_AGREEMENT_DETAIL_RULE_URL = "https://static.cdn.example/car/agreement.html";


    public static final String CAR_CONFIG_URL = BASE_URL + "/ershouche/heavycar/getproperties";                   //获取发布车的信息
    public static final String GET_USER_INFO_URL = BASE_URL + "/ershouche/linkmanverify/phone";                     //获取门店信息



    //=========================新发布接口===========================
    public static final String COMMON_PUBLISH_GET_BRANDS_URL = BASE_URL + "/ershouche/heavycar/getbrand";             //通用发布--获取品牌
    public static final String ENGINEERING_VAN_PUBLISH_GET_MACHINE_TYPE_URL = BASE_URL + "/ershouche/heavycar/getobjecttype";  //工程车-获取机械类型
    public static final String COMMON_PUBLISH_GET_SERIES_URL = BASE_URL + "/ershouche/heavycar/getchexi";              //通用发布--获取车系
    public static final String COMMON_PUBLISH_GET_VEHICLE_TYPE_URL = BASE_URL + "/ershouche/heavycar/getchexing";              //通用发布--获取车型
    public static final String COMMON_PUBLISH_GET_COLORS_URL = BASE_URL + "/ershouche/heavycar/getcolorlist";          //通用发布--获取颜色
    public static final String COMMON_PUBLISH_GET_DELIVERY_TIME_URL = BASE_URL + "/ershouche/heavycar/getchuchangnianxian";   //通用发布--获出厂日期
    /**
     * Same path as GETREMAIN further down.
     */
    public static final String JQJS_GET_REMAIN_COUNT_URL = BASE_URL + "/ershouche/jqjs/getremain";                          //通用发布--获取是否支付
    public static final String COMMON_PUBLISH_URL = BASE_URL + "/ershouche/heavycar/fabunew";                          //通用发布--发布接口

    public static final String ENGINEERING_VAN_PARTS_NAME_URL = BASE_URL + "/ershouche/heavycar/getParts";                //工程车-获取零件名称

    public static final String PUBLISH_DEPOSIT_AGREEMENT_URL = BASE_URL + "/ershouche/deposit/addAgreement";                //首款免息签署协议

    /**
     * Differs from COMMON_PUBLISH_URL, which ends in heavycar/fabunew.
     */
    public static final String CAR_FABUNEW_URL = BASE_URL + "/ershouche/fabu";

    //工程车维修保养
    public static final String ENGINEERING_VAN_MAINTENANCE_PUBLISH_URL = BASE_URL + "/ershouche/heavycar/parts/fabu";         //户外维修保养发布
    /**
     * Uses getNewObjectType, not the getobjecttype path of
     * ENGINEERING_VAN_PUBLISH_GET_MACHINE_TYPE_URL.
     */
    public static final String ENGINEERING_VAN_PARTS_MAINTENANCE_MACHINE_TYPE_URL = BASE_URL + "/ershouche/heavycar/getNewObjectType";
    //工程车-户外配件发布
    public static final String ENGINEERING_VAN_PARTS_PUBLISH_URL = BASE_URL + "/ershouche/heavycar/parts/fabu";


    //==========================新发布接口===========================

    // 验证验证码的地址
    public static final String VERIFY_MSG_CODE = BASE_URL + "/ershouche/linkmanverify/checkverifycode";
    // 获取验证码的地址
    public static final String GET_MSG_VER_CODE = BASE_URL + "/ershouche/linkmanverify/sendverifycode";
    public static final String COMMON_PUBLISH_TOP_TIPS = BASE_URL + "/ershouche/getpostprompt";                               //发布前置提示语
    public static final String GETREMAIN = BASE_URL + "/ershouche/jqjs/getremain";

    // 普通车修改地址
    public static final String COMMON_MODIFY_URL = BASE_URL + "/ershouche/heavycar/modify";
    /**
     * Shares BASE_URL but lives under /misc rather than /ershouche.
     */
    public static final String GET_ALL_PROVINCES_CITIES_URL = BASE_URL + "/misc/citylist";
    public static final String COMMON_CERTIFY_URL = BASE_URL + "/ershouche/heavycar/getAuthInfo";                           //提交认证到获取签名的接口
    /**
     * Lives under /yxzc rather than /ershouche.
     */
    public static final String PUBLISH_SCAN_VIN_CODE = BASE_URL + "/yxzc/getvin";
    public static final String publish_common_template_new_url = BASE_URL + "/ershouche/heavycar/multipleCarModel";
}
