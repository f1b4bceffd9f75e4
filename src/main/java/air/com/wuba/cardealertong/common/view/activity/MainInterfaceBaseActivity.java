package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.common.view.fragment.IFragmentCallbackListener;

/**
 * The base of the tabbed main screens (MainInterfaceActivity, CarMainInterfaceActivity): the common screen base,
 * whose tab animation, fragment callbacks and proxy answers they use.
 */
public abstract class MainInterfaceBaseActivity extends BaseActivity implements IFragmentCallbackListener {
}
