package air.com.wuba.cardealertong.car.android.view.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.view.activity.SelectCityActivity;
import air.com.wuba.cardealertong.post.PostProxy;
import air.com.wuba.cardealertong.post.activity.DraftActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.AppServer;

/** The car publish form as the workbench opens it: a draft saved and taken back from the draft box; the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class CSTCarPublishActivityTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        User user = User.getInstance();
        user.setPPU("PPU=\"ppu\"");
        user.setUid(7);
        user.setIndustryID(1);
        user.setIsBroker(false);
        user.setVip(1);
        VipInfo vip = new VipInfo();
        vip.dispcityList = new ArrayList<>(Arrays.asList("12"));
        user.setVipInfos(new ArrayList<>(Arrays.asList(vip)));
    }

    private CSTCarPublishActivity open() throws InterruptedException {
        new PostProxy(Robolectric.buildActivity(FragmentActivity.class).setup().get()).open();
        Intent intent = shadowOf(App.getApp()).getNextStartedActivity();
        int sent = server.received.size();
        CSTCarPublishActivity form = Robolectric.buildActivity(CSTCarPublishActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && (server.received.size() < sent + 3 || form.getDialog().isShowing()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return form;
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String band(Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
    }

    @Test
    public void aSavedDraftComesBackFromTheDraftBox() throws Exception {
        CSTCarPublishActivity form = open();
        type(form, R.id.template_licheng_txt, "5.5");
        type(form, R.id.template_jiage_txt, "8");
        form.findViewById(R.id.template_save_btn).performClick();
        assertTrue(form.isFinishing());

        CSTCarPublishActivity next = open();
        next.findViewById(R.id.header_right_text).performClick();
        ShadowActivity.IntentForResult toDrafts = shadowOf(next).getNextStartedActivityForResult();
        assertEquals(DraftActivity.class.getName(), toDrafts.intent.getComponent().getClassName());
        DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, toDrafts.intent).setup().get();
        ListView list = drafts.findViewById(R.id.post_draft_list);
        assertEquals(1, list.getAdapter().getCount());

        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(drafts).getResultCode());
        shadowOf(next).receiveResult(toDrafts.intent, Activity.RESULT_OK, shadowOf(drafts).getResultIntent());

        assertEquals("5.5", ((TextView) next.findViewById(R.id.template_licheng_txt)).getText().toString());
        assertEquals("8", ((TextView) next.findViewById(R.id.template_jiage_txt)).getText().toString());
    }

    /** a draft whose description and contact name hold a quote comes back with the typed text */
    @Test
    public void aDraftWithAQuoteInItsTextComesBackFromTheDraftBox() throws Exception {
        try {
            CSTCarPublishActivity form = open();
            type(form, R.id.template_licheng_txt, "5.5");
            type(form, R.id.template_jiage_txt, "8");
            type(form, R.id.template_miaoshu_txt, "原车主's爱车，一直在4S店保养");
            type(form, R.id.template_lianxiren_txt, "O'Neil");
            form.findViewById(R.id.template_save_btn).performClick();
            assertTrue(form.isFinishing());

            CSTCarPublishActivity next = open();
            next.findViewById(R.id.header_right_text).performClick();
            ShadowActivity.IntentForResult toDrafts = shadowOf(next).getNextStartedActivityForResult();
            DraftActivity drafts = Robolectric.buildActivity(DraftActivity.class, toDrafts.intent).setup().get();
            ListView list = drafts.findViewById(R.id.post_draft_list);
            list.performItemClick(null, 0, 0);
            shadowOf(next).receiveResult(toDrafts.intent, Activity.RESULT_OK, shadowOf(drafts).getResultIntent());

            assertEquals("原车主's爱车，一直在4S店保养", ((TextView) next.findViewById(R.id.template_miaoshu_txt)).getText().toString());
            assertEquals("O'Neil", ((TextView) next.findViewById(R.id.template_lianxiren_txt)).getText().toString());
        } finally {
            // the drafts outlive the test in the app's store: the draft box of the next case starts empty
            air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil.getInstance().clearItem("draftdata_1_" + User.getInstance().getUid());
        }
    }

    /** the city picker offers the dealer's service city and the located one; the picked one is the post's */
    @Test
    public void theCityComesFromTheCityPicker() throws Exception {
        CSTCarPublishActivity form = open();

        form.findViewById(R.id.template_city_layout).performClick();
        ShadowActivity.IntentForResult toCities = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(SelectCityActivity.class.getName(), toCities.intent.getComponent().getClassName());
        assertEquals("12", toCities.intent.getStringExtra("serviceCityId"));
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, toCities.intent).setup().get();
        cities.findViewById(R.id.common_select_city_activity_locate_city).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cities).getResultCode());

        shadowOf(form).receiveResult(toCities.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals("北京", ((TextView) form.findViewById(R.id.template_city_txt)).getText().toString());
    }

    /** publishing stops at the first missing or wrong field */
    @Test
    public void publishingChecksTheForm() throws Exception {
        CSTCarPublishActivity form = open();
        int sent = server.received.size();

        type(form, R.id.template_vin_txt, "LSV123");
        form.findViewById(R.id.template_publish_btn).performClick();
        assertEquals("请填写17位VIN码", band(form));

        type(form, R.id.template_vin_txt, "");
        form.findViewById(R.id.template_publish_btn).performClick();
        assertEquals("请选择品牌", band(form));
        assertEquals(sent, server.received.size());
    }

    private static void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** a dealer with a bound phone publishes a car from the main screen's publish button; the server keeps the post */
    @Test
    public void aCarIsPublishedFromThePublishButton() throws Exception {
        // the dealer signs in: the post names his own mobile, for which the server asks no code
        Activity signedIn = air.com.wuba.cardealertong.car.android.view.login.SignIn.dealer("7", "dealer7", "13800000000");
        while (shadowOf(signedIn).getNextStartedActivity() != null) {
        }
        server.state.put("publish.freecount", "3");
        server.state.put("publish.contact", "{\"contactPerson\":\"王经理\",\"phone\":\"13800000000\",\"isbiz\":\"1\"}");
        server.state.put("cars.colors", "[{\"I\":\"1\",\"V\":\"1\",\"text\":\"黑色\"},{\"I\":\"2\",\"V\":\"2\",\"text\":\"白色\"}]");
        User.getInstance().setVip(0);
        air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity main = Robolectric.buildActivity(
                air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity.class,
                new Intent(App.getApp(), air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity.class)).setup().get();
        main.findViewById(R.id.publishPage).performClick();
        Intent opened = shadowOf(App.getApp()).getNextStartedActivity();
        while (opened != null && !CSTCarPublishActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(App.getApp()).getNextStartedActivity();
        }
        CSTCarPublishActivity form = Robolectric.buildActivity(CSTCarPublishActivity.class, opened).setup().get();
        until(() -> "13800000000".contentEquals(((TextView) form.findViewById(R.id.template_dianhua_txt)).getText()));
        assertEquals("王经理", ((TextView) form.findViewById(R.id.template_lianxiren_txt)).getText().toString());

        // the brand as its picker hands it back
        air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo brand = new air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo();
        brand.brandName = "大众";
        brand.brandVid = "9";
        brand.brandId = "9";
        brand.lineName = "朗逸";
        brand.lineVid = "90";
        brand.lineId = "90";
        form.findViewById(R.id.brand_ll).performClick();
        ShadowActivity.IntentForResult toBrands = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(toBrands.intent, Activity.RESULT_OK, new Intent().putExtra("resultVo", brand));
        // the colour from the colour list the server keeps
        form.findViewById(R.id.color_ll).performClick();
        ShadowActivity.IntentForResult toColors = shadowOf(form).getNextStartedActivityForResult();
        air.com.wuba.cardealertong.common.view.activity.SelectWithLetterSortActivity colors = Robolectric.buildActivity(
                air.com.wuba.cardealertong.common.view.activity.SelectWithLetterSortActivity.class, toColors.intent).setup().get();
        ListView colorList = colors.findViewById(R.id.common_select_list_with_letter_lv);
        until(() -> colorList.getAdapter() != null && colorList.getAdapter().getCount() == 2);
        colorList.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(toColors.intent, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        // the first registration from the date wheels
        form.findViewById(R.id.shanpairiqi_ll).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        type(form, R.id.template_licheng_txt, "5.5");
        type(form, R.id.template_jiage_txt, "8");
        type(form, R.id.template_miaoshu_txt, "一手车，保养记录齐全，无事故无泡水");
        form.findViewById(R.id.template_city_layout).performClick();
        ShadowActivity.IntentForResult toCities = shadowOf(form).getNextStartedActivityForResult();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, toCities.intent).setup().get();
        cities.findViewById(R.id.common_select_city_activity_locate_city).performClick();
        shadowOf(form).receiveResult(toCities.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        // the price left empty: the form says so and nothing is posted
        type(form, R.id.template_jiage_txt, "");
        form.findViewById(R.id.template_publish_btn).performClick();
        assertEquals("请填写转让价格", band(form));
        type(form, R.id.template_jiage_txt, "8");
        form.findViewById(R.id.template_publish_btn).performClick();
        until(() -> server.state.get("publish.posts") != null);

        org.json.JSONObject post = new org.json.JSONArray(String.valueOf(server.state.get("publish.posts"))).getJSONObject(0);
        assertEquals("13800000000", post.getString("Phone"));
        assertTrue(post.getString("Title"), post.getString("Title").contains("大众"));
        assertTrue(post.getString("DispLocalID").length() > 0);
        assertEquals(1, stubs.server.ReceivedRequests.at(server, "api.example/ershouche/fabu/new").size());
    }

    /** a mileage or a price of only "." gets the field's message, and nothing is posted */
    @Test
    public void aMileageOrPriceOfOnlyADotGetsTheFieldsMessage() throws Exception {
        server.state.put("cars.colors", "[{\"I\":\"1\",\"V\":\"1\",\"text\":\"黑色\"},{\"I\":\"2\",\"V\":\"2\",\"text\":\"白色\"}]");
        CSTCarPublishActivity form = open();
        // the brand as its picker hands it back, the colour from the server's list, the first registration from the wheels
        air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo brand = new air.com.wuba.cardealertong.car.model.vo.CarBrandInfoVo();
        brand.brandName = "大众";
        brand.brandVid = "9";
        brand.brandId = "9";
        brand.lineName = "朗逸";
        brand.lineVid = "90";
        brand.lineId = "90";
        form.findViewById(R.id.brand_ll).performClick();
        ShadowActivity.IntentForResult toBrands = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(toBrands.intent, Activity.RESULT_OK, new Intent().putExtra("resultVo", brand));
        form.findViewById(R.id.color_ll).performClick();
        ShadowActivity.IntentForResult toColors = shadowOf(form).getNextStartedActivityForResult();
        air.com.wuba.cardealertong.common.view.activity.SelectWithLetterSortActivity colors = Robolectric.buildActivity(
                air.com.wuba.cardealertong.common.view.activity.SelectWithLetterSortActivity.class, toColors.intent).setup().get();
        ListView colorList = colors.findViewById(R.id.common_select_list_with_letter_lv);
        until(() -> colorList.getAdapter() != null && colorList.getAdapter().getCount() == 2);
        colorList.performItemClick(null, 0, 0);
        shadowOf(form).receiveResult(toColors.intent, shadowOf(colors).getResultCode(), shadowOf(colors).getResultIntent());
        form.findViewById(R.id.shanpairiqi_ll).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        int sent = server.received.size();

        type(form, R.id.template_licheng_txt, ".");
        type(form, R.id.template_jiage_txt, "8");
        form.findViewById(R.id.template_publish_btn).performClick();
        assertEquals("里程数最多2位整数和2位小数", band(form));

        type(form, R.id.template_licheng_txt, "5.5");
        type(form, R.id.template_jiage_txt, ".");
        form.findViewById(R.id.template_publish_btn).performClick();
        assertEquals("价格不能为0，最多3位整数和2位小数", band(form));
        assertEquals(sent, server.received.size());
    }
}
