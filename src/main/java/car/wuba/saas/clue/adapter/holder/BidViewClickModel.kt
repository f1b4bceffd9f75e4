/*
 * Shares a selected index through LiveData, set synchronously on the main thread.
 */
package car.wuba.saas.clue.adapter.holder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

public class BidViewClickModel : ViewModel() {
  public var indexData = MutableLiveData<Int>()

  public fun setIndexValue(index: Int) {
    indexData.value = index
  }
}
