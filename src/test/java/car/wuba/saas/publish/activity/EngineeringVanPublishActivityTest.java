package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.function.BooleanSupplier;

import car.wuba.saas.publish.bean.SelectListItemVo;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.fragment.MaintenanceFragment;
import car.wuba.saas.publish.fragment.PartsFragment;
import car.wuba.saas.publish.fragment.SellEquipmentFragment;
import car.wuba.saas.tools.SharedPreferencesUtil;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The workbench's engineering-vehicle form: behind the certification check, one form per category; a bound phone first. */
@RunWith(RobolectricTestRunner.class)
public class EngineeringVanPublishActivityTest {

    private AppServer server;
    private Activity workbench;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.certified", "4291");
        workbench = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        BoundDealer.signOut();
    }

    private static Fragment shown(EngineeringVanPublishActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void aCertifiedDealerFillsTheFormOfTheCategoryHePicks() throws Exception {
        BoundDealer.signInAndBind(server, "13800000000");
        Intent intent = BoundDealer.startedBy(workbench, () -> EngineeringVanPublishActivity.goEngineeringVanPublishActivity(workbench));
        EngineeringVanPublishActivity screen = Robolectric.buildActivity(EngineeringVanPublishActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && server.received.stream().noneMatch(r -> r.path.endsWith("getAuthInfo")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        AppServer.Request check = server.received.stream().filter(r -> r.path.endsWith("getAuthInfo")).findFirst().get();
        assertEquals("4291", check.params.get("cateid"));
        assertEquals("1", check.params.get("isadd"));
        assertFalse(screen.isFinishing());
        assertTrue(shown(screen, SellEquipmentFragment.class).isVisible());

        screen.findViewById(R.id.rb_category_parts).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen, PartsFragment.class).isVisible());
        assertTrue(shown(screen, SellEquipmentFragment.class).isHidden());

        screen.findViewById(R.id.rb_category_maintenance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(screen, MaintenanceFragment.class).isVisible());
        assertTrue(shown(screen, PartsFragment.class).isHidden());
    }

    @Test
    public void withoutABoundPhoneTheFormDoesNotOpen() throws InterruptedException {
        BoundDealer.signIn();
        assertNull(BoundDealer.startedBy(workbench, () -> EngineeringVanPublishActivity.goEngineeringVanPublishActivity(workbench)));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** opens the side-bar list the form started and taps the row named name; the form receives what it hands back */
    private static void pick(Activity form, String name) throws InterruptedException {
        Intent asked = shadowOf(form).getNextStartedActivity();
        CSTSiderBarActivity list = Robolectric.buildActivity(CSTSiderBarActivity.class, asked).setup().get();
        ListView rows = list.findViewById(R.id.common_select_list_with_letter_lv);
        await(() -> rows.getAdapter().getCount() == 2);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (((SelectListItemVo) rows.getAdapter().getItem(i)).getName().equals(name)) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        await(list::isFinishing);
        shadowOf(form).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The parts form shows the store's contact and the tip; machine type and part name come from the side-bar lists. A
     * phone that is not the store's is checked by a code sent to it: a wrong code is refused, the right one files the post.
     */
    @Test
    public void aPartIsPublishedOnceItsContactPhoneIsVerified() throws Exception {
        server.state.put("publish.linkman", "{\"contactPerson\":\"王经理\",\"phone\":\"13800000000\",\"isbiz\":\"1\"}");
        server.state.put("publish.prompt.4291", "工程车信息须真实");
        server.state.put("publish.objecttypes.11674", "[{\"I\":\"1\",\"V\":\"101\",\"text\":\"装载机\"},{\"I\":\"2\",\"V\":\"102\",\"text\":\"挖掘机\"}]");
        server.state.put("publish.parts.挖掘机", "[{\"I\":\"11\",\"V\":\"201\",\"text\":\"斗齿\"},{\"I\":\"12\",\"V\":\"202\",\"text\":\"履带\"}]");
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setString("cityId", "1");
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setString("location_city", "北京");
        BoundDealer.signInAndBind(server, "13800000000");
        EngineeringVanPublishActivity screen = Robolectric.buildActivity(EngineeringVanPublishActivity.class,
                BoundDealer.startedBy(workbench, () -> EngineeringVanPublishActivity.goEngineeringVanPublishActivity(workbench))).setup().get();
        await(() -> ((TextView) screen.findViewById(R.id.tv_free_publish_tips)).getText().length() > 0);
        assertEquals("工程车信息须真实", ((TextView) screen.findViewById(R.id.tv_free_publish_tips)).getText().toString());
        await(() -> shown(screen, SellEquipmentFragment.class) != null);
        screen.findViewById(R.id.rb_category_parts).performClick();
        await(() -> shown(screen, PartsFragment.class) != null && shown(screen, PartsFragment.class).getView() != null);
        View form = shown(screen, PartsFragment.class).requireView();
        await(() -> ((EditText) form.findViewById(R.id.et_contact)).getText().length() > 0);
        assertEquals("王经理", ((EditText) form.findViewById(R.id.et_contact)).getText().toString());
        assertEquals("13800000000", ((EditText) form.findViewById(R.id.et_phone_number)).getText().toString());

        form.findViewById(R.id.tv_parts_machine_type).performClick();
        pick(screen, "挖掘机");
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_parts_name).getVisibility());
        form.findViewById(R.id.tv_parts_name).performClick();
        pick(screen, "履带");
        assertEquals("履带", ((TextView) form.findViewById(R.id.tv_parts_name)).getText().toString());
        ((EditText) form.findViewById(R.id.et_apply_vehicle)).setText("卡特320");
        ((EditText) form.findViewById(R.id.et_parts_price)).setText("1200");
        ((EditText) form.findViewById(R.id.et_add_explain)).setText("原厂履带九成新可以试装");
        ((EditText) form.findViewById(R.id.et_phone_number)).setText("13911112222");
        form.findViewById(R.id.bt_publish).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ver_code_et) != null);
        assertTrue(server.state.get("publish.heavy.posts") == null);

        Dialog check = ShadowDialog.getLatestDialog();
        check.findViewById(R.id.get_vercode_btn).performClick();
        await(() -> server.state.containsKey("publish.verify.13911112222"));
        String code = JSON.parseObject(String.valueOf(server.state.get("publish.verify.13911112222"))).getString("code");
        ((EditText) check.findViewById(R.id.ver_code_et)).setText(code.equals("000000") ? "111111" : "000000");
        button(check.getWindow().getDecorView(), "确定").performClick();
        await(() -> ReceivedRequests.at(server, "api.publish.example/ershouche/linkmanverify/checkverifycode").size() == 1
                && "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ReceivedRequests.at(server, "api.publish.example/ershouche/heavycar/parts/fabu").size());

        ((EditText) check.findViewById(R.id.ver_code_et)).setText(code);
        button(check.getWindow().getDecorView(), "确定").performClick();
        await(() -> server.state.containsKey("publish.heavy.posts"));
        JSONObject post = JSON.parseObject(String.valueOf(server.state.get("publish.heavy.posts"))).getJSONObject("heavy1");
        assertEquals("13911112222", post.getString("phone"));
        assertEquals("102", post.getString("peijianjixing"));
        assertEquals("202", post.getString("peijianmingcheng"));
        assertEquals("1200", post.getString("minprice"));
        assertEquals("1", post.getString("displocalid"));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "发布成功".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        assertEquals("发布成功", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /** the equipment form's machine types come from the side-bar list, and its delivery years from the server's choices */
    @Test
    public void theEquipmentFormOffersTheServersMachineTypesAndDeliveryYears() throws Exception {
        server.state.put("publish.objecttypes", "[{\"objecttype\":\"装载机\",\"cmcstype\":\"301\"},{\"objecttype\":\"挖掘机\",\"cmcstype\":\"302\"}]");
        server.state.put("publish.brands.4291", "[{\"brandName\":\"卡特\",\"brandValue\":\"7\"}]");
        server.state.put("publish.deliveryyears", "[{\"text\":\"2020年\",\"value\":\"2020\"},{\"text\":\"2019年\",\"value\":\"2019\"}]");
        BoundDealer.signInAndBind(server, "13800000000");
        EngineeringVanPublishActivity screen = Robolectric.buildActivity(EngineeringVanPublishActivity.class,
                BoundDealer.startedBy(workbench, () -> EngineeringVanPublishActivity.goEngineeringVanPublishActivity(workbench))).setup().get();
        await(() -> shown(screen, SellEquipmentFragment.class) != null && shown(screen, SellEquipmentFragment.class).getView() != null);
        View form = shown(screen, SellEquipmentFragment.class).requireView();

        form.findViewById(R.id.tv_equipment_machine_type).performClick();
        pick(screen, "挖掘机");
        assertEquals("挖掘机", ((TextView) form.findViewById(R.id.tv_equipment_machine_type)).getText().toString());
        assertEquals("302", ReceivedRequests.at(server, "api.publish.example/ershouche/heavycar/getbrand").get(0).params.get("cmcstype"));
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_brand).getVisibility());

        form.findViewById(R.id.tv_delivery_time).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2020年", ((TextView) form.findViewById(R.id.tv_delivery_time)).getText().toString());
    }

    /**
     * A dealer who bound a phone taps 工程车 in the publish menu and publishes a part from the form it opens, the phone
     * the store's: 邮寄 是, 上门 否 and 在售保障 是 are each kept as given.
     */
    @Test
    public void aBoundDealerPublishesAnEngineeringVehicleFromTheMenuWithTheAnswersGiven() throws Exception {
        server.state.put("cars.saleGuarantee", "1");
        server.state.put("publish.linkman", "{\"contactPerson\":\"王经理\",\"phone\":\"13800010072\",\"isbiz\":\"1\"}");
        server.state.put("publish.objecttypes.11674", "[{\"I\":\"2\",\"V\":\"102\",\"text\":\"挖掘机\"},{\"I\":\"1\",\"V\":\"101\",\"text\":\"装载机\"}]");
        server.state.put("publish.parts.挖掘机", "[{\"I\":\"12\",\"V\":\"202\",\"text\":\"履带\"},{\"I\":\"11\",\"V\":\"201\",\"text\":\"斗齿\"}]");
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setString("cityId", "1");
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).setString("location_city", "北京");
        BoundDealer.signInAndBind(server, "13800010072");

        EngineeringVanPublishActivity screen = Robolectric.buildActivity(EngineeringVanPublishActivity.class,
                BoundDealer.fromTheMenu(server, 4291, "工程车")).setup().get();
        await(() -> shown(screen, SellEquipmentFragment.class) != null);
        screen.findViewById(R.id.rb_category_parts).performClick();
        await(() -> shown(screen, PartsFragment.class) != null && shown(screen, PartsFragment.class).getView() != null);
        View form = shown(screen, PartsFragment.class).requireView();
        await(() -> ((EditText) form.findViewById(R.id.et_phone_number)).getText().length() > 0
                && form.findViewById(R.id.rb_yes).isShown());
        form.findViewById(R.id.tv_parts_machine_type).performClick();
        pick(screen, "挖掘机");
        form.findViewById(R.id.tv_parts_name).performClick();
        pick(screen, "履带");
        form.findViewById(R.id.rb_support_post_yes).performClick();
        form.findViewById(R.id.rb_parts_support_visit_no).performClick();
        form.findViewById(R.id.rb_yes).performClick();
        ((EditText) form.findViewById(R.id.et_apply_vehicle)).setText("卡特320");
        ((EditText) form.findViewById(R.id.et_parts_price)).setText("1200");
        ((EditText) form.findViewById(R.id.et_add_explain)).setText("原厂履带九成新可以试装");
        form.findViewById(R.id.bt_publish).performClick();

        await(() -> server.state.containsKey("publish.heavy.posts"));
        JSONObject post = JSON.parseObject(String.valueOf(server.state.get("publish.heavy.posts"))).getJSONObject("heavy1");
        assertEquals("679533", post.getString("shifouyouji"));
        assertEquals("679536", post.getString("shifougenghuan"));
        assertEquals("1", post.getString("zsbaozhang"));
        assertEquals("13800010072", post.getString("phone"));
        assertEquals("202", post.getString("peijianmingcheng"));
    }

    /** a part priced with a lone decimal point is named as a wrong price and nothing is sent */
    @Test
    public void aPartPricedWithALonePointIsNamedAndNotSent() throws Exception {
        server.state.put("publish.objecttypes.11674", "[{\"I\":\"2\",\"V\":\"102\",\"text\":\"挖掘机\"},{\"I\":\"1\",\"V\":\"101\",\"text\":\"装载机\"}]");
        server.state.put("publish.parts.挖掘机", "[{\"I\":\"12\",\"V\":\"202\",\"text\":\"履带\"},{\"I\":\"11\",\"V\":\"201\",\"text\":\"斗齿\"}]");
        BoundDealer.signInAndBind(server, "13800000000");
        EngineeringVanPublishActivity screen = Robolectric.buildActivity(EngineeringVanPublishActivity.class,
                BoundDealer.startedBy(workbench, () -> EngineeringVanPublishActivity.goEngineeringVanPublishActivity(workbench))).setup().get();
        await(() -> shown(screen, SellEquipmentFragment.class) != null);
        screen.findViewById(R.id.rb_category_parts).performClick();
        await(() -> shown(screen, PartsFragment.class) != null && shown(screen, PartsFragment.class).getView() != null);
        View form = shown(screen, PartsFragment.class).requireView();
        form.findViewById(R.id.tv_parts_machine_type).performClick();
        pick(screen, "挖掘机");
        form.findViewById(R.id.tv_parts_name).performClick();
        pick(screen, "履带");
        ((EditText) form.findViewById(R.id.et_apply_vehicle)).setText("卡特320");
        ((EditText) form.findViewById(R.id.et_parts_price)).setText(".");
        ((EditText) form.findViewById(R.id.et_add_explain)).setText("原厂履带九成新可以试装");
        form.findViewById(R.id.bt_publish).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("价格不能为0，最多6位整数和2位小数",
                ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(0)).getText().toString());
        assertEquals(0, ReceivedRequests.at(server, "api.publish.example/ershouche/heavycar/parts/fabu").size());
    }
}
