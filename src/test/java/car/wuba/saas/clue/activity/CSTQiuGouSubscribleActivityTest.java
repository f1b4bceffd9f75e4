package car.wuba.saas.clue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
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
import car.wuba.saas.ui.pulltorefreshview.view.PullToRefreshListView;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The buy-request subscription of a signed-in dealer: the buy clues sent to him with his package counts, and from its
 * header the settings of the subscription (its push conditions and the phones the clues go to), kept by the clue server.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTQiuGouSubscribleActivityTest {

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

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void confirm() {
        Dialog asked = ShadowDialog.getLatestDialog();
        asked.getWindow().getDecorView().findViewById(car.wuba.saas.ui.R.id.positive).performClick();
    }

    private static JSONObject clue(String id, String title, String city) throws Exception {
        return new JSONObject().put("clueId", id).put("title", title).put("cityName", city).put("infoPrice", "15")
                .put("linkman", "李女士").put("postTime", "12-01").put("isPay", "0").put("payPrice", "20");
    }

    private static JSONObject condition(String id, int state, String brand, String count) throws Exception {
        return new JSONObject().put("propertiesId", id).put("state", state).put("brand", brand).put("cityName", "北京")
                .put("price", "10-20万").put("pushCount", count);
    }

    /** signs the dealer in and opens his subscription as the program does; the sign-in's own screens are left aside */
    private static Activity subscription(AppServer server, String uid) throws Exception {
        Activity main = SignIn.dealer(uid, "dealer" + uid, "138000000" + uid);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CSTQiuGouSubscribleActivity.goCSTQiuGouSubscribleActivity(host);
        return Robolectric.buildActivity(CSTQiuGouSubscribleActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static ListAdapter rows(Activity screen) {
        ListAdapter rows = ((PullToRefreshListView) screen.findViewById(R.id.ptrll)).getRefreshableView().getAdapter();
        return rows instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) rows).getWrappedAdapter() : rows;
    }

    /** the sent clues and counts are listed; the header opens the settings, where a condition is paused and one deleted */
    @Test
    public void theSubscriptionListsTheSentCluesAndItsSettingsPauseAndDeleteConditions() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("clue.qg.sent.51", new JSONArray().put(clue("1", "求购奥迪A4", "北京")).put(clue("2", "求购宝马3系", "上海")).toString());
        server.state.put("clue.qg.combo.51", new JSONObject().put("tcCount", "10").put("consumeCount", "2").toString());
        server.state.put("clue.qg.conditions.51", new JSONArray().put(condition("7", 1, "奥迪", "5"))
                .put(condition("8", 1, "宝马", "6")).toString());
        Activity screen = subscription(server, "51");
        await(() -> rows(screen) != null && rows(screen).getCount() == 2);

        assertEquals(2, rows(screen).getCount());
        View first = rows(screen).getView(0, null, new FrameLayout(screen));
        assertEquals("求购奥迪A4", text(first, R.id.title_tv));
        assertEquals("城市: 北京", text(first, R.id.city_tv));
        assertEquals("套餐剩余：10条", ((TextView) screen.findViewById(R.id.tv_combo_left_number)).getText().toString());
        assertEquals("已消耗：2条", ((TextView) screen.findViewById(R.id.tv_consumed_number)).getText().toString());

        screen.findViewById(R.id.header_right_text).performClick();
        Activity settings = Robolectric.buildActivity(CSTClueSettingActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> count(page(settings, CSTSettingPushConditionFragment.class)) == 2);
        RecyclerView conditions = list(page(settings, CSTSettingPushConditionFragment.class));
        assertEquals("奥迪", text(row(conditions, 0), R.id.title));
        assertEquals("限5条", text(row(conditions, 0), R.id.counts));

        row(conditions, 0).findViewById(R.id.toggleStateLayout).performClick();
        confirm();
        await(() -> "已暂停".equals(text(row(conditions, 0), R.id.stateText)));
        assertEquals(2, new JSONArray(server.state.get("clue.qg.conditions.51").toString()).getJSONObject(0).getInt("state"));

        row(conditions, 1).findViewById(R.id.delLayout).performClick();
        confirm();
        await(() -> conditions.getAdapter().getItemCount() == 1);
        JSONArray kept = new JSONArray(server.state.get("clue.qg.conditions.51").toString());
        assertEquals(1, kept.length());
        assertEquals("7", kept.getJSONObject(0).getString("propertiesId"));
        assertEquals("3", ReceivedRequests.at(server, "clue-api.example/buyclue/condition/update").get(1).params.get("state"));
    }

    /** a condition added on the add screen is filed for the dealer and listed; a phone needs the code sent to it */
    @Test
    public void aConditionAndAPhoneAddedInTheSettingsAreFiledAndListed() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Activity screen = subscription(server, "52");
        screen.findViewById(R.id.header_right_text).performClick();
        Activity settings = Robolectric.buildActivity(CSTClueSettingActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        await(() -> count(page(settings, CSTSettingPushConditionFragment.class)) == 0);

        page(settings, CSTSettingPushConditionFragment.class).requireView().findViewById(R.id.newBtn).performClick();
        ShadowActivity.IntentForResult adding = shadowOf(settings).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(CSTQiuGouSubAddConActivity.class, adding.intent).setup().get();
        add.findViewById(R.id.rl_city).performClick();
        Intent cities = shadowOf(add).getNextStartedActivityForResult().intent;
        shadowOf(add).receiveResult(cities, Activity.RESULT_OK, new Intent().putExtra(SelectCityActivity.EXTRA_KEY_OUT, new City("1", "北京", "B")));
        ((EditText) add.findViewById(R.id.et_up_limit)).setText("8");
        add.findViewById(R.id.bt_confirm_submit).performClick();
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(settings).receiveResult(adding.intent, Activity.RESULT_OK, null);
        await(() -> count(page(settings, CSTSettingPushConditionFragment.class)) == 1);
        View added = row(list(page(settings, CSTSettingPushConditionFragment.class)), 0);
        assertEquals("北京", text(added, R.id.conditionData));
        assertEquals("限8条", text(added, R.id.counts));
        assertEquals("推送中", text(added, R.id.stateText));

        ((ViewPager) settings.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        await(() -> count(page(settings, CSTSettingPhoneFragment.class)) == 0);
        page(settings, CSTSettingPhoneFragment.class).requireView().findViewById(R.id.newBtn).performClick();
        ShadowActivity.IntentForResult phoneScreen = shadowOf(settings).getNextStartedActivityForResult();
        Activity phone = Robolectric.buildActivity(CSTSettingAddPhoneActivity.class, phoneScreen.intent).setup().get();
        ((EditText) phone.findViewById(R.id.phoneEdit)).setText("13900000001");
        phone.findViewById(R.id.sendVerifyCodeBtn).performClick();
        await(() -> server.state.containsKey("clue.code.13900000001"));
        String code = (String) server.state.get("clue.code.13900000001");
        ((EditText) phone.findViewById(R.id.verifyCodeEdit)).setText(code.equals("000000") ? "111111" : "000000");
        phone.findViewById(R.id.addPhoneBtn).performClick();
        await(() -> ReceivedRequests.at(server, "clue-api.example/buyclue/condition/addPhone").size() == 1);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a wrong code adds nothing", phone.isFinishing());
        assertFalse(server.state.containsKey("clue.qg.phones.52"));

        ((EditText) phone.findViewById(R.id.verifyCodeEdit)).setText(code);
        phone.findViewById(R.id.addPhoneBtn).performClick();
        await(phone::isFinishing);
        assertTrue(phone.isFinishing());
        shadowOf(settings).receiveResult(phoneScreen.intent, Activity.RESULT_OK, null);
        await(() -> count(page(settings, CSTSettingPhoneFragment.class)) == 1);
        assertEquals("13900000001", text(row(list(page(settings, CSTSettingPhoneFragment.class)), 0), R.id.phoneNum));
    }
}
