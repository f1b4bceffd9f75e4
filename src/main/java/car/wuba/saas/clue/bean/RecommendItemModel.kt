package car.wuba.saas.clue.bean

import car.wuba.saas.clue.shouche.bean.ShouCheListBean

/**
 * One group of recommended car sources (同车系, 同价位).
 */
class RecommendItemModel(var title: String, var list: List<ShouCheListBean.ShouCheCarInfoItemBean>)
