/*
 * Lets the user type a coupon code and passes it to CouponAddPresenter. The activity is also the
 * CouponAddView, and it hands the presenter its warning TextView for showing messages.
 */
package air.com.wuba.cardealertong.car.android.view.user.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.user.CouponAddPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.interfaces.CouponAddView;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

public class CouponAddActivity extends BaseActivity<CouponAddPresenter,CouponAddView > implements CouponAddView{
    private EditText couponEdit;
    private TextView warnning;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cst_coupon_add);

        init();
    }

    /**
     * Both views are looked up once, right after setContentView, so the fields are null before
     * onCreate runs.
     */
    private void init(){
        couponEdit = (EditText) findViewById(R.id.coupon_edit);
        warnning = (TextView) findViewById(R.id.wrong_warnning);
    }

    /**
     * Has the signature Android needs for a layout onClick handler. It passes an empty parameter
     * map, the raw text from the edit field, and this activity as the view.
     */
    public void addCoupon(View view){
        mPresenter.addCoupon(new HashMap<String, String>(),couponEdit.getText().toString(),this);
    }

    @Override
    public CouponAddPresenter createPresenter() {
        return new CouponAddPresenter();
    }
    
    /**
     * Returns the warning label found in init, so the presenter can write to it.
     */
    @Override
    public TextView getTextView() {
        return warnning;
    }
    
}
