/*
 * Publishes a VisitorSubscribeStatusBean to observers through a LiveData that the getter creates
 * on first call; the setter has effect only after that.
 */
package car.wuba.saas.wechat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import car.wuba.saas.wechat.model.VisitorSubscribeStatusBean;

/**
 * 订阅状态刷新
 */
public class VisitorSubscribeStatusViewModel extends ViewModel {

    private MutableLiveData<VisitorSubscribeStatusBean> subscribeStatusLiveData;

    public MutableLiveData<VisitorSubscribeStatusBean> getSubscribeStatusLiveData() {

        if (subscribeStatusLiveData == null){
            subscribeStatusLiveData = new MutableLiveData<>();
        }

        return subscribeStatusLiveData;
    }

    /**
     * setValue dispatches synchronously to active observers, so this must run on the main thread.
     */
    public void setSubscribeStatus(VisitorSubscribeStatusBean bean){
        if (subscribeStatusLiveData != null){
            subscribeStatusLiveData.setValue(bean);
        }
    }
}
