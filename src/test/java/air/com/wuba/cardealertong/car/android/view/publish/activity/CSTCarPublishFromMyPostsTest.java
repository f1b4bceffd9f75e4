package air.com.wuba.cardealertong.car.android.view.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin;
import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo;
import air.com.wuba.cardealertong.common.view.activity.SelectCityActivity;
import air.com.wuba.cardealertong.common.view.activity.SelectWithLetterSortActivity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.loginsdk.external.LoginClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;

/**
 * The publish form as a signed-in dealer opens it from "my posts": a paid post waits for enough balance; a post with
 * another phone than the dealer's waits for that phone's code; the city of the GPS fix.
 */
@RunWith(RobolectricTestRunner.class)
public class CSTCarPublishFromMyPostsTest {

    @After
    public void tearDown() {
        LoginManager.getInstance().unResigsterCallback();
        LoginClient.doLogoutOperate();
        SocketLogin.getInstance().stopLogin();
        shadowOf(Looper.getMainLooper()).idle();
        // the location service's last fix and the store it wrote the city to stay in the program's memory; the next test
        // starts, as a new process does, with neither
        org.robolectric.util.ReflectionHelpers.setStaticField(
                air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(car.wuba.saas.tools.SharedPreferencesUtil.class, "sInstance", null);
    }

    private static int posts(AppServer server) {
        return com.alibaba.fastjson.JSON.parseArray(String.valueOf(server.state.getOrDefault("publish.posts", "[]"))).size();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String band(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1) instanceof TextView
                ? ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString() : "";
    }

    /** the publish form as the signed-in dealer opens it from "my posts", filled as its pickers hand their choices back */
    private static CSTCarPublishActivity filledForm(String userId, String mobile) throws Exception {
        Activity main = SignIn.dealer(userId, "dealer" + userId, mobile);
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        // "my posts" opens the publish form with its head bar's "+"
        Activity posts = Robolectric.buildActivity(air.com.wuba.cardealertong.car.activity.CarPostActivity.class,
                new Intent(App.getApp(), air.com.wuba.cardealertong.car.activity.CarPostActivity.class)).setup().get();
        posts.findViewById(R.id.head_bar_right_button).performClick();
        Intent opened = shadowOf(posts).getNextStartedActivity();
        assertEquals(CSTCarPublishActivity.class.getName(), opened.getComponent().getClassName());
        CSTCarPublishActivity form = Robolectric.buildActivity(CSTCarPublishActivity.class, opened).setup().get();
        until(() -> "王经理".contentEquals(((TextView) form.findViewById(R.id.template_lianxiren_txt)).getText()));

        // the form filled as its pickers hand their choices back
        CarBrandInfoVo brand = new CarBrandInfoVo();
        brand.brandName = "大众";
        brand.brandVid = "9";
        brand.brandId = "9";
        brand.lineName = "朗逸";
        brand.lineVid = "90";
        brand.lineId = "90";
        form.findViewById(R.id.brand_ll).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("resultVo", brand));
        form.findViewById(R.id.color_ll).performClick();
        ShadowActivity.IntentForResult toColors = shadowOf(form).getNextStartedActivityForResult();
        SelectWithLetterSortActivity colors = Robolectric.buildActivity(SelectWithLetterSortActivity.class, toColors.intent).setup().get();
        ListView colorList = colors.findViewById(R.id.common_select_list_with_letter_lv);
        until(() -> colorList.getAdapter() != null && colorList.getAdapter().getCount() == 1);
        colorList.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(toColors.intent, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        form.findViewById(R.id.shanpairiqi_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        ((TextView) form.findViewById(R.id.template_licheng_txt)).setText("5.5");
        ((TextView) form.findViewById(R.id.template_jiage_txt)).setText("8");
        ((TextView) form.findViewById(R.id.template_miaoshu_txt)).setText("一手车，保养记录齐全，无事故无泡水");
        form.findViewById(R.id.template_city_layout).performClick();
        ShadowActivity.IntentForResult toCities = shadowOf(form).getNextStartedActivityForResult();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, toCities.intent).setup().get();
        cities.findViewById(R.id.common_select_city_activity_locate_city).performClick();
        shadowOf(form).receiveResult(toCities.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        return form;
    }

    @Test
    public void aPaidPostWaitsForEnoughBalance() throws Exception {
        AppServer server = AppServer.start();
        server.state.put("publish.freecount", "0");
        server.state.put("publish.cost", "2");
        server.state.put("pmc.balance", "1");
        server.state.put("publish.contact", "{\"contactPerson\":\"王经理\",\"phone\":\"13800020106\",\"isbiz\":\"1\"}");
        server.state.put("cars.colors", "[{\"I\":\"1\",\"V\":\"1\",\"text\":\"黑色\"}]");
        CSTCarPublishActivity form = filledForm("20106", "13800020106");

        // no free post left and the balance short of the cost: nothing is posted
        int before = posts(server);
        form.findViewById(R.id.template_publish_btn).performClick();
        until(() -> "您的账户余额不足，请充值后发布".equals(band(form)));
        assertEquals("您的账户余额不足，请充值后发布", band(form));
        assertEquals(before, posts(server));

        // with the balance topped up the dealer is told the post's price and, once he agrees, it is posted
        server.state.put("pmc.balance", "5");
        Dialog shown = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.template_publish_btn).performClick();
        until(() -> ShadowDialog.getLatestDialog() != shown && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        until(() -> posts(server) == before + 1);
        org.json.JSONObject post = new org.json.JSONArray(String.valueOf(server.state.get("publish.posts"))).getJSONObject(before);
        assertTrue(post.getString("Title"), post.getString("Title").contains("大众"));
        assertEquals("13800020106", post.getString("Phone"));
    }

    /** the code dialog the server's ask for a phone code opened, once its code was sent to the phone; the code sent */
    private static String codeSent(AppServer server, Dialog before) throws Exception {
        until(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ver_code_et) != null);
        Object count = server.state.get("linkman.count");
        int toasts = ShadowToast.shownToastCount();
        ShadowDialog.getLatestDialog().findViewById(R.id.get_vercode_btn).performClick();
        // the dialog has taken the answer (its toast) before the code is typed: confirm sends the answer's response id
        until(() -> !String.valueOf(count).equals(String.valueOf(server.state.get("linkman.count")))
                && ShadowToast.shownToastCount() > toasts);
        return com.alibaba.fastjson.JSON.parseObject(String.valueOf(server.state.get("linkman.checks." + server.state.get("linkman.count"))))
                .getString("code");
    }

    /** a post naming another phone than the dealer's own mobile: it is posted once that phone's code is given */
    @Test
    public void aPostWithAnotherPhoneWaitsForThatPhonesCode() throws Exception {
        AppServer server = AppServer.start();
        server.state.put("publish.freecount", "3");
        server.state.put("publish.contact", "{\"contactPerson\":\"王经理\",\"phone\":\"13900020108\",\"isbiz\":\"1\"}");
        server.state.put("cars.colors", "[{\"I\":\"1\",\"V\":\"1\",\"text\":\"黑色\"}]");
        CSTCarPublishActivity form = filledForm("20108", "13800020108");
        int before = posts(server);

        // the server asks the phone's code; a wrong one is refused and nothing is posted
        Dialog shown = ShadowDialog.getLatestDialog();
        form.findViewById(R.id.template_publish_btn).performClick();
        String code = codeSent(server, shown);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) asked.findViewById(R.id.phone_tv)).getText().toString().contains("13900020108"));
        ((EditText) asked.findViewById(R.id.ver_code_et)).setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        asked.findViewById(R.id.im_alert_positive).performClick();
        until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(before, posts(server));

        // asked again, the right code: the phone is the dealer's verified one and the post is kept
        form.findViewById(R.id.template_publish_btn).performClick();
        String right = codeSent(server, asked);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.ver_code_et)).setText(right);
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        until(() -> posts(server) == before + 1);
        org.json.JSONObject post = new org.json.JSONArray(String.valueOf(server.state.get("publish.posts"))).getJSONObject(before);
        assertEquals("13900020108", post.getString("Phone"));
        assertEquals("[\"13900020108\"]", server.state.get("publish.phones.verified.20108"));
    }

    /** a dealer with no publish city of his own gets the city of his GPS fix, as the location service names it */
    @Test
    public void theFormTakesTheCityOfTheGpsFix() throws Exception {
        AppServer server = AppServer.start();
        server.state.put("geo.places", "[{\"lon\":116.40,\"lat\":39.90,\"city\":[\"1\",\"bj\",\"北京\"],\"area\":[\"11\",\"hd\",\"海淀\"],"
                + "\"buss\":[\"\",\"\",\"\"]},{\"lon\":121.47,\"lat\":31.23,\"city\":[\"2\",\"sh\",\"上海\"],"
                + "\"area\":[\"21\",\"pd\",\"浦东\"],\"buss\":[\"\",\"\",\"\"]}]");
        // the phone's GPS has a fix near Shanghai
        shadowOf(App.getApp()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.LocationManager locations = (android.location.LocationManager) App.getApp()
                .getSystemService(android.content.Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLongitude(121.5);
        fix.setLatitude(31.2);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        Activity main = SignIn.dealer("20107", "dealer20107", "13800020107");
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        Activity posts = Robolectric.buildActivity(air.com.wuba.cardealertong.car.activity.CarPostActivity.class,
                new Intent(App.getApp(), air.com.wuba.cardealertong.car.activity.CarPostActivity.class)).setup().get();
        posts.findViewById(R.id.head_bar_right_button).performClick();
        CSTCarPublishActivity form = Robolectric.buildActivity(CSTCarPublishActivity.class,
                shadowOf(posts).getNextStartedActivity()).setup().get();
        until(() -> "上海".contentEquals(((TextView) form.findViewById(R.id.template_city_txt)).getText()));
        assertEquals("上海", ((TextView) form.findViewById(R.id.template_city_txt)).getText().toString());
        // the fix 121.5, 31.2 in Baidu's bd09ll: 121.5110…, 31.2036…
        assertTrue(!stubs.server.ReceivedRequests.at(server, "geo.carservice.example/api/map/zbForBang/121.511").isEmpty());
    }
}
