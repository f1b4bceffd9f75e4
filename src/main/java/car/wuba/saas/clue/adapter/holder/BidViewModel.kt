/*
 * Shares an index and two BidInfoModel values through separate LiveData fields. Each setter uses
 * postValue, so callers may be off the main thread, and observers get only the latest value on it.
 */
package car.wuba.saas.clue.adapter.holder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import car.wuba.saas.clue.bean.BidInfoModel

class BidViewModel : ViewModel() {
  var indexLiveData = MutableLiveData<Int>()
  var mutableLiveData = MutableLiveData<BidInfoModel>()
  var allBidInfoModel = MutableLiveData<BidInfoModel>()

  fun setDataValue(bidViewModel: BidInfoModel) {
    mutableLiveData.postValue(bidViewModel)
  }

  fun setIndexValue(index: Int) {
    indexLiveData.postValue(index);
  }

  fun updateBidInfoModel(bidViewModel: BidInfoModel) {
    allBidInfoModel.postValue(bidViewModel)
  }
}
