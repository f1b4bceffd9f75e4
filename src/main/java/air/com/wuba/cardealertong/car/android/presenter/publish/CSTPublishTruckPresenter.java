package air.com.wuba.cardealertong.car.android.presenter.publish;

/**
 * 新发布货车界面PresenterCar
 *
 */
public class CSTPublishTruckPresenter extends CSTPublishBasePresenter {

}
