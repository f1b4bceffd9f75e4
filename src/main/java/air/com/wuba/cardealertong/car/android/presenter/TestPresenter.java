package air.com.wuba.cardealertong.car.android.presenter;

import air.com.wuba.cardealertong.car.interfaces.TestView;

/**
 * Presenter of the sample screen TestActivity: it only holds the screen as its TestView, through
 * which the three sample methods are reached.
 */
public class TestPresenter extends BasePresenter<TestView> {
}
