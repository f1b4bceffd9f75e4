/*
 * Screen where the user fills in a car-push subscription: city, brand, price, mileage and
 * vehicle-age rows plus a numeric push-limit field. The activity only binds widgets and shows
 * text. All five rows and the submit button share one click listener taken from the presenter.
 * Results from child screens are forwarded to the presenter, which refreshes a row by calling the
 * matching update*Text method and reads the limit through getPushLimitText.
 */
package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.CarCollectAddSubscribeConditionView;
import car.wuba.saas.clue.presenter.CSTCarCollectAddSubscribeConditionPresenter;

/**
 * 添加汽车推送订阅页面View
 */
public class CSTCarCollectAddSubscribeConditionActivity extends BaseActivity<CSTCarCollectAddSubscribeConditionPresenter, CarCollectAddSubscribeConditionView> implements CarCollectAddSubscribeConditionView {

    private TextView mTextViewCity;
    private TextView mTextViewBrand;
    private TextView mTextViewPrice;
    private TextView mTextViewMileage;
    private TextView mTextViewVehicleAge;

    private RelativeLayout mRelativeLayoutCity;
    private RelativeLayout mRelativeLayoutBrand;
    private RelativeLayout mRelativeLayoutPrice;
    private RelativeLayout mRelativeLayoutMileage;
    private RelativeLayout mRelativeLayoutVehicleAge;

    private EditText mEditTextUpLimit;

    private Button mButtonSubmit;

    /**
     * Started for a result, so the caller gets requestCode back in its onActivityResult when this
     * screen finishes.
     */
    public static void goCarCollectAddSubscribeConditionActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, CSTCarCollectAddSubscribeConditionActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.clue_collect_clue_add_subscribe_condition_activity);
        // Order matters: initView fills the widget fields that setListener and setInputLimits
        // dereference, so moving either call above it would hit null fields.
        initView();
        setListener();
        setInputLimits();
    }

    private void initView() {
        mRelativeLayoutCity = (RelativeLayout) findViewById(R.id.rl_city);
        mRelativeLayoutBrand = (RelativeLayout) findViewById(R.id.rl_brand);
        mRelativeLayoutPrice = (RelativeLayout) findViewById(R.id.rl_price);
        mRelativeLayoutMileage = (RelativeLayout) findViewById(R.id.rl_mileage);
        mRelativeLayoutVehicleAge = (RelativeLayout) findViewById(R.id.rl_vehicle_age);

        mTextViewCity = (TextView) findViewById(R.id.tv_city);
        mTextViewBrand = (TextView) findViewById(R.id.tv_brand);
        mTextViewPrice = (TextView) findViewById(R.id.tv_price);
        mTextViewMileage = (TextView) findViewById(R.id.tv_mileage);
        mTextViewVehicleAge = (TextView) findViewById(R.id.tv_vehicle_age);

        mEditTextUpLimit = (EditText) findViewById(R.id.et_up_limit);

        mButtonSubmit = (Button) findViewById(R.id.bt_confirm_submit);
    }

    /**
     * The presenter's single listener handles all five rows and the submit button, so any per-row
     * behaviour depends on how that listener tells the clicked views apart.
     */
    private void setListener() {
        mRelativeLayoutCity.setOnClickListener(mPresenter.getClickListener());
        mRelativeLayoutBrand.setOnClickListener(mPresenter.getClickListener());
        mRelativeLayoutPrice.setOnClickListener(mPresenter.getClickListener());
        mRelativeLayoutMileage.setOnClickListener(mPresenter.getClickListener());
        mRelativeLayoutVehicleAge.setOnClickListener(mPresenter.getClickListener());
        mButtonSubmit.setOnClickListener(mPresenter.getClickListener());
    }

    private void setInputLimits() {
        //input can't be " 0 "
        mEditTextUpLimit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Reads the field itself rather than charSequence, trimmed, so leading or trailing
                // spaces do not count toward the value.
                String input = mEditTextUpLimit.getText().toString().trim();

                // Empty text returns early. This also covers the second callback fired by
                // setText("") below, so clearing the field does not loop.
                if (TextUtils.isEmpty(input)) {
                    return;
                }

                // Any text that parses to zero is cleared. Typing "0" gives 0 and empties the
                // field, and so does "00", while "05" gives 5 and is kept as typed.
                int number = Integer.valueOf(input);

                if (number == 0) {
                    mEditTextUpLimit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its requestCode, goes to the presenter after the base handling;
        // the presenter decides which row it updates.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public CSTCarCollectAddSubscribeConditionPresenter createPresenter() {
        return new CSTCarCollectAddSubscribeConditionPresenter();
    }

    @Override
    public void updateCityText(String cityText) {
        mTextViewCity.setText(cityText);
    }

    @Override
    public void updateBrandText(String brandText) {
        mTextViewBrand.setText(brandText);
    }

    @Override
    public void updatePriceText(String priceText) {
        mTextViewPrice.setText(priceText);
    }

    @Override
    public void updateMileageText(String mileageText) {
        mTextViewMileage.setText(mileageText);
    }

    @Override
    public void updateVehicleAgeText(String vehicleAgeText) {
        mTextViewVehicleAge.setText(vehicleAgeText);
    }

    @Override
    public String getPushLimitText() {
        return mEditTextUpLimit.getText().toString().trim();
    }

    @Override
    public CSTCarCollectAddSubscribeConditionActivity getActivity() {
        return CSTCarCollectAddSubscribeConditionActivity.this;
    }
}
