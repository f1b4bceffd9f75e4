/*
 * Builds the item lists for the trading-rules and FAQ screens from fixed title and URL arrays.
 * getData chooses a builder by type. FAQ gives a flat list of leaf items, and TRADING_RULES gives
 * a two-level tree whose group nodes carry children but no URL. Any other type gives an empty
 * list. Each call builds new RuleBean objects, so changing one result does not affect later calls.
 */
package com.solrino.buyerphone.pojo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TradingRulesAndFaqModel {

    public static final int TRADING_RULES = 1;
    public static final int FAQ = 2;

    /**
     * 批发城交易规则
     */
    private final String[] mWholesaleRulesTitle = {"购车规则", "收费规则", "过户说明", "争议处理规则", "车辆评级规则"};
    /**
     * Titles and URLs are parallel arrays read with the same index, so each URL must stay at the
     * position of its title; this holds for all three pairs. A URL array shorter than its title
     * array throws ArrayIndexOutOfBoundsException during building.
     */
    private final String[] mWholesaleRulesUrl = {"https://static.example/escstatic/app/btc/o/htmlSJ/GouChe.html",
            "https://static.example/escstatic/app/btc/o/htmlSJ/ShouFei.html",
            "https://static.example/escstatic/app/btc/o/htmlSJ/GuoHu.html",
            "https://static.example/escstatic/app/btc/o/htmlSJ/ZhengYi.html",
            "https://static.example/escstatic/app/btc/o/htmlSJ/CheLiangPingJi.html"};

    /**
     * 个人车源交易规则
     */
    private final String[] mPersonalRulesTitle = {"规则声明和业务定义", "套餐介绍", "交易账户管理规则", "成交规则", "车源信息免单规则", "交易纠纷免责说明"};
    private final String[] mPersonalRulesUrl = {"https://static.example/escstatic/app/btc/o/html/ywdy.html",
            "https://static.example/escstatic/app/btc/o/html/shgz.html",
            "https://static.example/escstatic/app/btc/o/html/glgz.html",
            "https://static.example/escstatic/app/btc/o/html/cjgz.html",
            "https://static.example/escstatic/app/btc/o/html/cyfwgz.html",
            "https://static.example/escstatic/app/btc/o/html/mzsm.html"};

    /**
     * 常见问题
     */
    private final String[] mCommonProblemsTitle = {"新注册的帐号如何参与商家车源出价？", "商家车源保证金是什么？", "商家车源的车况等级如何定义？",
            "车源订阅设置有什么用？如何设置？", "假如对车况有异议，如何处理？",
            "如何参与个人车源业务？", "个人车源交易账户是什么？", "如何查询所购买的套餐中车源的余量？",
            "套餐内的车源没有派发完怎么办？", "如何提取个人车源交易账户中的保证金？"};

    private final String[] mCommonProblemsUrl = {"https://static.example/escstatic/app/events/buyer/appProblem/q1.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/businessbzj.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/condition.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/preferencesetting.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/carcondition.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/personalyw.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/personzh.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/yuliang.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/weipaifa.html",
            "https://static.example/escstatic/app/events/buyer/appProblem/tqbzj.html"};


    /**
     * A node in the rules tree: a leaf has a url and a null childList, and a group has a childList
     * and a null url. Every builder here passes null for uMEvent.
     */
    public static class RuleBean {
        public String title;
        public String url;
        public String uMEvent;
        public List<RuleBean> childList;

        /**
         * The argument order puts childList before url, which differs from the field order above.
         */
        public RuleBean(String title, List<RuleBean> childList, String url, String uMEvent) {
            this.title = title;
            this.childList = childList;
            this.url = url;
            this.uMEvent = uMEvent;
        }
    }

    /**
     * hasShangJiaRules matters only for TRADING_RULES and is ignored for FAQ. An unknown type
     * returns an empty ArrayList rather than null.
     */
    public List<RuleBean> getData(int type, boolean hasShangJiaRules) {
        switch (type) {
            case TRADING_RULES:
                return initTradingRulesData(hasShangJiaRules);
            case FAQ:
                return initFaqData();
        }
        return new ArrayList<>();
    }

    private List<RuleBean> initFaqData() {
        List<RuleBean> initList = new ArrayList<>();
        // One leaf per title, ten in all, kept in array order.
        for (int i = 0; i < mCommonProblemsTitle.length; i++) {
            RuleBean frequently = new RuleBean(mCommonProblemsTitle[i], null, mCommonProblemsUrl[i], null);
            initList.add(frequently);
        }
        return initList;
    }

    /**
     * With hasShangJiaRules true, the result has three top-level entries: a group of five rules, a
     * group of six rules and one standalone leaf. With false, the first group is still built but
     * left out, giving two entries.
     */
    private List<RuleBean> initTradingRulesData(boolean hasShangJiaRules) {
        List<RuleBean> initList1 = new ArrayList<>();
        for (int i = 0; i < mWholesaleRulesTitle.length; i++) {
            RuleBean shangJiaChheYuan = new RuleBean(mWholesaleRulesTitle[i], null, mWholesaleRulesUrl[i], null);
            initList1.add(shangJiaChheYuan);
        }

        RuleBean shangjiazhenyuan = new RuleBean("商家车源 交易规则", initList1, null, null);

        List<RuleBean> initList2 = new ArrayList<>();
        for (int i = 0; i < mPersonalRulesTitle.length; i++) {
            RuleBean gerencheyuan = new RuleBean(mPersonalRulesTitle[i], null, mPersonalRulesUrl[i], null);
            initList2.add(gerencheyuan);
        }

        RuleBean personalcheyuan = new RuleBean("个人车源 交易规则", initList2, null, null);

        RuleBean carCertificationHuiYuan = new RuleBean("个人车源认证会员服务管理条例", null, "https://static.example/escstatic/app/btc/o/html/gltl.html", null);

        // Arrays.asList returns a fixed-size list. Unlike the FAQ path, this result throws
        // UnsupportedOperationException on add or remove.
        List<RuleBean> initList3;
        if (hasShangJiaRules) {
            initList3 = Arrays.asList(shangjiazhenyuan, personalcheyuan, carCertificationHuiYuan);
        } else {
            initList3 = Arrays.asList(personalcheyuan, carCertificationHuiYuan);
        }
        return initList3;
    }

}
