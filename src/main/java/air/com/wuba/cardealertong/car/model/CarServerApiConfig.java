/*
 * Builds the search endpoint as Config.BASE_URL plus /ershouche/ plus getsearchresult, and names
 * one broadcast action string.
 */
package air.com.wuba.cardealertong.car.model;

import air.com.wuba.cardealertong.common.model.config.Config;

public class CarServerApiConfig {


    public static final String API = Config.BASE_URL + "/ershouche/";

    public static final String SEARCH_URL = API + "getsearchresult";

    /**
     * 广播相关
     */
    //收藏
    public static final String DELETE_CAR_NOTIFY = "DELETE_CAR_NOTIFY";

}
