package car.wuba.saas.publish.activity;

import static car.wuba.saas.publish.activity.BoundDealer.await;
import static car.wuba.saas.publish.activity.BoundDealer.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;

import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.BrandListBean;
import car.wuba.saas.publish.bean.SelectListItemVo;
import car.wuba.saas.publish.selectcityview.City;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The coach form, behind the bound-phone and certification checks: the publish menu opens it for a dealer whose account
 * has a bound phone; publishing names the first field still wrong and sends nothing, else files the coach. The menu's
 * truck item opens the truck publish web page.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachTruckPublishActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.certified", "4293");
    }

    @After
    public void tearDown() {
        BoundDealer.signOut();
    }

    private void signInAndBind(String phone) throws InterruptedException {
        BoundDealer.signInAndBind(server, phone);
    }

    /** the publish menu's 客车 tapped: what it starts (null for nothing) */
    private Intent coachFromTheMenu() throws InterruptedException {
        return BoundDealer.fromTheMenu(server, 4293, "客车");
    }

    /** the form's picker started by a tap on {@code id} hands back {@code data} */
    private static void pick(CoachTruckPublishActivity form, int id, Intent data) {
        shadowOf(form).receiveResult(startedBy(form, () -> form.findViewById(id).performClick()), Activity.RESULT_OK, data);
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** a coach filled in on the form opened from the menu, the three yes/no questions answered in turn, then published */
    private CoachTruckPublishActivity publishCoach(int fourS, int accident, int guarantee, String explain) throws Exception {
        CoachTruckPublishActivity form = Robolectric.buildActivity(CoachTruckPublishActivity.class, coachFromTheMenu())
                .setup().get();
        await(() -> ((TextView) form.findViewById(R.id.et_phone_number)).getText().length() > 0);
        BrandListBean.BrandBean brand = new BrandListBean.BrandBean();
        brand.setBrandId("b7");
        brand.setBrandName("宇通");
        brand.setBrandValue("501");
        pick(form, R.id.tv_brand_coach_truck, new Intent().putExtra("brandData", brand));
        SelectListItemVo colour = new SelectListItemVo();
        colour.setName("白色");
        colour.setData(1);
        pick(form, R.id.tv_vehicle_color, new Intent().putExtra("resultVo", colour));
        pick(form, R.id.tv_publish_city, new Intent().putExtra("city_out", new City("1", "北京", "B")));
        // the first registration: the picker's first year and month; the inspection and insurance expiries follow
        tap(form.findViewById(R.id.tv_register_license_date));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
        tap(form.findViewById(fourS));
        tap(form.findViewById(accident));
        tap(form.findViewById(guarantee));
        type(form, R.id.et_drive_mileage, "12.5");
        type(form, R.id.et_price, "30");
        type(form, R.id.et_add_explain, explain);
        tap(form.findViewById(R.id.bt_publish));
        return form;
    }

    private JSONObject kept(int posts) throws InterruptedException {
        await(() -> JSON.parseObject(String.valueOf(server.state.getOrDefault("publish.heavy.posts", "{}"))).size() == posts);
        return JSON.parseObject(String.valueOf(server.state.get("publish.heavy.posts"))).getJSONObject("heavy" + posts);
    }

    /**
     * A dealer who bound a phone publishes two coaches from the publish menu, each question's answer
     * kept as given; a description left empty is named and nothing is sent.
     */
    @Test
    public void aBoundDealerPublishesCoachesFromTheMenuWithTheAnswersGiven() throws Exception {
        server.state.put("cars.saleGuarantee", "1");
        server.state.put("publish.linkman", "{\"contactPerson\":\"王经理\",\"phone\":\"13800010072\",\"isbiz\":\"1\"}");
        signInAndBind("13800010072");

        publishCoach(R.id.rb_4S_maintenance_yes, R.id.rb_major_accident_no, R.id.rb_on_sale_guarantee_yes, "");
        assertEquals("请填写补充说明", toast());
        assertEquals(0, ReceivedRequests.at(server, "api.publish.example/ershouche/heavycar/fabunew").size());

        CoachTruckPublishActivity form = publishCoach(R.id.rb_4S_maintenance_yes, R.id.rb_major_accident_no,
                R.id.rb_on_sale_guarantee_yes, "车况良好一手车按时保养");
        assertTrue(((RadioButton) form.findViewById(R.id.rb_4S_maintenance_yes)).isChecked());
        JSONObject first = kept(1);
        assertEquals("515673", first.getString("baoyang"));
        assertEquals("515713", first.getString("shiguqk"));
        assertEquals("1", first.getString("zsbaozhang"));
        assertEquals("501", first.getString("brand"));
        assertEquals("13800010072", first.getString("phone"));

        publishCoach(R.id.rb_4S_maintenance_no, R.id.rb_major_accident_yes, R.id.rb_on_sale_guarantee_no, "车况一般价格可谈欢迎来看");
        JSONObject second = kept(2);
        assertEquals("515674", second.getString("baoyang"));
        assertEquals("515712", second.getString("shiguqk"));
        assertEquals("0", second.getString("zsbaozhang"));
    }

    /** a dealer who has bound no phone is refused the coach form */
    @Test
    public void aDealerWithoutABoundPhoneIsRefused() throws Exception {
        BoundDealer.signIn();

        assertNull(coachFromTheMenu());
        assertEquals("发布失败，请稍后重试", toast());
    }

    /** the menu's 货车 opens the truck publish web page (the category's form is the page's own) for a bound dealer */
    @Test
    public void aBoundDealerOpensTheTruckPublishPageFromTheMenu() throws Exception {
        signInAndBind("13800010072");

        Intent page = BoundDealer.fromTheMenu(server, 4292, "货车");
        assertEquals(HybridCommonActivity.class.getName(), page.getComponent().getClassName());
        String protocol = page.getBundleExtra("intent_protocol").getString("intent_protocol");
        assertTrue(protocol, protocol.contains("/ershouche/29/getmodel?") && protocol.contains("cateid=4292")
                && protocol.contains("货车发布"));
    }

    private static String toast() {
        View view = ShadowToast.getLatestToast().getView();
        while (!(view instanceof TextView)) {
            view = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
        }
        return ((TextView) view).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void publishingNamesTheFirstFieldStillWrong() throws Exception {
        signInAndBind("13800010072");
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = startedBy(workbench, () -> CoachTruckPublishActivity.goCoachPublishActivity(workbench));
        CoachTruckPublishActivity form = Robolectric.buildActivity(CoachTruckPublishActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && server.received.stream().noneMatch(r -> r.path.endsWith("getAuthInfo")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4293", server.received.stream().filter(r -> r.path.endsWith("getAuthInfo")).findFirst().get().params.get("cateid"));
        form.findViewById(R.id.bt_publish).performClick();
        assertEquals("请选择品牌", toast());

        type(form, R.id.tv_brand_coach_truck, "Yutong ZK6122");
        type(form, R.id.tv_vehicle_color, "白色");
        type(form, R.id.tv_register_license_date, "2018-05");
        type(form, R.id.tv_annual_survey_expire, "2021-05");
        type(form, R.id.tv_SALI_expire, "2021-05");
        type(form, R.id.et_drive_mileage, "150");
        form.findViewById(R.id.bt_publish).performClick();
        assertEquals("行驶里程数最多2位整数和2位小数", toast());

        type(form, R.id.et_drive_mileage, "12.5");
        form.findViewById(R.id.bt_publish).performClick();
        assertEquals("请填写转让价格", toast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ReceivedRequests.at(server, "api.publish.example/ershouche/heavycar/fabunew").size());
    }

    private static JSONObject option(String text, String value) {
        JSONObject option = new JSONObject();
        option.put("text", text);
        option.put("value", value);
        return option;
    }

    private static CoachTruckPublishActivity edit(String postId) throws InterruptedException {
        Activity posts = Robolectric.buildActivity(Activity.class).setup().get();
        CoachTruckPublishActivity form = Robolectric.buildActivity(CoachTruckPublishActivity.class,
                startedBy(posts, () -> CoachTruckPublishActivity.goCoachPublishActivity(posts, postId))).setup().get();
        for (int i = 0; i < 200 && ((TextView) form.findViewById(R.id.tv_brand_coach_truck)).getText().length() == 0
                && !form.isFinishing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return form;
    }

    /** editing a post loads what the server keeps of it, and publishing files the change; an unknown post closes the form */
    @Test
    public void editingAPostShowsItsDataAndFilesTheChange() throws Exception {
        JSONObject post = new JSONObject();
        post.put("infoid", "88");
        post.put("source", "0");
        post.put("displocalid", "1");
        post.put("displocalname", "北京");
        post.put("brand", option("宇通", "501"));
        post.put("chexi", option("ZK6122", "601"));
        post.put("cheshenyanse", option("白色", "1"));
        post.put("buytime", "2018年");
        post.put("shangpaiyuefen", option("5月", "5"));
        post.put("cjshijian", "2027|5");
        post.put("qxshijian", "2027|6");
        post.put("baoyang", "515673");
        post.put("shiguqk", "515713");
        post.put("zsBaoZhang", "0");
        post.put("rundistance", "12.5");
        post.put("minprice", "30万元");
        post.put("content", "车况良好一手车按时保养");
        post.put("goblianxiren", "王经理");
        post.put("phone", "13800000000");
        post.put("isbiz", "1");
        post.put("pic", "");
        JSONObject posts = new JSONObject();
        posts.put("88", post);
        server.state.put("publish.heavy.posts", posts.toJSONString());
        server.state.put("publish.linkman", "{\"contactPerson\":\"王经理\",\"phone\":\"13800000000\",\"isbiz\":\"1\"}");
        signInAndBind("13800010072");

        CoachTruckPublishActivity form = edit("88");
        assertEquals("宇通 ZK6122", ((TextView) form.findViewById(R.id.tv_brand_coach_truck)).getText().toString());
        assertEquals("30", ((TextView) form.findViewById(R.id.et_price)).getText().toString());
        assertEquals("北京", ((TextView) form.findViewById(R.id.tv_publish_city)).getText().toString());
        type(form, R.id.et_price, "28.5");
        Dialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.bt_publish).performClick();
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == before; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("修改信息成功", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        JSONObject kept = JSON.parseObject(String.valueOf(server.state.get("publish.heavy.posts"))).getJSONObject("88");
        assertEquals("28.5", kept.getString("minprice"));
        assertEquals("2027|5", kept.getString("cjshijian"));
        assertEquals("501", kept.getJSONObject("brand").getString("value"));
        assertEquals("宇通", kept.getJSONObject("brand").getString("text"));
        assertEquals(1, JSON.parseObject(String.valueOf(server.state.get("publish.heavy.posts"))).size());

        CoachTruckPublishActivity unknown = edit("89");
        assertTrue(unknown.isFinishing());
    }
}
