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
    public void aContractSignedOnThePlatformClosesThePage() throws Exception {
        server.state.put("auction.contract", "{\"status\":\"3\",\"signStatusForSkyNet\":\"1\"}");
        UiOnlineElectronicContract screen = open();
        until(screen::isFinishing);

        assertEquals("您已完成电子签", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("signStatus", 0));
    }
}
