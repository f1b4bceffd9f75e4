package air.com.wuba.cardealertong.car.android.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The header options of the hybrid pages of one activity; the pages observe them.
 */
public class HybridHeaderOptViewModel extends ViewModel {
    static final String DARK_STYLE = "default";

    public static final Companion Companion = new Companion();

    private final MutableLiveData<HybridHeaderOptBean> headerOpt = new MutableLiveData<>();

    public MutableLiveData<HybridHeaderOptBean> getHeaderOpt() {
        return headerOpt;
    }

    /** The constants of the view model, as its callers name them. */
    public static final class Companion {
        private Companion() {
        }

        public String getDarkStyle() {
            return DARK_STYLE;
        }
    }
}
