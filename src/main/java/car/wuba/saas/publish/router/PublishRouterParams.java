/*
 * Holds the router addresses the publish module calls: each service URL names a provider and
 * service, and the strings after it are action names under that service.
 */
package car.wuba.saas.publish.router;

public class PublishRouterParams {


    /**
     * Clue-provider service; STATRSELECTCITY is its only action here.
     */
    public static String PUBLISH_CLUE_SERVICE_URL ="CarRouter://clueProvider/clueForPublish";
    public static String STATRSELECTCITY = "jumpToSelectCityActivity";

    /**
     * Main-provider service, target of the five action names below it.
     */
    public static String PUBLISH_MAIN_SERVICE_URL ="CarRouter://mainProvider/mainForPublish";
    public static String STATRHYBRIDCOMMON = "jumpToHybridCommonActivity";
    public static String STARTHYBRIDTRUCK = "jumpToHybirdTruckActivity";
    public static String STARTSELECTPIC = "jumpToSelectPicActivity";
    public static String STARTMOSAIC = "jumpToMosaicActivity";
    public static String STARTWEBRECHARGE = "jumpToWebRechargeActivity";



    public static String PUBLISH_OLPOST_SERVICE_URL ="CarRouter://OLPostProvider/OLPostForPublish";//OLPost 提供的一些方法给发布调用
    public static String STARTCERTIFY = "startCertifyListActivity"; //显示认证列表



}
