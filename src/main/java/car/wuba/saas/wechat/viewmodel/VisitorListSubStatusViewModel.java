/*
 * Publishes an Integer subscription status through a lazily created LiveData.
 */
package car.wuba.saas.wechat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * 订阅状态改变
 */
public class VisitorListSubStatusViewModel extends ViewModel {
    private MutableLiveData<Integer> subStatusLiveData;

    public MutableLiveData<Integer> getSubStatusLiveData() {
        if (subStatusLiveData == null){
            subStatusLiveData = new MutableLiveData<>();
        }
        return subStatusLiveData;
    }

    /**
     * Null is delivered as is; nothing happens until the getter creates the LiveData, and it must
     * run on the main thread.
     */
    public void setSubStatus(Integer status){
        if (subStatusLiveData != null){
            subStatusLiveData.setValue(status);
        }
    }
}
