/*
 * Publishes each LetterSortEntity passed to doAction through liveData; setValue must be called on
 * the main thread.
 */
package car.wuba.saas.stock.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dortefen.bangbang.uicomponents.custom.lettersortlist.LetterSortEntity;

public class StockBrandViewModel extends ViewModel {

    public final MutableLiveData<LetterSortEntity> liveData = new MutableLiveData<>();

    public void doAction(LetterSortEntity obj) {

        liveData.setValue(obj);
    }
}
