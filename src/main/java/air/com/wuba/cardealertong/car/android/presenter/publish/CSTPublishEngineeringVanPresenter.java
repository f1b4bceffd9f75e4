package air.com.wuba.cardealertong.car.android.presenter.publish;

/**
 *
 * 新发布工程/厢式车界面Presenter
 *
 */
public class CSTPublishEngineeringVanPresenter extends CSTPublishBasePresenter {

}
