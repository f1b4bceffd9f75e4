/*
 * Holds analytics event definitions for marketing and tool screens, grouped into nested singleton
 * objects with one object per event. Each object has a string EVENT_ID and a set of
 * SingleElementMap constants. Each constant is built from a tag name, then a tag value, both given
 * as Chinese literals. Callers reach a constant as MarketingEvent.Object.CONSTANT without creating
 * any instance, because the objects are nested rather than inner. The same tag pair often appears
 * in several objects, so a pair alone does not identify an event; only the enclosing object's
 * EVENT_ID differs.
 */
package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Acts only as a namespace. It has no fields or methods of its own, and the nested objects never
 * need an instance of it.
 */
class MarketingEvent {

    /**
     * 营销推广 所有的UV事件
     */
    object MarketingAllUV {
        /**
         * Each EVENT_ID is a compile-time const, so its literal is inlined wherever it is used,
         * and callers in other modules keep the old text until they are recompiled. The 29 maps
         * below are plain vals, built once when MarketingAllUV is first accessed. They use three
         * tag names: 11 under marketing promotion, 6 under online post management and 12 under
         * other categories.
         */
        const val EVENT_ID = "marketing_all_UV"

        /**
         * 首页来电通
         */
        val YXTG_SYLDT = SingleElementMap("营销推广", "首页_来电通")

        /**
         * 首页精选
         */
        val YXTG_SYJX = SingleElementMap("营销推广", "首页_精选")

        /**
         * 首页优先推送
         */
        val YXTG_SYYXTS = SingleElementMap("营销推广", "首页_优先推送")

        /**
         * 推广车源
         */
        val YXTG_TGCY = SingleElementMap("营销推广", "推广车源")

        /**
         * 底导营销推广
         */
        val YXTG_DDYXTG = SingleElementMap("营销推广", "底导营销推广")

        /**
         * 【全部功能】精准
         */
        val YXTG_QBGNJZ = SingleElementMap("营销推广", "全部功能_精准")

        /**
         * 【全部功能】置顶
         */
        val YXTG_QBGNZD = SingleElementMap("营销推广", "全部功能_置顶")

        /**
         * 【全部功能】优先推送
         */
        val YXTG_QBGNYXTS = SingleElementMap("营销推广", "全部功能_优先推送")

        /**
         * 【全部功能】来电通
         */
        val YXTG_QBGNLDT = SingleElementMap("营销推广", "全部功能_来电通")

        /**
         * 【全部功能】刷新
         */
        val YXTG_QBGNSX = SingleElementMap("营销推广", "全部功能_刷新")

        /**
         * 【全部功能】精选
         */
        val YXTG_QBGNJX = SingleElementMap("营销推广", "全部功能_精选")
        
        /**
         * 【在线帖子管理】车源列表 批量推送
         */
        val ZXTZGL_CYLBPLTS = SingleElementMap("在线帖子管理", "车源列表_批量推送")

        /**
         * 【在线帖子管理】车源列表 来电通
         */
        val ZXTZGL_CYLBLDT = SingleElementMap("在线帖子管理", "车源列表_来电通")

        /**
         * 【在线帖子管理】底导刷新二手车
         */
        val ZXTZGL_DDSXESC = SingleElementMap("在线帖子管理", "底导刷新_二手车")

        /**
         * 【在线帖子管理】底导优先推送二手车
         */
        val ZXTZGL_DDYXTSESC = SingleElementMap("在线帖子管理", "底导优先推送_二手车")

        /**
         * 【在线帖子管理】底导更多推广二手车
         */
        val ZXTZGL_DDGDTGESC = SingleElementMap("在线帖子管理", "底导更多推广_二手车")

        /**
         * 【在线帖子管理】帖子点击
         */
        val ZXTZGL_TZDJ = SingleElementMap("在线帖子管理", "帖子点击")

        /**
         * 【其他类别】底导刷新工程车
         */
        val QTLB_DDSXGCC = SingleElementMap("其他类别", "底导刷新_工程车")

        /**
         * 【其他类别】底导精准工程车
         */
        val QTLB_DDJZGCC = SingleElementMap("其他类别", "底导精准_工程车")

        /**
         * 【其他类别】底导来电通工程车
         */
        val QTLB_DDLDTGCC = SingleElementMap("其他类别", "底导来电通_工程车")

        /**
         * 【其他类别】帖子点击工程车
         */
        val QTLB_TZDJGCC = SingleElementMap("其他类别", "帖子点击_工程车")

        /**
         * 【其他类别】底导刷新货车
         */
        val QTLB_DDSXHC = SingleElementMap("其他类别", "底导刷新_货车")

        /**
         * 【其他类别】底导精准货车
         */
        val QTLB_DDJZHC = SingleElementMap("其他类别", "底导精准_货车")

        /**
         * 【其他类别】底导来电通货车
         */
        val QTLB_DDLDTHC = SingleElementMap("其他类别", "底导来电通_货车")

        /**
         * 【其他类别】帖子点击货车
         */
        val QTLB_TZDJHC = SingleElementMap("其他类别", "帖子点击_货车")

        /**
         * 【其他类别】底导刷新客车
         */
        val QTLB_DDSXKC = SingleElementMap("其他类别", "底导刷新_客车")

        /**
         * 【其他类别】底导精准客车
         */
        val QTLB_DDJZKC = SingleElementMap("其他类别", "底导精准_客车")

        /**
         * 【其他类别】底导来电通客车
         */
        val QTLB_DDLDTKC = SingleElementMap("其他类别", "底导来电通_客车")

        /**
         * 【其他类别】帖子点击客车
         */
        val QTLB_TZDJKC = SingleElementMap("其他类别", "帖子点击_客车")
    }

    /**
     * Constants that share a name prefix also share the same first argument: RK_, SYLBDJ_,
     * TZLBDJZDSX_, YXTS_ and YXSX_ each map to one tag name. Moving a constant to another group
     * therefore means changing both its name and its key.
     */
    object MarketingYXTG {

        /**
         * It is declared with an explicit String type, unlike its siblings, but the const value
         * behaves the same either way.
         */
        const val EVENT_ID: String = "marketing_yxtg"

        /**
         * 入口
         * */
        val RK_TGCY = SingleElementMap("入口", "推广车源")

        /**
         * 入口
         * */
        val RK_YXTG = SingleElementMap("入口", "营销推广")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_SYJX = SingleElementMap("商业列表点击", "来电通")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_JX = SingleElementMap("商业列表点击", "精选")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_ZD = SingleElementMap("商业列表点击", "置顶")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_YXTS = SingleElementMap("商业列表点击", "优先推送")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_YXSX = SingleElementMap("商业列表点击", "优先刷新")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_SX = SingleElementMap("商业列表点击", "刷新")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_JZ = SingleElementMap("商业列表点击", "精准")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_LBQH = SingleElementMap("商业列表点击", "类别切换")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_QCTGB = SingleElementMap("商业列表点击", "汽车推广币")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_CYTGSJ = SingleElementMap("商业列表点击", "车源推广数据")

        /**
         * 商业列表点击
         * */
        val SYLBDJ_KTHY = SingleElementMap("商业列表点击", "开通会员")

        /**
         * 帖子列表点击置顶刷新
         * */
        val TZLBDJZDSX_SXXPP = SingleElementMap("帖子列表点击_置顶_刷新_", "筛选项_品牌")

        /**
         * 帖子列表点击置顶刷新
         * */
        val TZLBDJZDSX_SXXTGZT = SingleElementMap("帖子列表点击_置顶_刷新_", "筛选项_推广状态")

        /**
         * 帖子列表点击置顶刷新
         * */
        val TZLBDJZDSX_TZDJL = SingleElementMap("帖子列表点击_置顶_刷新_", "帖子点击量")

        /**
         * 优先推送
         * */
        val YXTS_SXXPP = SingleElementMap("优先推送", "筛选项_品牌")

        /**
         * 优先推送
         * */
        val YXTS_SXXTGZT = SingleElementMap("优先推送", "筛选项_推广状态")

        /**
         * 优先推送
         * */
        val YXTS_TZDX = SingleElementMap("优先推送", "帖子多选")

        /**
         * 优先推送
         * */
        val YXTS_QRTS = SingleElementMap("优先推送", "确认推送")

        /**
         * 优先推送
         * */
        val YXTS_TSXZ = SingleElementMap("优先推送", "天数选择")

        /**
         * 优先推送
         * */
        val YXTS_KFTCQR = SingleElementMap("优先推送", "扣费弹窗确认")

        /**
         * 优先推送
         * */
        val YXTS_KFTCQX = SingleElementMap("优先推送", "扣费弹窗取消")

        /**
         * 优先刷新
         * */
        val YXSX_TZDJ = SingleElementMap("优先刷新", "帖子点击")

        /**
         * 优先刷新
         * */
        val YXSX_ZJTSXSJDXZ = SingleElementMap("优先刷新", "只今天刷新_时间点选中")

        /**
         * 优先刷新
         * */
        val YXSX_DYXJSSJDXZ = SingleElementMap("优先刷新", "到优先结束_时间点选中")

        /**
         * 优先刷新
         * */
        val YXSX_QRYY = SingleElementMap("优先刷新", "确认预约")
    }

    /**
     * All eleven entry constants use the private MARKETING_KEY_ENTRANCE key. Editing that one
     * constant changes the tag name for every entry here at once, and nothing outside this object
     * can read it.
     */
    object MarketingLDT {
        const val EVENT_ID = "marketing_ldt"
        /**
         * Being a private const, it is inlined into the initializers below. MarketingJX declares
         * its own copy with the same text, so the two must be edited together to stay equal.
         */
        private const val MARKETING_KEY_ENTRANCE = "入口"

        /**
         * The promotion and vehicle detail entries are split per vehicle category by the last
         * underscore segment of the value: used car, truck, engineering vehicle and bus.
         */
        val RK_SY = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "首页")
        val RK_QBGN = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "全部功能")
        val RK_YXTGESC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广_二手车")
        val RK_YXTGHC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广_工程车")
        val RK_YXTGKC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广_客车")
        val RK_CYLB = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源列表")
        val RK_CYXQESC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_二手车")
        val RK_CYXQHC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_货车")
        val RK_CYXQGCC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_工程车")
        val RK_CYXQKC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_客车")
    }

    /**
     * It has the same shape as MarketingLDT, with its own private key and four entry values. Its
     * home, all-functions and used-car detail pairs equal MarketingLDT's, so only EVENT_ID tells
     * them apart.
     */
    object MarketingJX {
        const val EVENT_ID = "marketing_jx"
        private const val MARKETING_KEY_ENTRANCE = "入口"

        val RK_SY = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "首页")
        val RK_QBGN = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "全部功能")
        val RK_YXTG = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "营销推广")
        val RK_CYXQESC = SingleElementMap<String, String>(MARKETING_KEY_ENTRANCE, "车源详情_二手车")
    }

    /**
     * It uses three tag names: entry, post click and promotion monitoring. The type arguments are
     * inferred from the two String literals.
     */
    object MarketingYXTS {

        const val EVENT_ID = "marketing_yxts"

        val RK_SY = SingleElementMap("入口","首页")

        val RK_QBGN = SingleElementMap("入口","全部功能")

        val RK_YXTG = SingleElementMap("入口","营销推广")

        val RK_CYLBPLTS = SingleElementMap("入口","车源列表_批量推送")

        /**
         * Click values join a page and an action with an underscore, such as the vehicle list with
         * multi-select or confirm. This lets one tag name cover clicks on several pages.
         */
        val TZDJ_CYLBDX = SingleElementMap("帖子点击","车源列表_多选")

        val TZDJ_CYLBQR = SingleElementMap("帖子点击","车源列表_确认")

        val TZDJ_CYXQYXK = SingleElementMap("帖子点击","车源详情_优先开")

        val TZDJ_CYXQYXG = SingleElementMap("帖子点击","车源详情_优先关")

        val TZDJ_YXTGTZDJL = SingleElementMap("帖子点击","营销推广_帖子点击量")

        val TZDJ_YXTGQR = SingleElementMap("帖子点击","营销推广_确认")

        /**
         * Monitoring values are also split by page, detail page versus marketing promotion page.
         * Each page has a promotion days choice and a charge confirmation.
         */
        val TGJK_CYXQTGTS = SingleElementMap("推广监控","车源详情_推广天数")

        val TGJK_CYXQKFQR = SingleElementMap("推广监控","车源详情_扣费确认")

        val TGJK_YXTGTGTS = SingleElementMap("推广监控","营销推广_推广天数")

        val TGJK_YXTGKFQR = SingleElementMap("推广监控","营销推广_扣费确认")

    }

    /**
     * Its two time-slot values match MarketingYXTG's YXSX_ entries, but here they sit under the
     * promotion monitoring tag name. The same choice is therefore recorded under different keys in
     * the two objects.
     */
    object MarketingYXSX {

        const val EVENT_ID = "marketing_yxsx"

        val RK_YXTG = SingleElementMap("入口","营销推广")

        /**
         * These two pairs equal MarketingYXTS's TZDJ_YXTGTZDJL and TZDJ_YXTGQR; only the objects'
         * EVENT_IDs keep them distinct.
         */
        val TZDJ_YXTGTZDJL = SingleElementMap("帖子点击","营销推广_帖子点击量")

        val TZDJ_YXTGQR = SingleElementMap("帖子点击","营销推广_确认")

        val TGJK_ZJTSXSJDXZ = SingleElementMap("推广监控","只今天刷新_时间点选中")

        val TGJK_DYXJSSJDXZ = SingleElementMap("推广监控","到优先结束_时间点选中")

    }

    /**
     * The explicit String type arguments match what inference produces in the other objects; the
     * column alignment is only spacing.
     */
    object MarketingZD
    {
        const val EVENT_ID = "marketing_zd"

    // 用户入口
        val RK_SY             = SingleElementMap<String,String>("入口", "首页")

        val RK_QBGN           = SingleElementMap<String,String>("入口", "全部功能")

        val RK_YXTG           = SingleElementMap<String,String>("入口", "营销推广")

    // 用户点击
        val TZDJ_CYXQESC      = SingleElementMap<String,String>("帖子点击", "车源详情_二手车")

        val TZDJ_YXTGTZDJL    = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量")

        // Its value differs from TZDJ_CYXQESC only by the extra plain-listing prefix; the tag name
        // is the same.
        val TZDJ_PTCYXQ_ESC   = SingleElementMap<String,String>("帖子点击", "普通车源详情_二手车")

    }

    /**
     * Entry and click constants each come in one variant per vehicle category, and the category is
     * the last underscore segment of the value.
     */
    object MarketingSX
    {
        const val EVENT_ID = "marketing_sx"

    // 用户入口
        val RK_SY                   = SingleElementMap<String,String>("入口", "首页")

        val RK_QBGN                 = SingleElementMap<String,String>("入口", "全部功能")

        val RK_YXTGESC              = SingleElementMap<String,String>("入口", "营销推广_二手车")

        val RK_YXTGHC               = SingleElementMap<String,String>("入口", "营销推广_货车")

        val RK_YXTGGCC              = SingleElementMap<String,String>("入口", "营销推广_工程车")

        val RK_YXTGKC               = SingleElementMap<String,String>("入口", "营销推广_客车")



    // 用户点击
        val TZDJ_CYXQDJSXESC        = SingleElementMap<String,String>("帖子点击", "车源详情_点击刷新_二手车")

        val TZDJ_CYXQDJSXHC         = SingleElementMap<String,String>("帖子点击", "车源详情_点击刷新_货车")

        val TZDJ_CYXQDJSXGCC        = SingleElementMap<String,String>("帖子点击", "车源详情_点击刷新_工程车")

        val TZDJ_CYXQDJSXKC         = SingleElementMap<String,String>("帖子点击", "车源详情_点击刷新_客车")

        val TZDJ_YXTGTZDJLESC       = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量_二手车")

        val TZDJ_YXTGTZDJLHC        = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量_货车")

        val TZDJ_YXTGTZDJLGCC       = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量_工程车")

        val TZDJ_YXTGTZDJLKC        = SingleElementMap<String,String>("帖子点击", "营销推广_帖子点击量_客车")

        // This is the only click value here without per-category siblings, and it exactly repeats
        // MarketingZD's pair of the same name.
        val TZDJ_PTCYXQ_ESC         = SingleElementMap<String,String>("帖子点击", "普通车源详情_二手车")

    }

    /**
     * The constructor takes the tag name first and the value second, as the tagName/value comments
     * in this object spell out. Wrapping an initializer over two lines does not change its value.
     */
    object MarketingJZ {
        const val EVENT_ID = "marketing_jz"

        //入口
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_YXTGHC = SingleElementMap(
                "入口", "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap(
                "入口", "营销推广_工程车")
        //tagName:入口, value:营销推广_客车
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车")
        //tagName:帖子点击, value:车源详情_点击精准_货车
        //tagName:帖子点击, value:车源详情_点击精准_工程车
        //tagName:帖子点击, value:车源详情_点击精准_客车
        val TZDJ_CYXQDJJZHC = SingleElementMap(
                "帖子点击", "车源详情_点击精准_货车")
        val TZDJ_CYXQDJJZGCC = SingleElementMap(
                "帖子点击", "车源详情_点击精准_工程车")
        val TZDJ_CYXQDJJZKC = SingleElementMap(
                "帖子点击", "车源详情_点击精准_客车")

        //tagName:帖子点击, value:营销推广_帖子点击量_货车
        //tagName:帖子点击, value:营销推广_帖子点击量_工程车
        //tagName:帖子点击, value:营销推广_帖子点击量_客车
        val TZDJ_YXTGTZDJLHC = SingleElementMap(
                "帖子点击", "营销推广_帖子点击量_货车")
        val TZDJ_YXTGTZDJLGCC = SingleElementMap(
                "帖子点击", "营销推广_帖子点击量_工程车")
        val TZDJ_YXTGTZDJLKC = SingleElementMap(
                "帖子点击", "营销推广_帖子点击量_客车")

    }

    /**
     * Every constant uses the commercial-operation tag name. On and off states are separate
     * values, such as priority push on versus off, while refresh and marketing promotion have one
     * value each.
     */
    object ESCCYXQMarketing {
        const val EVENT_ID = "ESCcyxqmarketing"

        //tagName:商业操作, value:优先推送开
        val SYCZ_YXTSK = SingleElementMap("商业操作", "优先推送开")
        //tagName:商业操作, value:优先推送关
        val SYCZ_YXTSG = SingleElementMap("商业操作", "优先推送关")
        //tagName:商业操作, value:刷新
        val SYCZ_SX = SingleElementMap("商业操作", "刷新")
        //tagName:商业操作, value:置顶开
        val SYCZ_ZDK = SingleElementMap("商业操作", "置顶开")
        //tagName:商业操作, value:来电通开
        val SYCZ_LDTK = SingleElementMap("商业操作", "来电通开")
        //tagName:商业操作, value:来电通关
        val SYCZ_LDTG = SingleElementMap("商业操作", "来电通关")
        //tagName:商业操作, value:精选开
        val SYCZ_JXK = SingleElementMap("商业操作", "精选开")
        //tagName:商业操作, value:营销推广
        val SYCZ_YXTG = SingleElementMap("商业操作", "营销推广")
    }

    /**
     * It shares the commercial-operation tag name and three exact pairs with ESCCYXQMarketing:
     * call on, call off and refresh. Its own EVENT_ID is what separates them.
     */
    object HCKCGCC {
        //来电通开
        val SYCZ_LDTK = SingleElementMap("商业操作", "来电通开")
        //来电通关
        val SYCZ_LDTG = SingleElementMap("商业操作", "来电通关")
        //刷新
        val SYCZ_SX = SingleElementMap("商业操作", "刷新")
        //精准开
        val SYCZ_JZK = SingleElementMap("商业操作", "精准开")
        //精准关
        val SYCZ_JZG = SingleElementMap("商业操作", "精准关")
        /**
         * It sits after the maps, but that order does not matter because a const is a compile-time
         * value, not part of the object's initialization.
         */
        const val EVENT_ID = "HC_KC_GCC"
    }

    /**
     * All ten constants share one tag name, so the value alone names the action. Three of the
     * values end with a literal "tab" suffix in Latin letters.
     */
    object MarketingOldCYLBESC {
        const val EVENT_ID = "marketing_old_cylb_esc"

        val SYCZ_PLTS = SingleElementMap<String, String>("商业操作", "批量推送")

        val SYCZ_QXTS = SingleElementMap<String, String>("商业操作", "取消推送")

        val SYCZ_QRTS = SingleElementMap<String, String>("商业操作", "确认推送")

        val SYCZ_TGTSXZ = SingleElementMap<String, String>("商业操作", "推广天数选择")

        val SYCZ_TZDJ = SingleElementMap<String, String>("商业操作", "帖子点击")

        val SYCZ_LDT = SingleElementMap<String, String>("商业操作", "来电通")

        val SYCZ_SXTAB = SingleElementMap<String, String>("商业操作", "刷新tab")

        val SYCZ_YXTSTAB = SingleElementMap<String, String>("商业操作", "优先推送tab")

        val SYCZ_GDTGTAB = SingleElementMap<String, String>("商业操作", "更多推广tab")

        val SYCZ_QYXTG = SingleElementMap<String, String>("商业操作", "去营销推广")
    }

    /**
     * It repeats MarketingOldCYLBESC's post click and refresh-tab pairs under the same tag name,
     * so the differing EVENT_ID is the only distinction.
     */
    object MarketingOldCYLBOther {
        const val EVENT_ID = "marketing_old_cylb_other"

        val SYCZ_TZDJ = SingleElementMap<String, String>("商业操作", "帖子点击")

        val SYCZ_SXTAB = SingleElementMap<String, String>("商业操作", "刷新tab")

        val SYCZ_JZTAB = SingleElementMap<String, String>("商业操作", "精准tab")

        val SYCZ_LDTTAB = SingleElementMap<String, String>("商业操作", "来电通tab")

        val SYCZ_QSX = SingleElementMap<String, String>("商业操作", "去刷新")

        val SYCZ_QLDT = SingleElementMap<String, String>("商业操作", "去来电通")
    }

    /**
     * It defines seven click actions under one tag name, from the grid entry through copy to the
     * share success receipt.
     */
    object WXYX9GG {
        const val EVENT_ID = "WXYX_9GG"

        val DJCZ_JGGRK = SingleElementMap<String, String>("点击操作", "九宫格入口")

        val DJCZ_CYDJ = SingleElementMap<String, String>("点击操作", "车源点击")

        val DJCZ_TPDJ = SingleElementMap<String, String>("点击操作", "图片点击")

        val DJCZ_FX = SingleElementMap<String, String>("点击操作", "分享")

        val DJCZ_TJTP = SingleElementMap<String, String>("点击操作", "添加图片")

        val DJCZ_FZ = SingleElementMap<String, String>("点击操作", "复制")

        val DJCZ_FXCGHZ = SingleElementMap<String, String>("点击操作", "分享成功回执")
    }

    /**
     * It uses two tag names, entry source and list choice. The entry values include two separate
     * vehicle detail pages.
     */
    object YXGJWXYX {
        const val EVENT_ID = "yxgj_wxyx"

        //入口来源
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_CLXQ = SingleElementMap("入口", "车辆详情")
        val RK_ZXCLXQ = SingleElementMap("入口", "在线帖子车源详情")

        //列表
        val LB_ZZJGG = SingleElementMap("列表", "制作九宫格")
        val LB_ZZCLHB = SingleElementMap("列表", "制作车辆海报")
    }

    /**
     * Its thirteen operations share one tag name. They cover template choice, text edits, shop
     * name, model, used and new car prices, showing or hiding mortgage information, down payment,
     * monthly payment and confirm.
     */
    object YXGjZZJQ {
        const val EVENT_ID = "yxgj_zzjq"

        //入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_CLXQ = SingleElementMap("入口", "车辆详情")

        //操作
        val CZ_CYDJ = SingleElementMap("操作", "车源点击")
        val CZ_BCBDY = SingleElementMap("操作", "保存并打印")
        val CZ_MBXZ = SingleElementMap("操作", "模板选择")
        val CZ_WZBJ = SingleElementMap("操作", "文字编辑")
        val CZ_DM = SingleElementMap("操作", "店名")
        val CZ_CX = SingleElementMap("操作", "车型")
        val CZ_ESCJG = SingleElementMap("操作", "二手车价格")
        val CZ_XCJG = SingleElementMap("操作", "新车价格")
        val CZ_AJXXXS = SingleElementMap("操作", "按揭信息显示")
        val CZ_AJXXYC = SingleElementMap("操作", "按揭信息隐藏")
        val CZ_SF = SingleElementMap("操作", "首付")
        val CZ_YG = SingleElementMap("操作", "月供")
        val CZ_QR = SingleElementMap("操作", "确认")
    }

    /**
     * It defines three entry pairs: home, all functions and inventory management.
     */
    object ToolWBCX {
        const val EVENT_ID = "tool_wbcx"

        //入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_KCGL = SingleElementMap("入口", "库存管理")
    }

    /**
     * It has the same three entry pairs as ToolWBCX in reverse order; declaration order does not
     * affect the values.
     */
    object ToolGCJ {
        const val EVENT_ID = "tool_gcj"
        val RK_KCGL = SingleElementMap("入口", "库存管理")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_SY = SingleElementMap("入口", "首页")
    }

    /**
     * It holds a single entry pair, from the inventory detail page.
     */
    object ToolGXCX {
        const val EVENT_ID = "tool_gxcx"
        val RK_KCXQ = SingleElementMap("入口", "库存详情")
    }


    /**
     * It defines entries from home, personal center and all functions. The home and all-functions
     * pairs recur unchanged in many objects above.
     */
    object TaskEveryday {
        const val EVENT_ID = "task_everyday"
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_GRZX = SingleElementMap("入口", "个人中心")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
    }

}
