/*
 * Shares a VisitorListNumBean through a LiveData that the getter creates on first use.
 */
package car.wuba.saas.wechat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import car.wuba.saas.wechat.model.VisitorListNumBean;

public class VisitorListNumViewModel extends ViewModel {

    private MutableLiveData<VisitorListNumBean> listNumLiveData;

    public MutableLiveData<VisitorListNumBean> getListNumLiveData() {

        if (listNumLiveData == null){
            listNumLiveData = new MutableLiveData<>();
        }

        return listNumLiveData;
    }

    /**
     * Does nothing until getListNumLiveData has run; setValue requires the main thread.
     */
    public void setListNum(VisitorListNumBean bean){
        if (listNumLiveData != null){
            listNumLiveData.setValue(bean);
        }
    }
}
