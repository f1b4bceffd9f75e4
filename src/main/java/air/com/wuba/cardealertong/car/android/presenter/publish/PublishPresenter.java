package air.com.wuba.cardealertong.car.android.presenter.publish;

import air.com.wuba.cardealertong.car.android.presenter.common.CommonHybridPresenter;
import air.com.wuba.cardealertong.car.contract.common.HybridCommonModel;

/**
 * The presenter of the hybrid truck publish page: the page's commands run as the hybrid
 * middleware's actions, whose answers go back to the page, as on the common hybrid pages.
 */
public class PublishPresenter extends CommonHybridPresenter {

    public PublishPresenter(HybridCommonModel view) {
        super(view);
    }

    /** A command the page sent runs as the hybrid middleware's action. */
    public void dealJsCmd(String cmd) {
        sendCmd(getView().getActivity(), cmd);
    }
}
