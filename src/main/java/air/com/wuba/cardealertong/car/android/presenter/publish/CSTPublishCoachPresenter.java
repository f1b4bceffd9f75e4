package air.com.wuba.cardealertong.car.android.presenter.publish;

/**
 * 新发布客车界面PresenterCar
 *
 */
public class CSTPublishCoachPresenter extends CSTPublishBasePresenter {

}
