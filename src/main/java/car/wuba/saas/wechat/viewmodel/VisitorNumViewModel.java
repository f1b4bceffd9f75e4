/*
 * Publishes a list of integers through a LiveData made on the first getter call.
 */
package car.wuba.saas.wechat.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class VisitorNumViewModel extends ViewModel {

    /**
     * 访问者总数据
     */
    private MutableLiveData<List<Integer>> numListLiveData;

    public MutableLiveData<List<Integer>> getNumListLiveData() {
        if (numListLiveData == null){
            numListLiveData = new MutableLiveData<>();
        }
        return numListLiveData;
    }

    /**
     * Ignored until getNumListLiveData has created the LiveData; must be called on the main
     * thread.
     */
    public void setData(List<Integer> data){
        if (numListLiveData != null){
            numListLiveData.setValue(data);
        }
    }
}
