package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.SelectLocalConditionView;
import car.wuba.saas.clue.presenter.CSTSelectLocalConditionPresenter;
import com.dortefen.bangbang.uicomponents.IMHeadBar;

/**
 * Picks one range of a subscription condition (price, mileage or vehicle age): a preset item, or
 * a minimum and maximum typed in; the presenter hands the choice back through setResult.
 */
public class CSTSelectLocalConditionActivity extends BaseActivity<CSTSelectLocalConditionPresenter, SelectLocalConditionView>
        implements SelectLocalConditionView {

    public enum ConditionType {
        PRICE, MILEAGE, VEHICLE_AGE
    }

    private IMHeadBar mHeaderView;
    private ListView mListView;
    private EditText mMinEdit;
    private EditText mMaxEdit;
    private String[] mDataText;
    private String[] mDataValue;

    public static void goSelectLocalConditionActivity(Context ctx, ConditionType type, int requestCode) {
        Intent intent = new Intent(ctx, CSTSelectLocalConditionActivity.class);
        intent.putExtra("conditionType", type);
        ((Activity) ctx).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_select_local_condition_layout);
        mHeaderView = (IMHeadBar) findViewById(R.id.headerView);
        mHeaderView.enableDefaultBackEvent(this);
        mListView = (ListView) findViewById(R.id.lv_condition);
        mMinEdit = (EditText) findViewById(R.id.et_min);
        mMaxEdit = (EditText) findViewById(R.id.et_max);
        findViewById(R.id.bt_submit).setOnClickListener(mPresenter.getClickListener());
        mListView.setOnItemClickListener(mPresenter.getItemClickListener());
        mPresenter.initData(getIntent());
    }

    @Override
    public CSTSelectLocalConditionPresenter createPresenter() {
        return new CSTSelectLocalConditionPresenter();
    }

    private void show(int title, int texts, int values) {
        mHeaderView.setTitle(getString(title));
        mDataText = getResources().getStringArray(texts);
        mDataValue = getResources().getStringArray(values);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mDataText));
    }

    @Override
    public void showByPriceCondition() {
        show(R.string.clue_select_condition_price, R.array.clue_select_price_text, R.array.clue_select_price_value);
    }

    @Override
    public void showByVehicleAgeCondition() {
        show(R.string.clue_select_condition_vehicle_age, R.array.clue_select_vehicle_age_text, R.array.clue_select_vehicle_age_value);
    }

    @Override
    public void showByMileageCondition() {
        show(R.string.clue_select_condition_mileage, R.array.clue_select_mileage_text, R.array.clue_select_mileage_value);
    }

    @Override
    public String getMinText() {
        return mMinEdit.getText().toString().trim();
    }

    @Override
    public String getMaxText() {
        return mMaxEdit.getText().toString().trim();
    }

    @Override
    public String[] getDataText() {
        return mDataText;
    }

    @Override
    public String[] getDataValue() {
        return mDataValue;
    }

    @Override
    public boolean isMinEmpty() {
        return TextUtils.isEmpty(getMinText());
    }

    @Override
    public boolean isMaxEmpty() {
        return TextUtils.isEmpty(getMaxText());
    }

    @Override
    public CSTSelectLocalConditionActivity getActivity() {
        return this;
    }
}
