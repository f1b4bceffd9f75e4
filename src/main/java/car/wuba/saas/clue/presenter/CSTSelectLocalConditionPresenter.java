/*
 * Backs a screen where the user picks a price, mileage or vehicle-age range, either by typing a
 * min and max and submitting or by tapping a preset row. initData reads the condition type from
 * the launching Intent and tells the view which layout to show. Both input paths build a map with
 * RESULT_TEXT and RESULT_VALUE, return it under RESULT with RESULT_OK, and finish the Activity.
 * The click listeners are created on first request and then reused.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.com.analytics.analytics.view.OnAnalyticsItemClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTSelectLocalConditionActivity;
import car.wuba.saas.clue.interfaces.SelectLocalConditionView;

import java.util.HashMap;

public class CSTSelectLocalConditionPresenter extends BasePresenter<SelectLocalConditionView> {

    /**
     * These are the keys inside the returned map; RESULT is the Intent extra that holds the map.
     */
    public static final String RESULT_VALUE = "resultValue";
    public static final String RESULT_TEXT = "resultText";
    public static final String RESULT = "result";

    /**
     * This stays null until initData finds the extra, and getResult and getUnit both switch on it.
     * A switch on a null enum throws, so the submit path needs initData to have set it first.
     */
    private CSTSelectLocalConditionActivity.ConditionType mConditionType;
    private ConditionClickListener mClickListener;
    private ConditionItemClickListener mItemClickListener;

    /**
     * When the extra is missing the method returns early, leaving the type null and no condition
     * layout shown.
     */
    public void initData(Intent intent) {
        if (!intent.hasExtra("conditionType")) {
            return;
        } else {
            mConditionType = (CSTSelectLocalConditionActivity.ConditionType) intent.getSerializableExtra("conditionType");
        }

        switch (mConditionType) {
            case PRICE:
                getView().showByPriceCondition();
                break;
            case MILEAGE:
                getView().showByMileageCondition();
                break;
            case VEHICLE_AGE:
                getView().showByVehicleAgeCondition();
                break;
        }
    }

    /**
     * Lazily creates a single instance; the private constructor means this getter is the only way
     * to obtain one.
     */
    public ConditionClickListener getClickListener() {
        if (mClickListener == null) {
            mClickListener = new ConditionClickListener();
        }
        return mClickListener;
    }

    public ConditionItemClickListener getItemClickListener() {
        if (mItemClickListener == null) {
            mItemClickListener = new ConditionItemClickListener();
        }
        return mItemClickListener;
    }

    private void doSubmitClick() {
        finishActivity(getResult());
    }

    private void doItemClick(int position) {
        finishActivity(getResult(position));
    }

    /*
    * 结果判断逻辑
    * 1.最小值和最大值都为空：text为 不限，value为空
    * 2.最小值不为空且最大值为空：
    *   text为：“最小值–9999/99”加单位
    *   value为：最小值_9999/99
    * 3.最大值不为空且最小值为空：
    *   text为："0–最大值"加单位
    *   value为：0_最大值
    * 4.最大值和最小值都有，最小值不大于最大值：
    *   text为："最小值–最大值"加单位
    *   value为：最小值_最大值
    * 5.最大值和最小值都有，最小值比最大值大：
    *   text为："最大值–最小值"加单位
    *   value为：最大值_最小值
    * */
    private HashMap<String, String> getResult() {
        HashMap<String, String> resultMap = new HashMap<>();
        String text = "不限";
        String value = "";
        // Both values are compared as integers and the smaller one is placed first. For example,
        // with PRICE, min "20" and max "5" give 5 < 20, so text is "5–20" plus the unit and value
        // is "5_20".
        if (!getView().isMinEmpty() && !getView().isMaxEmpty()) {
            if (Integer.parseInt(getView().getMaxText()) < Integer.parseInt(getView().getMinText())) {
                text = getView().getMaxText() + "–" + getView().getMinText() + getUnit();
                value = getView().getMaxText() + "_" + getView().getMinText();
            } else {
                text = getView().getMinText() + "–" + getView().getMaxText() + getUnit();
                value = getView().getMinText() + "_" + getView().getMaxText();
            }
        } else if (!getView().isMinEmpty() && getView().isMaxEmpty()) {
            // With only a minimum, the upper bound depends on the type: 9999 for PRICE, and 99 for
            // MILEAGE and VEHICLE_AGE.
            switch (mConditionType) {
                case PRICE:
                    text = getView().getMinText() + "–" + "9999" + getUnit();
                    value = getView().getMinText() + "_" + "9999";
                    break;
                case MILEAGE:
                case VEHICLE_AGE:
                    text = getView().getMinText() + "–" + "99" + getUnit();
                    value = getView().getMinText() + "_" + "99";
                    break;
            }
        } else if (getView().isMinEmpty() && !getView().isMaxEmpty()) {
            text = "0–" + getView().getMaxText() + getUnit();
            value = "0_" + getView().getMaxText();
        }
        // When both fields are empty, no branch matches and the defaults "不限" and an empty value
        // are returned.
        resultMap.put(RESULT_TEXT, text);
        resultMap.put(RESULT_VALUE, value);
        return resultMap;
    }

    /**
     * The preset path reads the same index from two parallel view arrays, so getDataText and
     * getDataValue must be aligned and of equal length.
     */
    private HashMap<String, String> getResult(int position) {
        HashMap<String, String> result = new HashMap<>();
        result.put(RESULT_TEXT, getView().getDataText()[position]);
        result.put(RESULT_VALUE, getView().getDataValue()[position]);
        return result;
    }

    private String getUnit() {
        String unit = null;
        switch (mConditionType) {
            case PRICE:
                unit = getView().getActivity().getString(R.string.clue_car_collect_subscribe_add_condition_price_unit);
                break;
            case MILEAGE:
                unit = getView().getActivity().getString(R.string.clue_car_collect_subscribe_add_condition_mileage_unit);
                break;
            case VEHICLE_AGE:
                unit = getView().getActivity().getString(R.string.clue_car_collect_subscribe_add_condition_vehicle_age_unit);
                break;
        }
        return unit;
    }

    /**
     * setResult runs before finish so the caller receives the map; HashMap is Serializable, which
     * is what lets it go into the Intent.
     */
    private void finishActivity(HashMap<String, String> hashMap) {
        Intent intent = new Intent();
        intent.putExtra(RESULT, hashMap);
        getView().getActivity().setResult(Activity.RESULT_OK, intent);
        getView().getActivity().finish();
    }

    public class ConditionClickListener extends OnAnalyticsClickListener {

        private ConditionClickListener() {

        }

        @Override
        protected void doClick(View v) {
            // Only the submit button id acts; clicks from any other id are ignored.
            if (v.getId() == R.id.bt_submit) {
                doSubmitClick();
            }
        }
    }

    public class ConditionItemClickListener extends OnAnalyticsItemClickListener {

        private ConditionItemClickListener() {

        }

        @Override
        protected void doItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The outer method is called through the qualified this because this inner class's own
            // doItemClick hides the outer one by name.
            CSTSelectLocalConditionPresenter.this.doItemClick(position);
        }
    }
}
