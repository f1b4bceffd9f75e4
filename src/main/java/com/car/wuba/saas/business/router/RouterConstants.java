/*
 * Holds router strings for the business module: the CarRouter scheme prefix, two full
 * provider/service routes, and action names that are sent along with those routes to Router.route.
 */
package com.car.wuba.saas.business.router;

public class RouterConstants {
    /***
     * 路由Schema
     */
    public static final String ROUTER_SCHEMA = "CarRouter:";


    public static final String WECHAT_ROUTER = "CarRouter://wechatProvider/wechatForMain";
    public static final String MARKET_ROUTER = "CarRouter://mainProvider/mainForMarket";
    /***
     * 获取当前选中cateId
     */
    public static final String GET_CURRENT_CATEID = "getSelectCateId";
    /***
     * 打开本地模块
     */
    public static final String COMMON_JUMP = "jumpWithImplicit";
}
