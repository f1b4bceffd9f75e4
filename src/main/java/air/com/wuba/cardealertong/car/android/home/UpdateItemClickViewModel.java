package air.com.wuba.cardealertong.car.android.home;

import air.com.wuba.cardealertong.car.android.home.model.bean.HomeFunctionItemBean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Tells the function list that a tile with a badge was tapped and reported, so it reloads.
 */
public class UpdateItemClickViewModel extends ViewModel {
    public final MutableLiveData<HomeFunctionItemBean> liveData = new MutableLiveData<>();

    public void doAction(HomeFunctionItemBean item) {
        liveData.setValue(item);
    }
}
