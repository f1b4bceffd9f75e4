package air.com.wuba.cardealertong.car.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The main screen's tab to switch to: a value set here is heard by the screen that observes it.
 */
public class TabChangeViewModel extends ViewModel {
    private final MutableLiveData<Integer> tabIndex = new MutableLiveData<>();

    public MutableLiveData<Integer> getTabIndex() {
        return tabIndex;
    }
}
