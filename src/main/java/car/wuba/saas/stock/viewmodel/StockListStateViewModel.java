package car.wuba.saas.stock.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * What a stock list did to one car (sold out, deleted, recovered, edited), shared through the
 * activity's view model with the host that keeps the per-state counts.
 */
public class StockListStateViewModel extends ViewModel {
    private final MutableLiveData<StockListStateModel> data = new MutableLiveData<>();

    public MutableLiveData<StockListStateModel> getData() {
        return data;
    }

    public void setData(StockListStateModel model) {
        data.setValue(model);
    }

    /**
     * The car left the list of operateState for the list of effectState by the operation
     * operateType ("sold_out", "delete", "recover", "edit").
     */
    public static class StockListStateModel {
        private final String operateState;
        private final String effectState;
        private final String operateType;

        public StockListStateModel(String operateState, String effectState, String operateType) {
            this.operateState = operateState;
            this.effectState = effectState;
            this.operateType = operateType;
        }

        public String getOperateState() {
            return operateState;
        }

        public String getEffectState() {
            return effectState;
        }

        public String getOperateType() {
            return operateType;
        }
    }
}
