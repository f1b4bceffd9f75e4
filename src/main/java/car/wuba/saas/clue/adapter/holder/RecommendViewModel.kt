/*
 * Exposes a recommendation list and a RecommendModel as LiveData. Both setters post their values,
 * so background callers are allowed and rapid repeated posts deliver only the last one.
 */
package car.wuba.saas.clue.adapter.holder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import car.wuba.saas.clue.bean.RecommendItemModel
import car.wuba.saas.clue.bean.RecommendModel

class RecommendViewModel: ViewModel() {
    var recommendList = MutableLiveData<List<RecommendItemModel>>()
    var  data=  MutableLiveData<RecommendModel>()
    fun setRecommendList(result: List<RecommendItemModel>) {
        recommendList.postValue(result)
    }

    fun setData(data: RecommendModel) {
            this.data.postValue(data)
    }
}
