/*
 * Minimal activity that pairs a TestPresenter with the TestView callbacks and shows each value the
 * presenter hands over as a long toast.
 */
package air.com.wuba.cardealertong.car.android.view;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.TestPresenter;
import air.com.wuba.cardealertong.car.interfaces.TestView;

import android.os.Bundle;
import android.widget.Toast;

public class TestActivity extends BaseActivity<TestPresenter,TestView> implements TestView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_test_layout);
    }

    @Override
    public TestPresenter createPresenter() {
        return new TestPresenter();
    }

    @Override
    public void testMethodA(String msg) {
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public void testMethodB(int wubaId) {
        Toast.makeText(this,String.valueOf(wubaId),Toast.LENGTH_LONG).show();
    }

    @Override
    public void testMethodC(Long wubaUserId) {
        Toast.makeText(this,String.valueOf(wubaUserId),Toast.LENGTH_LONG).show();
    }
}
