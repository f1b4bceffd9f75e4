package com.solrino.base.utils;

import java.util.HashMap;

/**
 * The labels the auction module sends with its analytics events (MobClickAgentUtils.uMAnalytics(context, event, map)).
 */
public class UmengAnalyticsParams {
    public static final HashMap<String, String> AUCTION_REPORT_DETAIL_SHARE2HY = label("车况详情-分享微信好友");
    public static final HashMap<String, String> AUCTION_REPORT_DETAIL_SHARE2PYQ = label("车况详情-分享朋友圈");
    public static final HashMap<String, String> AUCTION_REPORT_DETAIL_TO_ATTENTION_LIST = label("车况详情-我的关注");
    public static final HashMap<String, String> PICK_CAR_CITY_FILTER = label("挑车-城市筛选");
    public static final HashMap<String, String> PICK_CAR_SEARCH = label("挑车-搜索");
    public static final HashMap<String, String> ROUND_CITY_SWITCH = label("场次-切换城市");

    private static HashMap<String, String> label(String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("yxpsdk", name);
        return map;
    }
}
