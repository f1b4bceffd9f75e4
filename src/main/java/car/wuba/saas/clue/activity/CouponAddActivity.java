/*
 * Lets the user type a coupon code and passes it to CouponAddPresenter. The activity acts as its
 * own CouponAddView, giving the presenter the warning text view and itself as the activity.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CouponAddView;
import car.wuba.saas.clue.presenter.CouponAddPresenter;

import java.util.HashMap;

public class CouponAddActivity extends BaseActivity<CouponAddPresenter,CouponAddView> implements CouponAddView{
    private EditText couponEdit;
    private TextView warnning;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_coupon_add);
        init();
    }

    private void init() {
        couponEdit= (EditText) findViewById(R.id.coupon_edit);
        warnning= (TextView) findViewById(R.id.wrong_warnning);
    }

    /**
     * Hides the keyboard, then sends the raw text with a new, empty parameter map and this view to
     * the presenter.
     */
    public void addCoupon(View view){
        closeKeyBoard(this);
        mPresenter.addCoupon(new HashMap<String, String>(),couponEdit.getText().toString(),this);
    }

    @Override
    public CouponAddPresenter createPresenter() {
        return new CouponAddPresenter();
    }

    @Override
    public TextView getTextView() {
        return warnning;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
