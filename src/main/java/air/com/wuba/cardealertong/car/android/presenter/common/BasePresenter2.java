package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import air.com.wuba.cardealertong.car.contract.MainView;

import android.content.Intent;

import car.wuba.saas.baseRes.BasePresenter;

/**
 * Presenter of the main screen (CSTMainActivity): the screen goes online when it is created,
 * so the jumps that wait for it run, and CSTMainPresenter sets up its drawer and content tabs;
 * the sign-in is checked (the login page opens without one) and the main screen's loads start:
 * the update check (once a process), the launch advert, the red dots and the company info.
 */
public class BasePresenter2 extends BasePresenter<MainView> {

    private CSTMainPresenter mMainPresenter;

    public void onCreate() {
        ConnectStateHandler.getInstance().setOnline(true);
        mMainPresenter = new CSTMainPresenter(getView().getContext());
        mMainPresenter.attachView();
        LoginManager.getInstance().checkPPU(getView().getContext());
        mMainPresenter.checkUpdata();
        mMainPresenter.loadNewAdvertise();
        mMainPresenter.loadRedPotData();
        mMainPresenter.loadCompanyDate();
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mMainPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void detachView() {
        mMainPresenter.detachView();
        super.detachView();
    }
}
