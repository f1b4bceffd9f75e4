package car.wuba.saas.clue.shouche.bean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The state the shouche main page and its list pages pass each other ("refresh_N", "loadmore_N",
 * "end", "expand"), shared through the activity's view model.
 */
public class ShouCheListSateViewModel extends ViewModel {
    private final MutableLiveData<StockListStateModel> data = new MutableLiveData<>();

    public MutableLiveData<StockListStateModel> getData() {
        return data;
    }

    public void setData(StockListStateModel model) {
        data.setValue(model);
    }

    public static class StockListStateModel {
        private final String operateSate;

        public StockListStateModel(String operateSate) {
            this.operateSate = operateSate;
        }

        public String getOperateSate() {
            return operateSate;
        }
    }
}
