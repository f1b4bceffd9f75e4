package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.proxy.CarShowingFragmentProxy;

/**
 * 精准推广车源列表: the dealer's cars the proxy lists under the "accurate" type (its own address,
 * getaccuratepostlistbyuid), shown as the priority-push list shows its own.
 */
public class CarAccurateSpread extends CarFirstPushFragment {

    @Override
    protected String getListType() {
        return CarShowingFragmentProxy.GET_TYPE_ACCURATE;
    }

    @Override
    protected int getTitleId() {
        return R.string.car_management_accurate_headbar_title;
    }

    @Override
    protected int getDefaultTextId() {
        return R.string.car_management_accurate_default_text;
    }
}
