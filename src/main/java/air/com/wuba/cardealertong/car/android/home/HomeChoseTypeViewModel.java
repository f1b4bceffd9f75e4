package air.com.wuba.cardealertong.car.android.home;

import air.com.wuba.cardealertong.car.android.presenter.common.CateItem;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Tells the screen's parts that the dealer chose another car category in the home type dialog.
 */
public class HomeChoseTypeViewModel extends ViewModel {
    public final MutableLiveData<CateItem> liveData = new MutableLiveData<>();

    public void setData(CateItem item) {
        liveData.setValue(item);
    }
}
