/*
 * Merges two list responses into recommendation groups, for use as an Rx zip function. Items from
 * the first response form the "同车系" group and items from the second form the "同价位" group. Both
 * groups drop the car whose infoId matches the one given to the constructor.
 */
package car.wuba.saas.clue.callback

import car.wuba.saas.clue.bean.RecommendItemModel
import car.wuba.saas.clue.shouche.bean.ShouCheListBean

import rx.functions.Func2

/**
 * @ClassName ZIPRequest
 */
class ZIPRequest(val infoId: String) :
    Func2<ShouCheListBean?, ShouCheListBean?, List<RecommendItemModel>> {


    override fun call(
        homeListBean: ShouCheListBean?,
        shouCheListBean: ShouCheListBean?
    ): List<RecommendItemModel> {

        val result = arrayListOf<RecommendItemModel>()

        // If the first list is [A, current], only A remains after filtering.
        val sameType:List<ShouCheListBean.ShouCheCarInfoItemBean>? =
            homeListBean?.respData?.list?.filter { it.infoId != infoId }


        // A group is added only if items remain after filtering, so a list holding only the
        // current car adds no group.
        sameType?.let {
            if(it.isNotEmpty()){
                result.add(RecommendItemModel("同车系",it))
            }

        }


        val samePrice: List<ShouCheListBean.ShouCheCarInfoItemBean>? =
            shouCheListBean?.respData?.list?.filter { it.infoId != infoId }


        samePrice?.let {
            if(it.isNotEmpty()){
                result.add(RecommendItemModel("同价位",it))
            }
        }

        // The result can hold zero, one or two groups, always with "同车系" first.
        return result
    }
}
