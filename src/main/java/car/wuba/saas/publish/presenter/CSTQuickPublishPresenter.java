/*
 * Holds the CSTQuickPublishActivity passed to its constructor and adds no behaviour beyond the
 * BasePresenter it extends for CSTQuickPublishView.
 */
package car.wuba.saas.publish.presenter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.publish.activity.CSTQuickPublishActivity;
import car.wuba.saas.publish.interfaces.CSTQuickPublishView;

public class CSTQuickPublishPresenter extends BasePresenter<CSTQuickPublishView> {
    private CSTQuickPublishActivity activity;

    public CSTQuickPublishPresenter(CSTQuickPublishActivity activity) {
        this.activity = activity;
    }

}
