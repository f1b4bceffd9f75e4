package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTLaunchPresenter;
import air.com.wuba.cardealertong.car.interfaces.LaunchView;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: shows the launch screen while CSTLaunchPresenter fetches the app config and
 * decides where the app goes (the lead page on a first run, else the advert or the main screen).
 */
public class LaunchActivity extends AppCompatActivity implements LaunchView {

    private CSTLaunchPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_launch_activity_layout);
        mPresenter = new CSTLaunchPresenter(this);
        mPresenter.getConfig();
        mPresenter.startCountDownTimer();
    }
}
