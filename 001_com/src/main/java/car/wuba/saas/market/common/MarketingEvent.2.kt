package car.wuba.saas.market.common

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Holds analytics event constants only; the class has no members of its own, so callers reach the
 * values through MarketingYXTG.
 */
class MarketingEvent {

    /**
     * 营销推广
     */
    object MarketingYXTG {

        /**
         * Every map in this object carries the same event ID, and the key/value pairs below tell
         * the click sources apart, so renaming any Chinese key or value changes what gets
         * reported.
         */
        const val EVENT_ID = "marketing_yxtg"
        //入口
        val RK_TGCY =
            SingleElementMap<String, String>("入口", "推广车源")

        /**
         * Shares the key "入口" with RK_TGCY, so the two entries are told apart only by their value
         * strings, and a duplicate value would merge them in the reported data.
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
}
