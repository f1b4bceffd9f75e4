package car.wuba.saas.stock.view

import car.wuba.saas.stock.CommonConstants

/**
 * The stock homepage's categories; only CateType is used (the homepage presenter tells the
 * categories apart by its cateId).
 */
class CarStockHomePageFragment {

    enum class CateType(val cateId: Int) {
        ER_SHOU_CHE(CommonConstants.ERSHOUCHE_CATE_ID),
        GONG_CHENG_CHE(CommonConstants.GONGCHENGCHE_CATE_ID),
        HUO_CHE(CommonConstants.HUOCHE_CATE_ID),
        KE_CHE(CommonConstants.KECHE_CATE_ID)
    }
}
