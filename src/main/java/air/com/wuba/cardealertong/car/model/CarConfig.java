/*
 * Holds URLs for several listing queries, each built by appending a fixed /business path to
 * Config.BASE_URL, alongside a separate BaseURL literal.
 */
package air.com.wuba.cardealertong.car.model;

import air.com.wuba.cardealertong.common.model.config.Config;

public class CarConfig {

    public static final String BaseURL = "http://api.dealer.example";

    public static final String HOUSE_SPREAD_ALL = Config.BASE_URL + "/business/getlist";//所有推房接口
    public static final String HOUSE_SPREAD_TOP = Config.BASE_URL + "/business/top/getlist";//顶级推房查询接口
    public static final String HOUSE_SPREAD_INTELLIGENCE = Config.BASE_URL + "/business/advt/getlist";//智能推房查询接口

    public static final String HOUSE_SPREAD_JING = Config.BASE_URL + "/business/cpc/getlist";//精准推房查询接口

}
