/*
 * Holds fixed analytics labels for marketing and tool screens. Each nested object pairs a const
 * EVENT_ID string with SingleElementMap values, and each value is built from two strings. The
 * first string names a group, such as an entry point, an area or an operation, and the second
 * names the specific item. Nothing is computed at run time: each value is created once, when its
 * object is first accessed, and that same instance is returned to every caller afterwards. The
 * objects do not depend on one another, so there is no call order to follow. The same pair of
 * strings can appear in several objects, and then only the EVENT_ID used with it tells them apart.
 */
package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Acts only as a namespace. It declares no members of its own, so values are reached as
 * MarketingEvent.ObjectName.CONSTANT and no instance of the outer class is ever needed.
 */
class MarketingEvent {

    // Event id and marketing map constants for UV tracking.
    object MarketingAllUV {
        /**
         * Because this is const, the string is inlined into callers at compile time, so a changed
         * value reaches them only after they are recompiled; the same holds for every EVENT_ID
         * below. The values in this object use three first strings: "营销推广", "在线帖子管理" and "其他类别".
         * Under "其他类别", each of four actions has one value each for 工程车, 货车 and 客车.
         */
        const val EVENT_ID = "marketing_all_UV"

        /**
         * 营销推广_首页_来电通
         */
        val YXTG_SYLDT: SingleElementMap<String, String> = SingleElementMap("营销推广", "首页_来电通")

        /**
         * 营销推广_首页_精选
         */
        val YXTG_SYJX: SingleElementMap<String, String> = SingleElementMap("营销推广", "首页_精选")

        /**
         * 营销推广_首页_优先推送
         */
        val YXTG_SYYXTS: SingleElementMap<String, String> = SingleElementMap("营销推广", "首页_优先推送")

        /**
         * 营销推广_推广车源
         */
        val YXTG_TGCY: SingleElementMap<String, String> = SingleElementMap("营销推广", "推广车源")

        /**
         * 营销推广_底导营销推广
         */
        val YXTG_DDYXTG: SingleElementMap<String, String> = SingleElementMap("营销推广", "底导营销推广")

        /**
         * 营销推广_全部功能_精准
         */
        val YXTG_QBGNJZ: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_精准")

        /**
         * 营销推广_全部功能_置顶
         */
        val YXTG_QBGNZD: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_置顶")

        /**
         * 营销推广_全部功能_优先推送
         */
        val YXTG_QBGNYXTS: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_优先推送")

        /**
         * 营销推广_全部功能_来电通
         */
        val YXTG_QBGNLDT: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_来电通")

        /**
         * 营销推广_全部功能_刷新
         */
        val YXTG_QBGNSX: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_刷新")

        /**
         * 营销推广_全部功能_精选
         */
        val YXTG_QBGNJX: SingleElementMap<String, String> = SingleElementMap("营销推广", "全部功能_精选")

        /**
         * 在线帖子管理_车源列表_批量推送
         */
        val ZXTZGL_CYLBPLTS: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "车源列表_批量推送")

        /**
         * 在线帖子管理_车源列表_来电通
         */
        val ZXTZGL_CYLBLDT: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "车源列表_来电通")

        /**
         * 在线帖子管理_底导刷新_二手车
         */
        val ZXTZGL_DDSXESC: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "底导刷新_二手车")

        /**
         * 在线帖子管理_底导优先推送_二手车
         */
        val ZXTZGL_DDYXTSESC: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "底导优先推送_二手车")

        /**
         * 在线帖子管理_底导更多推广_二手车
         */
        val ZXTZGL_DDGDTGESC: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "底导更多推广_二手车")

        /**
         * 在线帖子管理_帖子点击
         */
        val ZXTZGL_TZDJ: SingleElementMap<String, String> = SingleElementMap("在线帖子管理", "帖子点击")

        /**
         * 其他类别_底导刷新_工程车
         */
        val QTLB_DDSXGCC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导刷新_工程车")

        /**
         * 其他类别_底导精准_工程车
         */
        val QTLB_DDJZGCC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导精准_工程车")

        /**
         * 其他类别_底导来电通_工程车
         */
        val QTLB_DDLDTGCC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导来电通_工程车")

        /**
         * 其他类别_帖子点击_工程车
         */
        val QTLB_TZDJGCC: SingleElementMap<String, String> = SingleElementMap("其他类别", "帖子点击_工程车")

        /**
         * 其他类别_底导刷新_货车
         */
        val QTLB_DDSXHC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导刷新_货车")

        /**
         * 其他类别_底导精准_货车
         */
        val QTLB_DDJZHC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导精准_货车")

        /**
         * 其他类别_底导来电通_货车
         */
        val QTLB_DDLDTHC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导来电通_货车")

        /**
         * 其他类别_帖子点击_货车
         */
        val QTLB_TZDJHC: SingleElementMap<String, String> = SingleElementMap("其他类别", "帖子点击_货车")

        /**
         * 其他类别_底导刷新_客车
         */
        val QTLB_DDSXKC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导刷新_客车")

        /**
         * 其他类别_底导精准_客车
         */
        val QTLB_DDJZKC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导精准_客车")

        /**
         * 其他类别_底导来电通_客车
         */
        val QTLB_DDLDTKC: SingleElementMap<String, String> = SingleElementMap("其他类别", "底导来电通_客车")

        /**
         * 其他类别_帖子点击_客车
         */
        val QTLB_TZDJKC: SingleElementMap<String, String> = SingleElementMap("其他类别", "帖子点击_客车")
    }

    /**
     * 营销推广
     */
    object MarketingYXTG {

        /**
         * Unlike the entries in MarketingAllUV, the first string here names a screen area and the
         * second names the control within it. The areas are 入口, 商业列表点击, the post-list filter area,
         * 优先推送 and 优先刷新, so this one event id covers many controls.
         */
        const val EVENT_ID = "marketing_yxtg"
        //入口
        val RK_TGCY =
            SingleElementMap<String, String>("入口", "推广车源")

        /**
         * Shares the 入口 first string with RK_TGCY; the two values differ only in the second
         * string, which names the entry.
         */
        val RK_YXTG =
            SingleElementMap<String, String>("入口", "营销推广")

        //商业列表点击 来电通声明
        val SYLBDJ_SYJX =
            SingleElementMap<String, String>("商业列表点击", "来电通")

        //商业列表点击 精选声明
        val SYLBDJ_JX =
            SingleElementMap<String, String>("商业列表点击", "精选")

        //商业列表点击 置顶
        val SYLBDJ_ZD =
            SingleElementMap<String, String>("商业列表点击", "置顶")

        //商业列表点击 优先推送
        val SYLBDJ_YXTS =
            SingleElementMap<String, String>("商业列表点击", "优先推送")

        //商业列表点击 优先刷新
        val SYLBDJ_YXSX =
            SingleElementMap<String, String>("商业列表点击", "优先刷新")

        //商业列表点击 刷新
        val SYLBDJ_SX =
            SingleElementMap<String, String>("商业列表点击", "刷新")

        //商业列表点击 精准
        val SYLBDJ_JZ =
            SingleElementMap<String, String>("商业列表点击", "精准")

        //商业列表点击 类别切换
        val SYLBDJ_LBQH =
            SingleElementMap<String, String>("商业列表点击", "类别切换")

        //商业列表点击 汽车推广币
        val SYLBDJ_QCTGB =
            SingleElementMap<String, String>("商业列表点击", "汽车推广币")

        //商业列表点击 车源推广数据
        val SYLBDJ_CYTGSJ =
            SingleElementMap<String, String>("商业列表点击", "车源推广数据")

        //商业列表点击 开通会员
        val SYLBDJ_KTHY =
            SingleElementMap<String, String>("商业列表点击", "开通会员")

        //帖子列表点击置顶刷新 筛选项 品牌
        val TZLBDJZDSX_SXXPP =
            SingleElementMap<String, String>("帖子列表点击_置顶_刷新_", "筛选项_品牌")

        //帖子列表点击置顶刷新 筛选项 推广状态
        val TZLBDJZDSX_SXXTGZT =
            SingleElementMap<String, String>("帖子列表点击_置顶_刷新_", "筛选项_推广状态")
        //帖子列表点击置顶刷新 帖子点击量
        val TZLBDJZDSX_TZDJL =
            SingleElementMap<String, String>("帖子列表点击_置顶_刷新_", "帖子点击量")

        //优先推送 筛选项 品牌
        val YXTS_SXXPP =
            SingleElementMap<String, String>("优先推送", "筛选项_品牌")
        //优先推送 筛选项 推广状态
        val YXTS_SXXTGZT =
            SingleElementMap<String, String>("优先推送", "筛选项_推广状态")

        //优先推送 帖子多选
        val YXTS_TZDX =
            SingleElementMap<String, String>("优先推送", "帖子多选")
        //优先推送 确认推送
        val YXTS_QRTS =
            SingleElementMap<String, String>("优先推送", "确认推送")
        //优先推送 天数选择
        val YXTS_TSXZ =
            SingleElementMap<String, String>("优先推送", "天数选择")
        //优先推送 扣费弹窗确认
        val YXTS_KFTCQR =
            SingleElementMap<String, String>("优先推送", "扣费弹窗确认")
        //优先推送 扣费弹窗取消
        val YXTS_KFTCQX =
            SingleElementMap<String, String>("优先推送", "扣费弹窗取消")

        //优先刷新 帖子点击
        val YXSX_TZDJ =
            SingleElementMap<String, String>("优先刷新", "帖子点击")
        //优先刷新 只今天刷新 时间点选中
        val YXSX_ZJTSXSJDXZ =
            SingleElementMap<String, String>("优先刷新", "只今天刷新_时间点选中")
        //优先刷新 到优先结束 时间点选中
        val YXSX_DYXJSSJDXZ =
            SingleElementMap<String, String>("优先刷新", "到优先结束_时间点选中")
        //优先刷新 确认预约
        val YXSX_QRYY =
            SingleElementMap<String, String>("优先刷新", "确认预约")
    }

    /**
     * The entries here have no explicit type; the String, String type arguments are inferred from
     * the two string literals, so they get the same type as the explicitly typed values elsewhere.
     */
    object MarketingLDT {
        const val EVENT_ID = "marketing_ldt"

        /**
         * The 首页 and 全部功能 entries recur with identical strings in several objects below, and each
         * object creates its own instances of them.
         */
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        /**
         * There is one 营销推广 entry per vehicle category (二手车, 货车, 工程车, 客车), and the entries differ
         * only in the suffix after the underscore. Nothing builds these strings at run time, so a
         * new category needs a new constant here.
         */
        val RK_YXTGESC = SingleElementMap("入口", "营销推广_二手车")
        val RK_YXTGHC = SingleElementMap("入口", "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap("入口", "营销推广_工程车")
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车")
        /**
         * 车源列表 has a single entry with no category suffix. The 车源详情 entries that follow use the
         * same four-category split as the 营销推广 entries.
         */
        val RK_CYLB = SingleElementMap("入口", "车源列表")
        val RK_CYXQESC = SingleElementMap("入口", "车源详情_二手车")
        val RK_CYXQHC = SingleElementMap("入口", "车源详情_货车")
        val RK_CYXQGCC = SingleElementMap("入口", "车源详情_工程车")
        val RK_CYXQKC = SingleElementMap("入口", "车源详情_客车")
    }

    /**
     * Only the 二手车 variant of 车源详情 has an entry here, whereas MarketingLDT has all four
     * categories; 营销推广 has no category suffix.
     */
    object MarketingJX {
        const val EVENT_ID = "marketing_jx"

        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_YXTG = SingleElementMap("入口", "营销推广")
        val RK_CYXQESC = SingleElementMap("入口", "车源详情_二手车")
    }

    /**
     * Values are grouped under three first strings, 入口, 帖子点击 and 推广监控, which match the area
     * comments. In the last two groups, a 车源详情 or 营销推广 prefix in the second string tells the two
     * screens apart.
     */
    object MarketingYXTS {

        //事件ID
        const val EVENT_ID: String = "marketing_yxts"

        //入口区域
        val RK_SY: SingleElementMap<String, String> = SingleElementMap("入口", "首页")
        val RK_QBGN: SingleElementMap<String, String> = SingleElementMap("入口", "全部功能")
        val RK_YXTG: SingleElementMap<String, String> = SingleElementMap("入口", "营销推广")
        /**
         * The second string 车源列表_批量推送 also appears in MarketingAllUV.ZXTZGL_CYLBPLTS, but under a
         * different first string.
         */
        val RK_CYLBPLTS: SingleElementMap<String, String> = SingleElementMap("入口", "车源列表_批量推送")


        //帖子点击区域
        val TZDJ_CYLBDX: SingleElementMap<String, String> = SingleElementMap("帖子点击", "车源列表_多选")
        val TZDJ_CYLBQR: SingleElementMap<String, String> = SingleElementMap("帖子点击", "车源列表_确认")
        /**
         * 优先开 and 优先关 are separate constants for the on and off states of one control, so the
         * caller chooses between them by the state instead of passing a flag.
         */
        val TZDJ_CYXQYXK: SingleElementMap<String, String> = SingleElementMap("帖子点击", "车源详情_优先开")
        val TZDJ_CYXQYXG: SingleElementMap<String, String> = SingleElementMap("帖子点击", "车源详情_优先关")
        val TZDJ_YXTGTZDJL: SingleElementMap<String, String> = SingleElementMap("帖子点击", "营销推广_帖子点击量")
        val TZDJ_YXTGQR: SingleElementMap<String, String> = SingleElementMap("帖子点击", "营销推广_确认")

        //推广监控区域
        val TGJK_CYXQTGTS: SingleElementMap<String, String> = SingleElementMap("推广监控", "车源详情_推广天数")
        /**
         * Both screens have matching 推广天数 and 扣费确认 entries, so adding another screen means adding
         * two more constants.
         */
        val TGJK_CYXQKFQR: SingleElementMap<String, String> = SingleElementMap("推广监控", "车源详情_扣费确认")
        val TGJK_YXTGTGTS: SingleElementMap<String, String> = SingleElementMap("推广监控", "营销推广_推广天数")
        val TGJK_YXTGKFQR: SingleElementMap<String, String> = SingleElementMap("推广监控", "营销推广_扣费确认")

    }


    /**
     * Follows the 入口/帖子点击/推广监控 layout of MarketingYXTS but has only the 营销推广 entry. Its two 推广监控
     * values reuse the second strings of MarketingYXTG.YXSX_ZJTSXSJDXZ and YXSX_DYXJSSJDXZ under
     * the first string 推广监控.
     */
    object MarketingYXSX {
        //事件ID
        const val EVENT_ID: String = "marketing_yxsx"

        //入口区域
        val RK_YXTG: SingleElementMap<String, String> = SingleElementMap("入口", "营销推广")

        //帖子点击区域
        val TZDJ_YXTGTZDJL: SingleElementMap<String, String> = SingleElementMap("帖子点击", "营销推广_帖子点击量")
        val TZDJ_YXTGQR: SingleElementMap<String, String> = SingleElementMap("帖子点击", "营销推广_确认")
        //推广监控区域

        val TGJK_ZJTSXSJDXZ: SingleElementMap<String, String> =
            SingleElementMap("推广监控", "只今天刷新_时间点选中")
        val TGJK_DYXJSSJDXZ: SingleElementMap<String, String> =
            SingleElementMap("推广监控", "到优先结束_时间点选中")


    }

    /**
     * Unlike the matching entries in MarketingSX, the 营销推广 entry here has no vehicle-category
     * suffix, and all post-click values are for 二手车 only.
     */
    object MarketingZD {
        const val EVENT_ID = "marketing_zd"

        // 入口来源
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_YXTG = SingleElementMap("入口", "营销推广")

        //贴子点击
        val TZDJ_CYXQESC =
            SingleElementMap("帖子点击", "车源详情_二手车")
        val TZDJ_YXTGTZDJL =
            SingleElementMap("帖子点击", "营销推广_帖子点击量")
        /**
         * Differs from TZDJ_CYXQESC only by the 普通 prefix in its second string, so the two are
         * distinct values and cannot stand in for each other.
         */
        val TZDJ_PTCYXQ_ESC =
            SingleElementMap("帖子点击", "普通车源详情_二手车")

    }

    /**
     * Both entry values and post-click values are split by vehicle category. The 营销推广_帖子点击量 set
     * covers seven categories, while the entry set and the 车源详情_点击刷新 set cover four: 二手车, 货车, 工程车
     * and 客车.
     */
    object MarketingSX {
        const val EVENT_ID = "marketing_sx"

        // 入口来源
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_YXTGESC = SingleElementMap("入口", "营销推广_二手车")
        val RK_YXTGHC = SingleElementMap("入口", "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap("入口", "营销推广_工程车")
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车")

        //贴子点击
        val TZDJ_CYXQDJSXESC =
            SingleElementMap("帖子点击", "车源详情_点击刷新_二手车")
        val TZDJ_CYXQDJSXHC =
            SingleElementMap("帖子点击", "车源详情_点击刷新_货车")
        val TZDJ_CYXQDJSXGCC =
            SingleElementMap("帖子点击", "车源详情_点击刷新_工程车")
        val TZDJ_CYXQDJSXKC =
            SingleElementMap("帖子点击", "车源详情_点击刷新_客车")

        val TZDJ_YXTGTZDJLESC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_二手车")
        val TZDJ_YXTGTZDJLHC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_货车")
        val TZDJ_YXTGTZDJLGCC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_工程车")
        val TZDJ_YXTGTZDJLKC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_客车")
        /**
         * 挂车, 专用车 and 工程机械 appear only in this post-click set and have no matching entry or 车源详情
         * value in this object.
         */
        val TZDJ_YXTGTZDJLGC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_挂车")
        val TZDJ_YXTGTZDJLZYC =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_专用车")
        val TZDJ_YXTGTZDJLGCJX =
            SingleElementMap("帖子点击", "营销推广_帖子点击量_工程机械")

        /**
         * Holds the same strings as MarketingZD.TZDJ_PTCYXQ_ESC but is a separate instance, told
         * apart only by the EVENT_ID used with it.
         */
        val TZDJ_PTCYXQ_ESC =
            SingleElementMap("帖子点击", "普通车源详情_二手车")

    }

    /**
     * Covers only 货车, 工程车 and 客车, with no 二手车 variant in any group. It has a 全部功能 entry but no 首页
     * entry.
     */
    object MarketingJZ {
        const val EVENT_ID = "marketing_jz"
        val RK_QBGN:SingleElementMap<String,String> =
            SingleElementMap("入口","全部功能")
        val RK_YXTGHC:SingleElementMap<String,String> =
            SingleElementMap("入口","营销推广_货车")
        val RK_YXTGGCC:SingleElementMap<String,String> =
            SingleElementMap("入口","营销推广_工程车")
        val RK_YXTGKC:SingleElementMap<String,String> =
            SingleElementMap("入口","营销推广_客车")
        val TZDJ_CYXQDJJZHC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","车源详情_点击精准_货车")
        val TZDJ_CYXQDJJZGCC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","车源详情_点击精准_工程车")
        val TZDJ_CYXQDJJZKC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","车源详情_点击精准_客车")
        val TZDJ_YXTGTZDJLHC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","营销推广_帖子点击量_货车")
        val TZDJ_YXTGTZDJLGCC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","营销推广_帖子点击量_工程车")
        val TZDJ_YXTGTZDJLKC:SingleElementMap<String,String> =
            SingleElementMap("帖子点击","营销推广_帖子点击量_客车")

    }
    /**
     * Every value shares the first string 商业操作. 优先推送 and 来电通 each have both an 开 and a 关 constant,
     * while 置顶 and 精选 have only the 开 form here.
     */
    object ESCCYXQMarketing {
        const val EVENT_ID = "ESCcyxqmarketing"
        val SYCZ_YXTSK :SingleElementMap<String,String> =
            SingleElementMap("商业操作","优先推送开")
        val SYCZ_YXTSG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","优先推送关")
        val SYCZ_SX:SingleElementMap<String,String> =
            SingleElementMap("商业操作","刷新")
        val SYCZ_ZDK:SingleElementMap<String,String> =
            SingleElementMap("商业操作","置顶开")
        val SYCZ_LDTK:SingleElementMap<String,String> =
            SingleElementMap("商业操作","来电通开")
        val SYCZ_LDTG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","来电通关")
        val SYCZ_JXK:SingleElementMap<String,String> =
            SingleElementMap("商业操作","精选开")
        val SYCZ_YXTG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","营销推广")
    }

    /**
     * Uses the same 商业操作 layout as ESCCYXQMarketing, with 精准 in place of 优先推送, 置顶 and 精选. 来电通 and
     * 精准 each have an 开 and a 关 constant, and 刷新 has a single one.
     */
    object HCKCGCC {
        const val EVENT_ID = "HC_KC_GCC"
        val SYCZ_LDTK :SingleElementMap<String,String> =
            SingleElementMap("商业操作","来电通开")
        val SYCZ_LDTG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","来电通关")
        val SYCZ_SX:SingleElementMap<String,String> =
            SingleElementMap("商业操作","刷新")
        val SYCZ_JZK:SingleElementMap<String,String> =
            SingleElementMap("商业操作","精准开")
        val SYCZ_JZG:SingleElementMap<String,String> =
            SingleElementMap("商业操作","精准关")

    }

    /**
     * Unlike the earlier objects, the values here are private and reached only through get
     * functions, so callers write getSYCZ_PLTS() rather than using property syntax.
     */
    object MarketingOldCYLBESC {
        const val EVENT_ID = "marketing_old_cylb_esc"

        /**
         * If one of these vals were made public, Kotlin would generate a JVM getter with the same
         * name as the matching function below, and compilation would fail with a platform
         * declaration clash.
         */
        private val SYCZ_PLTS = SingleElementMap("商业操作", "批量推送")
        private val SYCZ_QXTS = SingleElementMap("商业操作", "取消推送")
        private val SYCZ_QRTS = SingleElementMap("商业操作", "确认推送")
        private val SYCZ_TGTSXZ = SingleElementMap("商业操作", "推广天数选择")
        private val SYCZ_TZDJ = SingleElementMap("商业操作", "帖子点击")
        private val SYCZ_LDT = SingleElementMap("商业操作", "来电通")
        /**
         * The three tab values carry a literal "tab" suffix in their second string, which sets
         * them apart from the plain action labels above.
         */
        private val SYCZ_SXTAB = SingleElementMap("商业操作", "刷新tab")
        private val SYCZ_YXTSTAB = SingleElementMap("商业操作", "优先推送tab")
        private val SYCZ_GDTGTAB = SingleElementMap("商业操作", "更多推广tab")
        private val SYCZ_QYXTG = SingleElementMap("商业操作", "去营销推广")

        /**
         * Each function returns the one shared instance held by the object, so no new map is
         * created on each call.
         */
        fun getSYCZ_PLTS() = SYCZ_PLTS
        fun getSYCZ_QXTS() = SYCZ_QXTS
        fun getSYCZ_QRTS() = SYCZ_QRTS
        fun getSYCZ_TGTSXZ() = SYCZ_TGTSXZ
        fun getSYCZ_TZDJ() = SYCZ_TZDJ
        fun getSYCZ_LDT() = SYCZ_LDT
        fun getSYCZ_SXTAB() = SYCZ_SXTAB
        fun getSYCZ_YXTSTAB() = SYCZ_YXTSTAB
        fun getSYCZ_GDTGTAB() = SYCZ_GDTGTAB
        fun getSYCZ_QYXTG() = SYCZ_QYXTG
    }

    /**
     * Uses the same private-val-plus-getter pattern as MarketingOldCYLBESC. SYCZ_TZDJ and
     * SYCZ_SXTAB hold the same strings as their namesakes there, so only the EVENT_ID separates
     * the two lists.
     */
    object MarketingOldCYLBOther {
        const val EVENT_ID = "marketing_old_cylb_other"

        private val SYCZ_TZDJ = SingleElementMap("商业操作", "帖子点击")
        private val SYCZ_SXTAB = SingleElementMap("商业操作", "刷新tab")
        private val SYCZ_JZTAB = SingleElementMap("商业操作", "精准tab")
        private val SYCZ_LDTTAB = SingleElementMap("商业操作", "来电通tab")
        private val SYCZ_QSX = SingleElementMap("商业操作", "去刷新")
        private val SYCZ_QLDT = SingleElementMap("商业操作", "去来电通")

        fun getSYCZ_TZDJ() = SYCZ_TZDJ
        fun getSYCZ_SXTAB() = SYCZ_SXTAB
        fun getSYCZ_JZTAB() = SYCZ_JZTAB
        fun getSYCZ_LDTTAB() = SYCZ_LDTTAB
        fun getSYCZ_QSX() = SYCZ_QSX
        fun getSYCZ_QLDT() = SYCZ_QLDT
    }

    /**
     * Uses the same getter pattern under the first string 点击操作. The vals are private, so writing
     * WXYX9GG.DJCZ_FX outside this object does not compile; getDJCZ_FX() must be used instead.
     */
    object WXYX9GG {
        const val EVENT_ID = "WXYX_9GG"

        private val DJCZ_JGGRK = SingleElementMap("点击操作", "九宫格入口")
        private val DJCZ_CYDJ = SingleElementMap("点击操作", "车源点击")
        private val DJCZ_TPDJ = SingleElementMap("点击操作", "图片点击")
        private val DJCZ_FX = SingleElementMap("点击操作", "分享")
        private val DJCZ_TJTP = SingleElementMap("点击操作", "添加图片")
        private val DJCZ_FZ = SingleElementMap("点击操作", "复制")
        /**
         * 分享成功回执 is a separate value from DJCZ_FX (分享), so the share action and its success
         * receipt are labelled apart.
         */
        private val DJCZ_FXCGHZ = SingleElementMap("点击操作", "分享成功回执")

        fun getDJCZ_JGGRK() = DJCZ_JGGRK
        fun getDJCZ_CYDJ() = DJCZ_CYDJ
        fun getDJCZ_TPDJ() = DJCZ_TPDJ
        fun getDJCZ_FX() = DJCZ_FX
        fun getDJCZ_TJTP() = DJCZ_TJTP
        fun getDJCZ_FZ() = DJCZ_FZ
        fun getDJCZ_FXCGHZ() = DJCZ_FXCGHZ
    }

    /**
     * Values are split between the 入口 and 列表 first strings. RK_CLXQ (车辆详情) and RK_ZXCLXQ
     * (在线帖子车源详情) are different entry strings even though both name a detail screen.
     */
    object YXGJWXYX {
        const val EVENT_ID = "yxgj_wxyx"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_CLXQ = SingleElementMap("入口", "车辆详情")
        val RK_ZXCLXQ = SingleElementMap("入口", "在线帖子车源详情")

        // 列表
        val LB_ZZJGG = SingleElementMap("列表", "制作九宫格")
        /**
         * Both 列表 values share one first string and differ only in what is made: a nine-grid or a
         * vehicle poster.
         */
        val LB_ZZCLHB = SingleElementMap("列表", "制作车辆海报")
    }

    /**
     * Three 入口 values are followed by thirteen 操作 values. Besides actions, the 操作 labels also name
     * editable fields such as store name, model and the two prices, all under the same first
     * string.
     */
    object YXGjZZJQ {
        const val EVENT_ID = "yxgj_zzjq"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_CLXQ = SingleElementMap("入口", "车辆详情")

        // 操作
        val CZ_CYDJ = SingleElementMap("操作", "车源点击")
        val CZ_BCBDY = SingleElementMap("操作", "保存并打印")
        val CZ_MBXZ = SingleElementMap("操作", "模板选择")
        val CZ_WZBJ = SingleElementMap("操作", "文字编辑")

        val CZ_DM = SingleElementMap("操作", "店名")
        val CZ_CX = SingleElementMap("操作", "车型")
        val CZ_ESCJG = SingleElementMap("操作", "二手车价格")
        val CZ_XCJG = SingleElementMap("操作", "新车价格")
        /**
         * 按揭信息显示 and 按揭信息隐藏 are separate constants for the show and hide states of the mortgage
         * information, and 首付 and 月供 follow as values of their own.
         */
        val CZ_AJXXXS = SingleElementMap("操作", "按揭信息显示")
        val CZ_AJXXYC = SingleElementMap("操作", "按揭信息隐藏")
        val CZ_SF = SingleElementMap("操作", "首付")
        val CZ_YG = SingleElementMap("操作", "月供")
        val CZ_QR = SingleElementMap("操作", "确认")
    }


    /**
     * Holds entry values only. RK_KCGL (库存管理) appears only here and in ToolGCJ, next to the 首页 and
     * 全部功能 entries that recur throughout the file.
     */
    object ToolWBCX {
        const val EVENT_ID = "tool_wbcx"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        val RK_KCGL = SingleElementMap("入口", "库存管理")
    }

    /**
     * Has the same three strings as ToolWBCX; the two objects differ only in their EVENT_ID, and
     * each keeps its own instances.
     */
    object ToolGCJ {
        const val EVENT_ID = "tool_gcj"

        val RK_SY = SingleElementMap("入口", "首页")

        val RK_QBGN = SingleElementMap("入口", "全部功能")

        val RK_KCGL = SingleElementMap("入口", "库存管理")
    }

    /**
     * Holds entry values only. 个人中心, used by RK_GRZX, appears nowhere else in the file.
     */
    object TaskEveryday {
        const val EVENT_ID = "task_everyday"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页")

        val RK_GRZX = SingleElementMap("入口", "个人中心")

        val RK_QBGN = SingleElementMap("入口", "全部功能")

    }
}
