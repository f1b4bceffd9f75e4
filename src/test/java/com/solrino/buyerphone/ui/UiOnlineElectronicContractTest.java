package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The electronic contract page ("/App/ElectronicContract", which the auction home's mine tab opens): the step the dealer is at. */
@RunWith(RobolectricTestRunner.class)
public class UiOnlineElectronicContractTest {
    private stubs.server.AppServer server;
    private Application app;
    private ActivityController<UiOnlineElectronicContract> controller;

    @Before
    public void signIn() throws Exception {
        server = stubs.server.AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "王五", "13800000000"));
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private UiOnlineElectronicContract open() {
        ARouter.getInstance().build("/App/ElectronicContract").navigation();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the route started nothing", intent);
        controller = Robolectric.buildActivity(UiOnlineElectronicContract.class, intent).setup();
        return controller.get();
    }

    private static Fragment shown(UiOnlineElectronicContract screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.mytitle_tv_title)).getText().toString();
    }

    @Test
    public void aQualificationInReviewShowsTheReviewStep() throws Exception {
        server.state.put("auction.contract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        UiOnlineElectronicContract screen = open();
        until(() -> shown(screen) instanceof UiQualificationInspecting);

        assertEquals("资质审核中", title(screen));
        ViewGroup steps = shown(screen).getView().findViewById(R.id.id_sign_step_bar);
        assertEquals(3, steps.getChildCount());
        assertTrue(steps.getChildAt(1).isSelected());
        assertTrue(!steps.getChildAt(2).isSelected());
    }

    @Test
    public void nothingSubmittedShowsTheFormWhichChecksTheIdNumber() throws Exception {
        UiOnlineElectronicContract screen = open();
        until(() -> shown(screen) instanceof UiSubmitInfo && shown(screen).getView() != null);

        assertEquals("提交资质", title(screen));
        android.view.View form = shown(screen).getView();
        assertEquals("王五", ((EditText) form.findViewById(R.id.id_sign_submit_aptitude_et_personal_name)).getText().toString());
        ((TextView) form.findViewById(R.id.id_sign_submit_aptitude_et_personal_city)).setText("上海");
        ((EditText) form.findViewById(R.id.id_sign_submit_aptitude_et_personal_address)).setText("上海市某路1号");
        ((EditText) form.findViewById(R.id.id_sign_submit_aptitude_et_personal_id_card)).setText("31010119900101123");
        form.findViewById(R.id.id_sign_submit_aptitude_tv_next).performClick();
        assertEquals("请填写18位身份证号码", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.id_sign_submit_aptitude_et_personal_id_card)).setText("310101199001011234");
        form.findViewById(R.id.id_sign_submit_aptitude_tv_next).performClick();
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFormsCityIsOneOfTheCitiesTheAuctionIsOpenIn() throws Exception {
        server.state.put("auction.applyAuctionCities", "[{\"proince_code\":\"31\",\"proince_name\":\"上海\",\"series\":"
                + "[{\"city_code\":\"310100\",\"city_name\":\"上海\"}]},{\"proince_code\":\"32\",\"proince_name\":\"江苏\","
                + "\"series\":[{\"city_code\":\"320100\",\"city_name\":\"南京\"},{\"city_code\":\"320500\",\"city_name\":\"苏州\"}]}]");
        UiOnlineElectronicContract screen = open();
        until(() -> shown(screen) instanceof UiSubmitInfo && shown(screen).getView() != null);
        TextView city = shown(screen).getView().findViewById(R.id.id_sign_submit_aptitude_et_personal_city);
        city.performClick();
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        UiEmissionSelectCitys picker = Robolectric.buildActivity(UiEmissionSelectCitys.class, asked).setup().get();
        android.widget.ListView provinces = picker.findViewById(R.id.uilv_province);
        until(() -> provinces.getAdapter().getCount() == 2);
        provinces.performItemClick(provinces.getAdapter().getView(1, null, provinces), 1, 1);
        android.widget.ListView cities = picker.findViewById(R.id.uilv_city);
        assertEquals(2, cities.getAdapter().getCount());
        cities.performItemClick(cities.getAdapter().getView(0, null, cities), 0, 0);

        shadowOf(screen).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("南京", city.getText().toString());
        assertEquals("320100", shadowOf(picker).getResultIntent().getStringExtra("cityNo"));
    }

    @Test
    public void aContractSignedOnThePlatformClosesThePage() throws Exception {
        server.state.put("auction.contract", "{\"status\":\"3\",\"signStatusForSkyNet\":\"1\"}");
        UiOnlineElectronicContract screen = open();
        until(screen::isFinishing);

        assertEquals("您已完成电子签", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("signStatus", 0));
    }

    @Test
    public void aFailedQualificationShowsWhyAndIsSentAgainFromTheKeptForm() throws Exception {
        server.state.put("auction.contract", "{\"status\":\"2\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.signState", "{\"hasImg\":\"0\",\"unPassReason\":\"身份证照片不清晰\"}");
        server.state.put("auction.cityNames", "{\"310100\":\"上海\"}");
        server.state.put("auction.contractApplication", "{\"memberType\":\"1\",\"memberCity\":\"310100\",\"memberAddress\":\"上海市某路1号\","
                + "\"memberName\":\"王五\",\"memberCode\":\"310101199001011234\",\"memberFaceImg\":\"f.jpg\",\"memberBackImg\":\"b.jpg\","
                + "\"memberHeadImg\":\"h.jpg\"}");
        UiOnlineElectronicContract screen = open();
        until(() -> shown(screen) instanceof UiFailureAudit && shown(screen).getView() != null && "身份证照片不清晰".equals(
                ((TextView) shown(screen).getView().findViewById(R.id.id_sign_aptitude_audit_failure_tv_message)).getText().toString()));

        // 修改资质: the form comes back filled from what was sent
        shown(screen).getView().findViewById(R.id.id_sign_aptitude_audit_failure_tv_modify).performClick();
        until(() -> shown(screen) instanceof UiSubmitInfo && shown(screen).getView() != null && "上海市某路1号".equals(
                ((EditText) shown(screen).getView().findViewById(R.id.id_sign_submit_aptitude_et_personal_address)).getText().toString()));
        android.view.View form = shown(screen).getView();
        assertEquals("上海", ((TextView) form.findViewById(R.id.id_sign_submit_aptitude_et_personal_city)).getText().toString());
        ((EditText) form.findViewById(R.id.id_sign_submit_aptitude_et_personal_address)).setText("上海市某路2号");
        form.findViewById(R.id.id_sign_submit_aptitude_tv_next).performClick();
        until(() -> shown(screen) instanceof UiQualificationInspecting);
        assertEquals("资质审核中", title(screen));
        assertEquals("1", new JSONObject(server.state.get("auction.contract").toString()).getString("status"));
        JSONObject sent = new JSONObject(server.state.get("auction.contractApplication").toString());
        assertEquals("上海市某路2号", sent.getString("memberAddress"));
        assertEquals("h.jpg", sent.getString("memberHeadImg"));
    }

    @Test
    public void aQualificationAlreadyInReviewIsNotSentAgain() throws Exception {
        server.state.put("auction.contract", "{\"status\":\"2\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.contractApplication", "{\"memberType\":\"1\",\"memberCity\":\"310100\",\"memberAddress\":\"上海市某路1号\","
                + "\"memberName\":\"王五\",\"memberCode\":\"310101199001011234\",\"memberFaceImg\":\"f.jpg\",\"memberBackImg\":\"b.jpg\","
                + "\"memberHeadImg\":\"h.jpg\"}");
        UiOnlineElectronicContract screen = open();
        until(() -> shown(screen) instanceof UiFailureAudit && shown(screen).getView() != null);
        shown(screen).getView().findViewById(R.id.id_sign_aptitude_audit_failure_tv_modify).performClick();
        until(() -> shown(screen) instanceof UiSubmitInfo && shown(screen).getView() != null && "上海市某路1号".equals(
                ((EditText) shown(screen).getView().findViewById(R.id.id_sign_submit_aptitude_et_personal_address)).getText().toString()));
        ((TextView) shown(screen).getView().findViewById(R.id.id_sign_submit_aptitude_et_personal_city)).setText("上海");
        // sent meanwhile from another device
        server.state.put("auction.contract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        shown(screen).getView().findViewById(R.id.id_sign_submit_aptitude_tv_next).performClick();
        until(() -> "资质已提交，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(screen) instanceof UiSubmitInfo);
        assertEquals("上海市某路1号", new JSONObject(server.state.get("auction.contractApplication").toString()).getString("memberAddress"));
    }

    @Test
    public void anApprovedQualificationIsSignedOnTheSigningPage() throws Exception {
        server.state.put("auction.contract", "{\"status\":\"3\",\"signStatusForSkyNet\":\"0\"}");
        UiOnlineElectronicContract screen = open();
        until(() -> shown(screen) instanceof UIContractOnline && shown(screen).getView() != null);
        assertEquals("在线签约", title(screen));
        shown(screen).getView().findViewById(R.id.id_sign_online_tv_to_sign).performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent sign = shadowOf(app).getNextStartedActivity();
        JSONObject kept = new JSONArray(server.state.get("auction.onlineSigns").toString()).getJSONObject(0);
        assertEquals(kept.getString("signUrl"), sign.getStringExtra("url"));
        assertEquals(kept.getString("successUrl"), sign.getStringExtra("successUrl"));
    }

    @Test
    public void theCompanysAuthorizationLetterIsDownloadedAndSaved() throws Exception {
        java.io.ByteArrayOutputStream letter = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, letter);
        server.state.put("auction.authorizationImage", letter.toByteArray());
        UiOnlineElectronicContract screen = open();
        until(() -> shown(screen) instanceof UiSubmitInfo && shown(screen).getView() != null);
        android.view.View form = shown(screen).getView();
        ((android.widget.RadioButton) form.findViewById(R.id.id_sign_submit_aptitude_rb_vendor)).setChecked(true);
        form.findViewById(R.id.id_sign_submit_aptitude_tv_vendor_download).performClick();
        // the picture is written to the app's pictures (the gallery's copy that follows is beyond this host's MediaStore)
        java.io.File saved = new java.io.File(screen.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "authorization");
        until(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()) && saved.isDirectory() && saved.list().length == 1
                && new java.io.File(saved, saved.list()[0]).length() > 0);
        assertEquals(1, stubs.server.ReceivedRequests.at(server, "auction-api.example/api/AUTHORIZATION_IMAGE").size());
    }
}
