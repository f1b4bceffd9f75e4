package car.wuba.saas.stock.event

import car.wuba.com.analytics.analytics.model.SingleElementMap

/**
 * Holds no state or members of its own; the analytics constants sit in the nested object, so they
 * are reached as MarketingEvent.MarketingYXTG.NAME without creating an instance.
 */
class MarketingEvent {

    /**
     * Each value pairs a group key with one action label inside a SingleElementMap. Values that
     * share a key, such as the "商业列表点击" group, are told apart only by their second string, so that
     * string must stay unique within its group.
     */
    object MarketingYXTG {

        /**
         * Every map in this object is meant to be logged under this event id. Renaming it breaks
         * continuity with data already recorded under the old id.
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
}
