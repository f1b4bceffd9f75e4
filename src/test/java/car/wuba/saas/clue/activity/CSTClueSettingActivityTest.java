package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.vo.City;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.fragment.CSTSettingPhoneFragment;
import car.wuba.saas.clue.fragment.CSTSettingPushConditionFragment;
import stubs.server.AppServer;

/** The collect subscription's settings: the push conditions the server keeps, paused from their row, and the clue phones on the second tab. */
@RunWith(RobolectricTestRunner.class)
public class CSTClueSettingActivityTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Fragment> T page(Activity screen, Class<T> type) {
        for (Fragment fragment : ((CSTClueSettingActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static RecyclerView list(Fragment page) {
        return page == null ? null : page.requireView().findViewById(R.id.mRecyclerView);
    }

    private static int count(Fragment page) {
        RecyclerView list = list(page);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** the row the list shows at position: a holder of the list's adapter bound to it */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static Activity openBuySettings() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CSTClueSettingActivity.goBuySettingActivity(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);
        return Robolectric.buildActivity(CSTClueSettingActivity.class, started).setup().get();
    }

    @Test
    public void theSettingsListTheConditionsAndPhonesAndPauseACondition() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.conditions.31", new JSONArray()
                .put(new JSONObject().put("idStr", "11").put("state", 0).put("brandtxt", "奥迪").put("chexitxt", "A6")
                        .put("cityName", "北京").put("pricetxt", "20-30万").put("count", "5"))
                .put(new JSONObject().put("idStr", "12").put("state", 1).put("brandtxt", "宝马").put("chexitxt", "X5")
                        .put("cityName", "上海").put("pricetxt", "50万以上").put("count", "3")).toString());
        server.state.put("clue.phones.31", new JSONArray().put(new JSONObject().put("idStr", "1").put("phone", "13800138000")).toString());
        Activity main = SignIn.dealer("31", "dealer31", "13800000031");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }

        Activity screen = openBuySettings();
        await(() -> count(page(screen, CSTSettingPushConditionFragment.class)) == 2 && count(page(screen, CSTSettingPhoneFragment.class)) == 1);

        RecyclerView conditions = list(page(screen, CSTSettingPushConditionFragment.class));
        View pushing = row(conditions, 0);
        assertEquals("奥迪A6", ((TextView) pushing.findViewById(R.id.title)).getText().toString());
        assertEquals("推送中", ((TextView) pushing.findViewById(R.id.stateText)).getText().toString());
        assertEquals("已暂停", ((TextView) row(conditions, 1).findViewById(R.id.stateText)).getText().toString());
        // the pushing condition's toggle asks first, then pauses it at the server
        pushing.findViewById(R.id.toggleStateLayout).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.getWindow().getDecorView().findViewById(car.wuba.saas.ui.R.id.positive).performClick();
        await(() -> "已暂停".equals(((TextView) row(conditions, 0).findViewById(R.id.stateText)).getText().toString()));

        AppServer.Request pause = server.received.stream().filter(r -> r.path.endsWith("/ershouche/clueupdate")).findFirst().get();
        assertEquals("11", pause.params.get("id"));
        assertEquals("1", pause.params.get("state"));
        assertEquals(1, new JSONArray(server.state.get("clue.conditions.31").toString()).getJSONObject(0).getInt("state"));
        assertEquals("已暂停", ((TextView) row(conditions, 0).findViewById(R.id.stateText)).getText().toString());

        // the phone tab lists the numbers the clues go to
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13800138000", ((TextView) row(list(page(screen, CSTSettingPhoneFragment.class)), 0)
                .findViewById(R.id.phoneNum)).getText().toString());
    }

    /** "new" opens the add screen; its city and push count go to the server, and the list shows the added condition */
    @Test
    public void aConditionAddedOnTheAddScreenIsFiledAndListed() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Activity main = SignIn.dealer("32", "dealer32", "13800000032");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Activity screen = openBuySettings();
        await(() -> count(page(screen, CSTSettingPushConditionFragment.class)) == 0);

        page(screen, CSTSettingPushConditionFragment.class).requireView().findViewById(R.id.newBtn).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CSTCarCollectAddSubscribeConditionActivity.class.getName(), adding.intent.getComponent().getClassName());
        Activity add = Robolectric.buildActivity(CSTCarCollectAddSubscribeConditionActivity.class, adding.intent).setup().get();
        add.findViewById(R.id.rl_city).performClick();
        Intent cities = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(SelectCityActivity.class.getName(), cities.getComponent().getClassName());
        shadowOf(add).receiveResult(cities, Activity.RESULT_OK, new Intent().putExtra(SelectCityActivity.EXTRA_KEY_OUT, new City("1", "北京", "B")));
        assertEquals("北京", ((TextView) add.findViewById(R.id.tv_city)).getText().toString());
        ((EditText) add.findViewById(R.id.et_up_limit)).setText("8");
        add.findViewById(R.id.bt_confirm_submit).performClick();
        await(add::isFinishing);

        AppServer.Request filed = server.received.stream().filter(r -> r.path.endsWith("/ershouche/clueadd")).findFirst().get();
        assertEquals("1", filed.params.get("cityid"));
        assertEquals("-1", filed.params.get("brand"));
        assertEquals("8", filed.params.get("count"));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        shadowOf(screen).receiveResult(adding.intent, Activity.RESULT_OK, null);
        await(() -> count(page(screen, CSTSettingPushConditionFragment.class)) == 1);
        View added = row(list(page(screen, CSTSettingPushConditionFragment.class)), 0);
        assertEquals("限8条", ((TextView) added.findViewById(R.id.counts)).getText().toString());
        assertEquals("推送中", ((TextView) added.findViewById(R.id.stateText)).getText().toString());
    }
}
