/*
 * Passes a SubscriptionBean to observers through a LiveData made on the first getter call.
 */
package car.wuba.saas.wechat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import car.wuba.saas.wechat.model.SubscriptionBean;

/**
 * 刷新列表数据
 */
public class VisitorFragmentRefreshViewModel extends ViewModel {

    private MutableLiveData<SubscriptionBean> subscriptionLiveData;

    public MutableLiveData<SubscriptionBean> getSubscriptionLiveData() {
        if (subscriptionLiveData == null){
            subscriptionLiveData = new MutableLiveData<>();
        }
        return subscriptionLiveData;
    }

    /**
     * Uses setValue, so call it on the main thread; before any getter call the bean is dropped.
     */
    public void setSubscription(SubscriptionBean bean){
        if (subscriptionLiveData != null){
            subscriptionLiveData.setValue(bean);
        }
    }
}
