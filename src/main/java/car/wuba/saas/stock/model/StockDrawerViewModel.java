/*
 * Relays each CarStockBean given to doAction to liveData observers; setValue requires the main
 * thread.
 */
package car.wuba.saas.stock.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StockDrawerViewModel extends ViewModel {

    public final MutableLiveData<CarStockBean> liveData = new MutableLiveData<>();

    public void doAction(CarStockBean obj) {

        liveData.setValue(obj);
    }
}
