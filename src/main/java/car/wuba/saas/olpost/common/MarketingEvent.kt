/*
 * Defines fixed analytics labels for marketing screens, grouped by event into nested objects. Each
 * object holds a const EVENT_ID string and a set of SingleElementMap values. Each value is built
 * from two strings: a group label first, then a position label. Several objects repeat the same
 * pair. For example, "入口" with "首页" appears in five objects, so the pair alone does not identify
 * its object; only the enclosing object's EVENT_ID does. Nothing here changes after creation.
 */
package car.wuba.saas.olpost.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * The class has no fields or methods of its own. It only namespaces the nested objects, which are
 * reached as MarketingEvent.MarketingLDT and so on without creating an instance.
 */
class MarketingEvent {

    /**
     * Labels for the "marketing_ldt" event. The 营销推广 and 车源详情 entry labels are split by a trailing
     * vehicle type: 二手车, 货车, 工程车 or 客车.
     */
    object MarketingLDT {
        /**
         * EVENT_ID is const, so each read is replaced by the literal and does not initialize the
         * object. The non-const label values are created only when one of them is first accessed.
         */
        const val EVENT_ID = "marketing_ldt"

        // 入口
        val RK_SY = SingleElementMap("入口", "首页") //首页点击
        val RK_QBGN = SingleElementMap("入口", "全部功能") //全部功能点击
        val RK_YXTGESC = SingleElementMap("入口", "营销推广_二手车") //营销推广点击
        val RK_YXTGHC = SingleElementMap("入口", "营销推广_货车") //营销推广点击
        val RK_YXTGGCC = SingleElementMap("入口", "营销推广_工程车") //营销推广点击
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车") //营销推广点击
        val RK_CYLB = SingleElementMap("入口", "车源列表") //车源列表进入
        val RK_CYXQESC = SingleElementMap("入口", "车源详情_二手车") //车源详情
        val RK_CYXQHC = SingleElementMap("入口", "车源详情_货车") //车源详情
        val RK_CYXQGCC = SingleElementMap("入口", "车源详情_工程车") //车源详情
        val RK_CYXQKC = SingleElementMap("入口", "车源详情_客车") //车源详情
    }


    /**
     * This is the only event whose labels use the three groups 营销推广, 在线帖子管理 and 其他类别 instead of 入口
     * or 帖子点击.
     */
    object MarketingAllUV {

        /**
         * Unlike every other EVENT_ID in this class, this one contains upper-case letters, so a
         * case-sensitive match must keep "UV" as written.
         */
        const val EVENT_ID = "marketing_all_UV"

        // 营销推广
        val YXTG_SYLDT = SingleElementMap("营销推广", "首页_来电通") //首页来电通点击
        val YXTG_SYJX = SingleElementMap("营销推广", "首页_精选") //首页点击
        val YXTG_SYYXTS = SingleElementMap("营销推广", "首页_优先推送") //首页优先推送点击
        val YXTG_TGCY = SingleElementMap("营销推广", "推广车源")
        val YXTG_DDYXTG = SingleElementMap("营销推广", "底导营销推广") //推广
        val YXTG_QBGNJZ = SingleElementMap("营销推广", "全部功能_精准") //进入精准
        val YXTG_QBGNZD = SingleElementMap("营销推广", "全部功能_置顶") //进入置顶
        val YXTG_QBGNYXTS = SingleElementMap("营销推广", "全部功能_优先推送") //进入优先推送
        val YXTG_QBGNLDT = SingleElementMap("营销推广", "全部功能_来电通") //进入来电通
        val YXTG_QBGNSX = SingleElementMap("营销推广", "全部功能_刷新") //进入刷新
        val YXTG_QBGNJX = SingleElementMap("营销推广", "全部功能_精选") //进入精选

        // 在线帖子管理
        val ZXTZGL_CYLBPLTS = SingleElementMap("在线帖子管理", "车源列表_批量推送")
        val ZXTZGL_CYLBLDT = SingleElementMap("在线帖子管理", "车源列表_来电通")
        val ZXTZGL_DDSXESC = SingleElementMap("在线帖子管理", "底导刷新_二手车")
        val ZXTZGL_DDYXTSESC = SingleElementMap("在线帖子管理", "底导优先推送_二手车")
        val ZXTZGL_DDGDTGESC = SingleElementMap("在线帖子管理", "底导更多推广_二手车")
        val ZXTZGL_TZDJ = SingleElementMap("在线帖子管理", "帖子点击")

        // 其他
        val QTLB_DDSXGCC = SingleElementMap("其他类别", "底导刷新_工程车")
        val QTLB_DDJZGCC = SingleElementMap("其他类别", "底导精准_工程车")
        val QTLB_DDLDTGCC = SingleElementMap("其他类别", "底导来电通_工程车")
        val QTLB_TZDJGCC = SingleElementMap("其他类别", "帖子点击_工程车")
        val QTLB_DDSXHC = SingleElementMap("其他类别", "底导刷新_货车")
        val QTLB_DDJZHC = SingleElementMap("其他类别", "底导精准_货车")
        val QTLB_DDLDTHC = SingleElementMap("其他类别", "底导来电通_货车")
        val QTLB_TZDJHC = SingleElementMap("其他类别", "帖子点击_货车")
        val QTLB_DDSXKC = SingleElementMap("其他类别", "底导刷新_客车")
        val QTLB_DDJZKC = SingleElementMap("其他类别", "底导精准_客车")
        val QTLB_DDLDTKC = SingleElementMap("其他类别", "底导来电通_客车")
        val QTLB_TZDJKC = SingleElementMap("其他类别", "帖子点击_客车")
        val QTLB_TZDJGC = SingleElementMap("其他类别", "帖子点击_挂车")
        val QTLB_TZDJZYC = SingleElementMap("其他类别", "帖子点击_专用车")
        val QTLB_TZDJGCJX = SingleElementMap("其他类别", "帖子点击_工程机械")
    }

    /**
     * The 营销推广 entry labels here carry only the 货车, 工程车 and 客车 suffixes. Unlike MarketingSX, there
     * is no 二手车 variant in this object.
     */
    object MarketingJZ {
        const val EVENT_ID = "marketing_jz"

        //全部功能
        val RK_QBGN = SingleElementMap("入口", "全部功能")

        //营销推广
        val RK_YXTGHC = SingleElementMap("入口", "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap("入口", "营销推广_工程车")
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车")

        //帖子点击
        val TZDJ_CYXQDJJZHC = SingleElementMap("帖子点击", "车源详情_点击精准_货车")
        val TZDJ_CYXQDJJZGCC = SingleElementMap("帖子点击", "车源详情_点击精准_工程车")
        val TZDJ_CYXQDJJZKC = SingleElementMap("帖子点击", "车源详情_点击精准_客车")

        //帖子点击量
        val TZDJ_YXTGTZDJLHC = SingleElementMap("帖子点击", "营销推广_帖子点击量_货车")
        val TZDJ_YXTGTZDJLGCC = SingleElementMap("帖子点击", "营销推广_帖子点击量_工程车")
        val TZDJ_YXTGTZDJLKC = SingleElementMap("帖子点击", "营销推广_帖子点击量_客车")
    }

    /**
     * Follows the same 帖子点击 layout as MarketingJZ but adds 二手车 variants, plus 首页 and 全部功能 entry
     * labels.
     */
    object MarketingSX {
        const val EVENT_ID = "marketing_sx"

        val RK_SY = SingleElementMap("入口", "首页")
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        //营销推广
        val RK_YXTGESC = SingleElementMap("入口", "营销推广_二手车")
        val RK_YXTGHC = SingleElementMap("入口", "营销推广_货车")
        val RK_YXTGGCC = SingleElementMap("入口", "营销推广_工程车")
        val RK_YXTGKC = SingleElementMap("入口", "营销推广_客车")

        //二手车
        //帖子点击
        val TZDJ_CYXQDJSXESC = SingleElementMap("帖子点击", "车源详情_点击刷新_二手车")

        //帖子点击
        val TZDJ_CYXQDJSXHC = SingleElementMap("帖子点击", "车源详情_点击刷新_货车")
        val TZDJ_CYXQDJSXGCC = SingleElementMap("帖子点击", "车源详情_点击刷新_工程车")
        val TZDJ_CYXQDJSXKC = SingleElementMap("帖子点击", "车源详情_点击刷新_客车")

        //二手车
        val TZDJ_YXTGTZDJLESC = SingleElementMap("帖子点击", "营销推广_帖子点击量_二手车")

        val TZDJ_YXTGTZDJLHC = SingleElementMap("帖子点击", "营销推广_帖子点击量_货车")
        val TZDJ_YXTGTZDJLGCC = SingleElementMap("帖子点击", "营销推广_帖子点击量_工程车")
        val TZDJ_YXTGTZDJLKC = SingleElementMap("帖子点击", "营销推广_帖子点击量_客车")

        //普通车源
        val TZDJ_PTCYXQ_ESC = SingleElementMap("帖子点击", "普通车源详情_二手车")
    }

    /**
     * The 营销推广 entry label here has no vehicle suffix, so unlike MarketingLDT it cannot separate
     * vehicle types.
     */
    object MarketingZD {
        const val EVENT_ID = "marketing_zd"

        //首页点击
        val RK_SY = SingleElementMap("入口", "首页")
        //底导全部功能
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        //底导营销推广
        val RK_YXTG = SingleElementMap("入口", "营销推广")

        val TZDJ_CYXQESC = SingleElementMap("帖子点击", "车源详情_二手车")
        /**
         * Also has no vehicle suffix, while the matching labels in MarketingJZ and MarketingSX are
         * split per vehicle type.
         */
        val TZDJ_YXTGTZDJL = SingleElementMap("帖子点击", "营销推广_帖子点击量")
        val TZDJ_PTCYXQ_ESC = SingleElementMap("帖子点击", "普通车源详情_二手车")
    }

    /**
     * Every label in this object uses the group 入口; there are no 帖子点击 labels.
     */
    object MarketingJX {
        const val EVENT_ID = "marketing_jx"

        //首页点击
        val RK_SY = SingleElementMap("入口", "首页")
        //底导全部功能
        val RK_QBGN = SingleElementMap("入口", "全部功能")
        //底导营销推广
        val RK_YXTG = SingleElementMap("入口", "营销推广")

        /**
         * This is the only 车源详情 entry in this object and covers only 二手车.
         */
        val RK_CYXQESC = SingleElementMap("入口", "车源详情_二手车")
    }

    /**
     * The labels trace one flow. It starts at the entry points, then moves through list
     * multi-select and confirm, the detail on/off toggles, and promotion confirm. It ends with the
     * 推广监控 steps.
     */
    object MarketingYXTS {
        const val EVENT_ID = "marketing_yxts"

        val RK_SY = SingleElementMap("入口", "首页") //首页优先推送点击

        val RK_QBGN = SingleElementMap("入口", "全部功能") //底导功能优先推送

        //底导营销推广点击
        val RK_YXTG = SingleElementMap("入口", "营销推广") //底导营销推广点击

        val RK_CYLBPLTS = SingleElementMap("入口", "车源列表_批量推送") //入口-车源列表-优先推送

        //营销推广 - 帖子点击

        //多选
        val TZDJ_CYLBDX = SingleElementMap("帖子点击", "车源列表_多选") //帖子点击点击位置：车源列表多选
        /**
         * Pairs with TZDJ_CYLBDX: 多选 marks choosing posts in the list, and 确认 marks submitting
         * that choice.
         */
        val TZDJ_CYLBQR = SingleElementMap("帖子点击", "车源列表_确认") //帖子点击点击位置：车源列表提交

        val TZDJ_CYXQYXK = SingleElementMap("帖子点击", "车源详情_优先开") //车源详情优先推送
        /**
         * Together with TZDJ_CYXQYXK, gives the detail toggle one label per direction, 开 and 关,
         * rather than a single label.
         */
        val TZDJ_CYXQYXG = SingleElementMap("帖子点击", "车源详情_优先关") //车源详情优先推送

        val TZDJ_YXTGTZDJL = SingleElementMap("帖子点击", "营销推广_帖子点击量") //营销推广帖子点击量
        val TZDJ_YXTGQR = SingleElementMap("帖子点击", "营销推广_确认") //营销推广确认优先推送

        //推广监控
        val TGJK_CYXQTGTS = SingleElementMap("推广监控", "车源详情_推广天数") //车源详情优先推送
        val TGJK_CYXQKFQR = SingleElementMap("推广监控", "车源详情_扣费确认") //车源详情优先推送
        val TGJK_YXTGTGTS = SingleElementMap("推广监控", "营销推广_推广天数")
        val TGJK_YXTGKFQR = SingleElementMap("推广监控", "营销推广_扣费确认") //营销推广确认优先推送

    }


    /**
     * All labels share the group "商业操作" and carry no vehicle suffix. The 二手车 split comes only from
     * this EVENT_ID, as opposed to MarketingOldCYLBOther.
     */
    object MarketingOldCYLBESC {
        const val EVENT_ID = "marketing_old_cylb_esc"
        // 商业操作
        val SYCZ_PLTS = SingleElementMap("商业操作", "批量推送") // 旧版车源列表 - 二手车 - 批量推送
        val SYCZ_QXTS = SingleElementMap("商业操作", "取消推送") // 旧版车源列表 - 二手车 - 二级弹窗 - 取消优先推送
        val SYCZ_QRTS = SingleElementMap("商业操作", "确认推送") // 旧版车源列表 - 二手车 - 二级弹窗 - 确认优先推送
        val SYCZ_TGTSXZ = SingleElementMap("商业操作", "推广天数选择") // 旧版车源列表 - 二手车 - 二级弹窗 - 选择推广天数
        val SYCZ_TZDJ = SingleElementMap("商业操作", "帖子点击") // 旧版车源列表 - 二手车 - 帖子点击
        val SYCZ_LDT = SingleElementMap("商业操作", "来电通") // 旧版车源列表 - 二手车 - 帖子 - 来电通
        val SYCZ_SXTAB = SingleElementMap("商业操作", "刷新tab") // 旧版车源列表 - 二手车 - 刷新tab
        val SYCZ_YXTSTAB = SingleElementMap("商业操作", "优先推送tab") // 旧版车源列表 - 二手车 - 优先推送tab
        val SYCZ_GDTGTAB = SingleElementMap("商业操作", "更多推广tab") // 旧版车源列表 - 二手车 - 更多推广tab
        val SYCZ_QYXTG = SingleElementMap("商业操作", "去营销推广") // 旧版车源列表 - 二手车 - 去营销推广
    }


    /**
     * Shares the 帖子点击 and 刷新tab pairs with MarketingOldCYLBESC. In place of the 优先推送 and 更多推广
     * tabs, it has 精准 and 来电通 tabs.
     */
    object MarketingOldCYLBOther {
        const val EVENT_ID = "marketing_old_cylb_other"
        // 商业操作
        val SYCZ_TZDJ = SingleElementMap("商业操作", "帖子点击") // 旧版车源列表 - 其他 - 帖子点击
        val SYCZ_SXTAB = SingleElementMap("商业操作", "刷新tab") // 旧版车源列表 - 其他 - 刷新tab
        val SYCZ_JZTAB = SingleElementMap("商业操作", "精准tab") // 旧版车源列表 - 其他 - 精准tab
        val SYCZ_LDTTAB = SingleElementMap("商业操作", "来电通tab") // 旧版车源列表 - 其他 - 来电通tab
        /**
         * Together with SYCZ_QLDT, these are the "去" actions for this list, parallel to SYCZ_QYXTG
         * in MarketingOldCYLBESC.
         */
        val SYCZ_QSX = SingleElementMap("商业操作", "去刷新") // 旧版车源列表 - 其他 - 去刷新
        val SYCZ_QLDT = SingleElementMap("商业操作", "去来电通") // 旧版车源列表 - 其他 - 去来电通
    }
}
