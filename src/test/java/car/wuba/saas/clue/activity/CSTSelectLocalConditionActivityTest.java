package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import car.wuba.saas.clue.R;
import car.wuba.saas.clue.presenter.CSTSelectLocalConditionPresenter;

@RunWith(RobolectricTestRunner.class)
public class CSTSelectLocalConditionActivityTest {

    /** opened the way the subscription forms open it: for a result, with the condition type */
    private CSTSelectLocalConditionActivity open(CSTSelectLocalConditionActivity.ConditionType type) {
        Activity form = Robolectric.buildActivity(Activity.class).setup().get();
        CSTSelectLocalConditionActivity.goSelectLocalConditionActivity(form, type, 3);
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(CSTSelectLocalConditionActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> submit(CSTSelectLocalConditionActivity activity, String min, String max) {
        ((EditText) activity.findViewById(R.id.et_min)).setText(min);
        ((EditText) activity.findViewById(R.id.et_max)).setText(max);
        activity.findViewById(R.id.bt_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (Map<String, String>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CSTSelectLocalConditionPresenter.RESULT);
    }

    /** a typed range comes back in order, with the condition's unit */
    @Test
    public void aTypedRangeComesBackInOrderWithItsUnit() {
        Map<String, String> result = submit(open(CSTSelectLocalConditionActivity.ConditionType.PRICE), "20", "5");
        assertEquals("5_20", result.get(CSTSelectLocalConditionPresenter.RESULT_VALUE));
        assertEquals("5–20万元", result.get(CSTSelectLocalConditionPresenter.RESULT_TEXT));
    }

    /** an open end is filled in per condition: 9999 for price, 99 for mileage, 0 below */
    @Test
    public void anOpenEndIsFilledInPerCondition() {
        assertEquals("3_9999", submit(open(CSTSelectLocalConditionActivity.ConditionType.PRICE), "3", "")
                .get(CSTSelectLocalConditionPresenter.RESULT_VALUE));
        assertEquals("3_99", submit(open(CSTSelectLocalConditionActivity.ConditionType.MILEAGE), "3", "")
                .get(CSTSelectLocalConditionPresenter.RESULT_VALUE));
        Map<String, String> none = submit(open(CSTSelectLocalConditionActivity.ConditionType.VEHICLE_AGE), "", "");
        assertEquals("", none.get(CSTSelectLocalConditionPresenter.RESULT_VALUE));
        assertEquals("不限", none.get(CSTSelectLocalConditionPresenter.RESULT_TEXT));
    }

    /** a preset item hands back its own text and value */
    @Test
    public void aPresetItemHandsBackItsTextAndValue() {
        CSTSelectLocalConditionActivity activity = open(CSTSelectLocalConditionActivity.ConditionType.VEHICLE_AGE);
        ListView list = activity.findViewById(R.id.lv_condition);
        shadowOf(list).performItemClick(2);
        @SuppressWarnings("unchecked")
        Map<String, String> result = (Map<String, String>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(CSTSelectLocalConditionPresenter.RESULT);
        assertEquals(activity.getDataValue()[2], result.get(CSTSelectLocalConditionPresenter.RESULT_VALUE));
        assertEquals(activity.getDataText()[2], result.get(CSTSelectLocalConditionPresenter.RESULT_TEXT));
        assertEquals("1_3", result.get(CSTSelectLocalConditionPresenter.RESULT_VALUE));
    }
}
