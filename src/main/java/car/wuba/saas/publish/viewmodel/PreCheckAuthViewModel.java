package car.wuba.saas.publish.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped model that hands the pre-certify answer (whether the buy-car guarantee and the
 * on-sale guarantee rows show, 1 for shown) from PreCertifyPresenter to the publish forms.
 */
public class PreCheckAuthViewModel extends ViewModel {

    private final MutableLiveData<PreCheckAuthModel> data = new MutableLiveData<>();

    public MutableLiveData<PreCheckAuthModel> getData() {
        return data;
    }

    public void setData(PreCheckAuthModel model) {
        data.setValue(model);
    }

    public static class PreCheckAuthModel {

        private final int showBuyCarDesc;
        private final int showSaleGuarantee;

        public PreCheckAuthModel(int showBuyCarDesc, int showSaleGuarantee) {
            this.showBuyCarDesc = showBuyCarDesc;
            this.showSaleGuarantee = showSaleGuarantee;
        }

        public int getShowBuyCarDesc() {
            return showBuyCarDesc;
        }

        public int getShowSaleGuarantee() {
            return showSaleGuarantee;
        }
    }
}
