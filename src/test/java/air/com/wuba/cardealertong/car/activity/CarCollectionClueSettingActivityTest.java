package air.com.wuba.cardealertong.car.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.component.CarSelectNormalActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo;
import air.com.wuba.cardealertong.common.view.activity.SimpleBackActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The clue subscription settings as a signed-in dealer opens them: the conditions and the notified phones the server
 * keeps for him, a condition paused, a phone taken off, a phone added with the code sent to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCollectionClueSettingActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        Activity main = SignIn.dealer("20101", "dealer20101", "13800020101");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        ShadowDialog.reset();
    }

    @After
    public void tearDown() {
        air.com.wuba.cardealertong.car.android.view.login.LoginManager.getInstance().unResigsterCallback();
        com.dortefen.loginsdk.external.LoginClient.doLogoutOperate();
        air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin.getInstance().stopLogin();
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(car.wuba.saas.baseRes.user.User.class, "intsance", null);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String band(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    private JSONArray kept(String key) throws Exception {
        return new JSONArray(String.valueOf(server.state.getOrDefault(key, "[]")));
    }

    @Test
    public void conditionsAndPhonesAreShownPausedAndTakenOff() throws Exception {
        server.state.put("clue.conditions.20101", "[{\"idStr\":\"1\",\"brand\":\"9\",\"brandtxt\":\"大众\",\"chexitxt\":\"朗逸\","
                + "\"count\":\"3\",\"state\":\"0\"},{\"idStr\":\"2\",\"brand\":\"5\",\"brandtxt\":\"丰田\",\"chexitxt\":\"卡罗拉\","
                + "\"count\":\"2\",\"state\":\"0\"}]");
        server.state.put("clue.phones.20101", "[{\"phone\":\"13900000001\"},{\"phone\":\"13900000002\"}]");
        CarCollectionClueSettingActivity settings = Robolectric.buildActivity(CarCollectionClueSettingActivity.class,
                new Intent(App.getApp(), CarCollectionClueSettingActivity.class)).setup().get();
        ListView conditions = settings.findViewById(R.id.clue_push_condition_lv);
        ViewGroup phones = settings.findViewById(R.id.clue_push_phonenumber_perent_ll);
        await(() -> conditions.getAdapter().getCount() == 2 && phones.getChildCount() == 2);
        assertEquals(2, conditions.getAdapter().getCount());
        assertEquals("大众 朗逸", ((TextView) conditions.getAdapter().getView(0, null, conditions)
                .findViewById(R.id.brand_chexing_value_tv)).getText().toString());
        assertEquals("5条", ((TextView) settings.findViewById(R.id.all_clue_num_value_tv)).getText().toString());
        assertEquals(2, phones.getChildCount());

        // the first condition paused: the server keeps it paused
        conditions.getAdapter().getView(0, null, conditions).findViewById(R.id.operation_ll).performClick();
        await(() -> "暂停成功".equals(band(settings)));
        assertEquals("1", kept("clue.conditions.20101").getJSONObject(0).getString("state"));

        // the second phone taken off after the question
        phones.getChildAt(1).findViewById(R.id.clue_push_phonenumber_delete_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        await(() -> phones.getChildCount() == 1);
        assertEquals(1, kept("clue.phones.20101").length());
        assertEquals("13900000001", kept("clue.phones.20101").getJSONObject(0).getString("phone"));

        // a condition the server no longer holds (taken off elsewhere) can't be paused
        server.state.put("clue.conditions.20101", "[{\"idStr\":\"1\",\"brand\":\"9\",\"count\":\"3\",\"state\":\"1\"}]");
        conditions.getAdapter().getView(1, null, conditions).findViewById(R.id.operation_ll).performClick();
        await(() -> "暂停失败".equals(band(settings)));
        assertEquals("暂停失败", band(settings));
        assertTrue(kept("clue.conditions.20101").length() == 1);
    }

    @Test
    public void aPhoneIsAddedWithTheCodeSentToIt() throws Exception {
        server.state.put("clue.phones.20101", "[{\"phone\":\"13900000001\"}]");
        CarCollectionClueSettingActivity settings = Robolectric.buildActivity(CarCollectionClueSettingActivity.class,
                new Intent(App.getApp(), CarCollectionClueSettingActivity.class)).setup().get();
        ViewGroup phones = settings.findViewById(R.id.clue_push_phonenumber_perent_ll);
        await(() -> phones.getChildCount() == 1);

        settings.findViewById(R.id.clue_push_phonenumber_add_tv).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(settings).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(SimpleBackActivity.class, toAdd.intent).setup().get();
        ((TextView) add.findViewById(R.id.et_mobile_number)).setText("13900000003");
        add.findViewById(R.id.bt_comm_authocode).performClick();
        await(() -> server.state.get("clue.phonecode.20101.13900000003") != null);
        String code = String.valueOf(server.state.get("clue.phonecode.20101.13900000003"));

        // a wrong code: the server refuses it and keeps one phone
        ((TextView) add.findViewById(R.id.et_comm_auth_code)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        add.findViewById(R.id.bt_comm_nextstep).performClick();
        await(() -> add.getString(R.string.common_authcode_error).equals(band(add)));
        assertEquals(add.getString(R.string.common_authcode_error), band(add));
        assertEquals(1, kept("clue.phones.20101").length());

        // the right one: the phone is the server's and the settings list it
        ((TextView) add.findViewById(R.id.et_comm_auth_code)).setText(code);
        add.findViewById(R.id.bt_comm_nextstep).performClick();
        await(add::isFinishing);
        assertEquals(2, kept("clue.phones.20101").length());
        assertEquals("13900000003", kept("clue.phones.20101").getJSONObject(1).getString("phone"));
        shadowOf(settings).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(2, phones.getChildCount());
    }

    /** picks the item at position in the picker the add page started, and hands its answer back to the page */
    private static void pick(Activity add, Class<? extends Activity> picker, int list, int position) {
        ShadowActivity.IntentForResult started = shadowOf(add).getNextStartedActivityForResult();
        Activity screen = Robolectric.buildActivity(picker, started.intent).setup().get();
        ListView items = screen.findViewById(list);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        shadowOf(add).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    @Test
    public void aConditionIsAddedThroughTheAddPage() throws Exception {
        server.state.put("clue.conditions.20101", "[{\"idStr\":\"1\",\"brand\":\"v5\",\"brandtxt\":\"丰田\",\"chexitxt\":\"卡罗拉\","
                + "\"count\":\"2\",\"state\":\"0\"}]");
        server.state.put("cars.brands", "[{\"text\":\"大众\",\"I\":\"9\",\"V\":\"v9\"}]");
        server.state.put("cars.lines", "{\"v9\":[{\"text\":\"朗逸\",\"I\":\"90\",\"V\":\"l90\"}]}");
        server.state.put("cars.colors", "[{\"I\":\"1\",\"V\":\"1\",\"text\":\"黑色\"}]");
        CarCollectionClueSettingActivity settings = Robolectric.buildActivity(CarCollectionClueSettingActivity.class,
                new Intent(App.getApp(), CarCollectionClueSettingActivity.class)).setup().get();
        ListView conditions = settings.findViewById(R.id.clue_push_condition_lv);
        await(() -> conditions.getAdapter().getCount() == 1);

        settings.findViewById(R.id.clue_condition_add_tv).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(settings).getNextStartedActivityForResult();
        Activity add = Robolectric.buildActivity(SimpleBackActivity.class, toAdd.intent).setup().get();
        // the brand picker answers a brand and its line; colour, mileage, age and price are picked in their lists
        add.findViewById(R.id.car_collect_xs_brand_layout).performClick();
        CarBrandInfoVo brand = new CarBrandInfoVo();
        brand.brandName = "大众";
        brand.brandVid = "v9";
        brand.lineName = "朗逸";
        brand.lineVid = "l90";
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("resultVo", brand));
        add.findViewById(R.id.car_collect_xs_color_layout).performClick();
        await(() -> shadowOf(add).peekNextStartedActivityForResult() != null && SelectColorActivity.class.getName()
                .equals(shadowOf(add).peekNextStartedActivityForResult().intent.getComponent().getClassName()));
        pick(add, SelectColorActivity.class, R.id.common_select_list_with_letter_lv, 1);
        add.findViewById(R.id.car_collect_xs_miles_layout).performClick();
        pick(add, CarSelectNormalActivity.class, R.id.datalist, 0);
        add.findViewById(R.id.car_collect_xs_age_layout).performClick();
        pick(add, CarSelectNormalActivity.class, R.id.datalist, 0);
        add.findViewById(R.id.car_collect_xs_price_layout).performClick();
        pick(add, CarSelectNormalActivity.class, R.id.datalist, 0);
        assertEquals("大众朗逸", ((TextView) add.findViewById(R.id.clue_pinpai_txt)).getText().toString());

        // no count typed: the page asks for it and sends nothing
        add.findViewById(R.id.clue_publish_btn).performClick();
        assertEquals(0, ReceivedRequests.at(server, "api.example/ershouche/collection/add").size());

        ((TextView) add.findViewById(R.id.clue_limit_num_txt)).setText("4");
        add.findViewById(R.id.clue_publish_btn).performClick();
        await(add::isFinishing);
        JSONObject added = kept("clue.conditions.20101").getJSONObject(1);
        assertEquals("v9", added.getString("brand"));
        assertEquals("l90", added.getString("chexi"));
        assertEquals("1", added.getString("color"));
        assertEquals("4", added.getString("count"));
        shadowOf(settings).receiveResult(toAdd.intent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(2, conditions.getAdapter().getCount());
        assertEquals("大众 朗逸", ((TextView) conditions.getAdapter().getView(1, null, conditions)
                .findViewById(R.id.brand_chexing_value_tv)).getText().toString());
        assertEquals("6条", ((TextView) settings.findViewById(R.id.all_clue_num_value_tv)).getText().toString());
    }

    /** on the add page a zero count is cleared, and a count longer than ten digits stays as typed */
    @Test
    public void aLongCountStaysAsTypedOnTheAddPage() throws Exception {
        server.state.put("clue.conditions.20101", "[]");
        CarCollectionClueSettingActivity settings = Robolectric.buildActivity(CarCollectionClueSettingActivity.class,
                new Intent(App.getApp(), CarCollectionClueSettingActivity.class)).setup().get();
        await(() -> ReceivedRequests.at(server, "api.example/ershouche/collection/getlist").size() > 0);
        settings.findViewById(R.id.clue_condition_add_tv).performClick();
        Activity add = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        TextView count = add.findViewById(R.id.clue_limit_num_txt);

        count.setText("0");
        assertEquals("", count.getText().toString());
        count.setText("12345678901");
        assertEquals("12345678901", count.getText().toString());
    }
}
