package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import stubs.server.AppServer;

/** The workbench's coach form, behind the certification check: publishing names the first field still wrong and sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class CoachTruckPublishActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("cars.certified", "4293");
        User.getInstance().setBindPhoneNumber("13800000000");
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
        Activity workbench = Robolectric.buildActivity(Activity.class).setup().get();
        CoachTruckPublishActivity.goCoachPublishActivity(workbench);
        Intent intent = shadowOf(workbench).getNextStartedActivity();
        CoachTruckPublishActivity form = Robolectric.buildActivity(CoachTruckPublishActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && server.received.stream().noneMatch(r -> r.path.endsWith("getAuthInfo")); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("4293", server.received.stream().filter(r -> r.path.endsWith("getAuthInfo")).findFirst().get().params.get("cateid"));
        int sent = server.received.size();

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
        assertEquals(sent, server.received.size());
    }

    private static JSONObject option(String text, String value) {
        JSONObject option = new JSONObject();
        option.put("text", text);
        option.put("value", value);
        return option;
    }

    private static CoachTruckPublishActivity edit(String postId) throws InterruptedException {
        Activity posts = Robolectric.buildActivity(Activity.class).setup().get();
        CoachTruckPublishActivity.goCoachPublishActivity(posts, postId);
        CoachTruckPublishActivity form = Robolectric.buildActivity(CoachTruckPublishActivity.class,
                shadowOf(posts).getNextStartedActivity()).setup().get();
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

        CoachTruckPublishActivity form = edit("88");
        assertEquals("宇通 ZK6122", ((TextView) form.findViewById(R.id.tv_brand_coach_truck)).getText().toString());
        assertEquals("30", ((TextView) form.findViewById(R.id.et_price)).getText().toString());
        assertEquals("北京", ((TextView) form.findViewById(R.id.tv_publish_city)).getText().toString());
        type(form, R.id.et_price, "28.5");
        form.findViewById(R.id.bt_publish).performClick();
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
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
