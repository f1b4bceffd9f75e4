package com.evnero.personalmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.R;
import com.google.gson.Gson;
import com.kernal.passportreader.sdk.CameraActivity;
import com.solrino.base.pojo.CarOwnerResponseBean;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The car owner's details of a held car ("/Personal/CarOwnerInfo"): the payee, the licence and its reading. */
@RunWith(RobolectricTestRunner.class)
public class CarOwnerInfoActivityTest {
    private static final String SUBMIT = "auction-api.example/api/SUBMIT_CAR_OWNER_INFO";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    /** the details kept from before: payee, ID card pictures and the licence */
    private static final String KEPT = "{\"bankNo\":\"6222020200112233445\",\"sellerName\":\"李四\","
            + "\"identityCard\":\"110101199001011234\",\"mobileNumber\":\"13900000000\","
            + "\"identityCardFront\":\"f/front.jpg\",\"totalIdentityCardFront\":\"https://files.example/pic/front.jpg\","
            + "\"identityCardBack\":\"f/back.jpg\",\"totalIdentityCardBack\":\"https://files.example/pic/back.jpg\","
            + "\"vinImgUrl\":\"f/licence.jpg\",\"totalVinImgUrl\":\"https://files.example/pic/licence.jpg\","
            + "\"ownerName\":\"李四\",\"carNo\":\"京A12345\",\"carBrand\":\"大众牌SVW71612\",\"vin\":\"LSVAB2180J20001\"}";

    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("evnero.orders", "[{\"occupyId\":11,\"publishId\":21,\"orderSerial\":\"DD-0011\"}]");
        server.state.put("evnero.signStatus.11", "{\"status\":0,\"signUrl\":\"https://sign.example/contract/11\"}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private CarOwnerInfoActivity open(CarOwnerResponseBean kept) {
        ARouter.getInstance().build("/Personal/CarOwnerInfo").withString("occupyId", "11").withString("publishId", "21")
                .withString("auctionName", "大众 朗逸 2019款").withParcelable("mBean", kept).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CarOwnerInfoActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CarOwnerInfoActivity> controller = Robolectric.buildActivity(CarOwnerInfoActivity.class, intent);
        controllers.add(controller);
        return controller.setup().get();
    }

    @Test
    public void theKeptDetailsAreSentAndTheContractPageOpens() throws Exception {
        CarOwnerInfoActivity screen = open(new Gson().fromJson(KEPT, CarOwnerResponseBean.class));
        LinearLayout steps = screen.findViewById(R.id.id_contract_step);
        assertEquals(4, steps.getChildCount());
        assertTrue(steps.getChildAt(2).isSelected());
        assertEquals("李四", text(screen, R.id.personal_input_name_et));
        assertEquals("京A12345", text(screen, R.id.personal_input_brand_id_et));

        // a VIN of 15 characters is refused before anything is sent
        screen.findViewById(R.id.personal_confirm_btn).performClick();
        assertEquals("车辆识别代号只能填写6位/16位/17位", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, SUBMIT).isEmpty());

        ((EditText) screen.findViewById(R.id.personal_input_vin_et)).setText("LSVAB2180J2000001");
        screen.findViewById(R.id.personal_checkbox).performClick();
        screen.findViewById(R.id.personal_confirm_btn).performClick();
        until(() -> server.state.containsKey("evnero.carOwner.11"));
        JSONObject sent = new JSONObject((String) server.state.get("evnero.carOwner.11"));
        assertEquals("6222020200112233445", sent.getString("bankCardNo"));
        assertEquals("f/front.jpg", sent.getString("idCardFront"));
        assertEquals("f/licence.jpg", sent.getString("vinImgUrl"));
        assertEquals("LSVAB2180J2000001", sent.getString("vin"));
        assertEquals("1", sent.getString("sendMsg"));

        Intent[] contract = new Intent[1];
        until(() -> (contract[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ContractActivity.class.getName(), contract[0].getComponent().getClassName());
        assertEquals("https://sign.example/contract/11", contract[0].getStringExtra("signUrl"));
        assertEquals("11", contract[0].getStringExtra("occupyId"));
    }

    @Test
    public void aReadLicenceFillsTheCarFieldsAndIsReported() throws Exception {
        CarOwnerInfoActivity screen = open(null);
        screen.findViewById(R.id.personal_certificates_camera).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(6, camera.getIntExtra("nMainId", 0));

        File cut = new File(app.getFilesDir(), "licence_cut.png");
        try (FileOutputStream out = new FileOutputStream(cut)) {
            out.write(PNG);
        }
        // the reader's answer: plate, kind, owner, use, brand and model, VIN
        String read = "京B54321,小型轿车,王五,非营运,丰田牌TV7250,LFMAP22C0J0000001";
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("recogResult", read).putExtra("cutPagePath", cut.getAbsolutePath()));
        until(() -> text(screen, R.id.personal_input_owner_et).length() > 0);
        assertEquals("王五", text(screen, R.id.personal_input_owner_et));
        assertEquals("京B54321", text(screen, R.id.personal_input_brand_id_et));
        assertEquals("丰田牌TV7250", text(screen, R.id.personal_input_brand_model_et));
        assertEquals("LFMAP22C0J0000001", text(screen, R.id.personal_input_vin_et));
        until(() -> server.state.containsKey("evnero.ocr.11"));
        assertEquals("1:" + read, server.state.get("evnero.ocr.11"));
        assertTrue(server.state.containsKey("files.pictures.licence_cut.png"));

        // without the payee's ID card pictures nothing is sent
        ((EditText) screen.findViewById(R.id.personal_input_card_number_et)).setText("6222020200112233445");
        ((EditText) screen.findViewById(R.id.personal_input_name_et)).setText("王五");
        ((EditText) screen.findViewById(R.id.personal_input_id_number_et)).setText("110101199001011234");
        ((EditText) screen.findViewById(R.id.personal_input_tel_number_et)).setText("13900000000");
        screen.findViewById(R.id.personal_confirm_btn).performClick();
        assertEquals("请上传收款人身份证照片", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, SUBMIT).isEmpty());
    }
}
