package com.evnero.personalmodule.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;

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
import org.robolectric.shadows.ShadowAlertDialog;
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

/** The transfer papers of an order ("/Personal/TransferVoucher"), opened from the car detail's upload bar. */
@RunWith(RobolectricTestRunner.class)
public class TransferVoucherActivityTest {
    private static final String SUBMIT = "auction-api.example/api/SUBMIT_TRANSFER";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
    private static final String CAR = "{\"publishId\":21,\"carId\":31,\"auctionName\":\"大众 朗逸 2019款\","
            + "\"licenseShortNo\":\"京A\",\"licenseDate\":\"2018-05-01\",\"mileage\":\"3.5\",\"intentionalPrice\":\"8.50\","
            + "\"carColor\":\"白色\",\"conditionRemark\":\"一手车，无事故\",\"carNo\":\"C-0011\"}";
    /** an order waiting for its transfer papers (subStatus 70); licensed 2018-05-01 (Beijing time) */
    private static final String ORDERS = "[{\"occupyId\":11,\"publishId\":21,\"carId\":31,\"occupyStatus\":1,"
            + "\"subStatus\":70,\"orderSerial\":\"DD-0011\",\"brandName\":\"大众\",\"modelName\":\"朗逸 2019款\","
            + "\"licenseShortNo\":\"京A\",\"licenseYear\":1525104000000,\"mileage\":35000,"
            + "\"vin\":\"LSVAB2180J2000001\",\"transferDate\":\"2026-12-10\",\"contactTimeLeft\":0,"
            + "\"watchCarInfo\":{\"address\":\"北京市朝阳区望京\"}}]";

    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("evnero.car.31", CAR);
        server.state.put("evnero.orders", ORDERS);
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

    /** the held car's detail, then its upload bar's "上传资料" */
    private TransferVoucherActivity open() throws InterruptedException {
        ARouter.getInstance().build("/Personal/CarDetail").withString("publishId", "21").withString("occupyId", "11")
                .withString("carId", "31").withInt("fromWhere", 2).withInt("tabIndex", 0).navigation(app);
        ActivityController<UXCarDetailActivity> detail = Robolectric.buildActivity(UXCarDetailActivity.class,
                shadowOf(app).getNextStartedActivity());
        controllers.add(detail);
        UXCarDetailActivity car = detail.setup().get();
        until(() -> car.findViewById(R.id.id_car_detail_bottom_up_load_info) != null);
        car.findViewById(R.id.id_car_detail_bottom_up_load_info).performClick();
        Intent intent = shadowOf(car).getNextStartedActivity();
        assertEquals(TransferVoucherActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<TransferVoucherActivity> controller = Robolectric.buildActivity(TransferVoucherActivity.class, intent);
        controllers.add(controller);
        TransferVoucherActivity screen = controller.setup().get();
        until(() -> text(screen, R.id.personal_car_vin_tv).length() > 0);
        return screen;
    }

    /** a picture picked from the album for a slot, uploaded */
    private void pick(TransferVoucherActivity screen, int slot, String name) throws Exception {
        screen.findViewById(slot).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ui_btn_pick_photo).performClick();
        Intent album = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        until(() -> ((ImageView) screen.findViewById(slot)).getScaleType() == ImageView.ScaleType.FIT_XY);
    }

    @Test
    public void theOrdersPapersOfAMoveAwayAreUploadedUnderTheArchivesFields() throws Exception {
        TransferVoucherActivity screen = open();
        assertEquals("大众朗逸 2019款", text(screen, R.id.personal_car_name_tv));
        assertEquals("京A / 2018年上牌 / 3.5万公里", text(screen, R.id.personal_car_base_info_tv));
        assertEquals("订单号 DD-0011", text(screen, R.id.personal_car_order_id_tv));
        assertEquals("VIN码 LSVAB2180J2000001", text(screen, R.id.personal_car_vin_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.personal_transfer_rg).getVisibility());

        // the transfer type picker: 外迁 (the second choice)
        screen.findViewById(R.id.personal_transfer_type_tv).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().setItemChecked(1, true);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("外迁", text(screen, R.id.personal_transfer_type_tv));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.personal_transfer_rg).getVisibility());
        assertEquals("临牌照片", text(screen, R.id.personal_transfer_img_tv3));
        screen.findViewById(R.id.personal_transfer_archives_rb).performClick();
        assertEquals("档案正面", text(screen, R.id.personal_transfer_img_tv1));
        assertEquals("档案背面", text(screen, R.id.personal_transfer_img_tv2));

        screen.findViewById(R.id.personal_confirm_btn).performClick();
        assertEquals("请上传全部照片", ShadowToast.getTextOfLatestToast());
        assertTrue(ReceivedRequests.at(server, SUBMIT).isEmpty());

        pick(screen, R.id.personal_transfer_img1, "front.png");
        assertEquals("图片上传成功", ShadowToast.getTextOfLatestToast());
        pick(screen, R.id.personal_transfer_img2, "back.png");
        pick(screen, R.id.personal_transfer_img3, "plate.png");
        pick(screen, R.id.personal_transfer_img4, "invoice.png");
        screen.findViewById(R.id.personal_confirm_btn).performClick();
        until(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(80, shadowOf(screen).getResultIntent().getIntExtra("clubStatus", 0));

        // archives in img6/img7, the temporary plate in img5, the invoice in img4; img1 to img3 empty
        JSONObject papers = new JSONObject((String) server.state.get("evnero.transfer.DD-0011"));
        String pictures = "https://files.example/pic/upload_";
        assertEquals("2", papers.getString("transferType"));
        assertEquals("", papers.getString("img1") + papers.getString("img2") + papers.getString("img3"));
        assertEquals(pictures + "front.png", papers.getString("img6"));
        assertEquals(pictures + "back.png", papers.getString("img7"));
        assertEquals(pictures + "plate.png", papers.getString("img5"));
        assertEquals(pictures + "invoice.png", papers.getString("img4"));
        assertEquals(80, new JSONArray((String) server.state.get("evnero.orders")).getJSONObject(0).getInt("subStatus"));
    }

    @Test
    public void papersTheServerRefusesLeaveTheScreenOpenWithItsTip() throws Exception {
        TransferVoucherActivity screen = open();
        pick(screen, R.id.personal_transfer_img1, "p1.png");
        pick(screen, R.id.personal_transfer_img2, "p2.png");
        pick(screen, R.id.personal_transfer_img3, "p3.png");
        pick(screen, R.id.personal_transfer_img4, "p4.png");
        // meanwhile the papers were sent from another phone
        server.state.put("evnero.orders", ORDERS.replace("\"subStatus\":70", "\"subStatus\":80"));

        screen.findViewById(R.id.personal_confirm_btn).performClick();
        until(() -> "该订单无需上传过户凭证".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该订单无需上传过户凭证", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void backToTheCitysTransferTheFourSlotsGoUnderTheFirstFields() throws Exception {
        TransferVoucherActivity screen = open();
        screen.findViewById(R.id.personal_transfer_type_tv).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().setItemChecked(1, true);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.personal_transfer_type_arrow).performClick();
        picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().setItemChecked(0, true);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("本市", text(screen, R.id.personal_transfer_type_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.personal_transfer_rg).getVisibility());
        assertEquals("行驶本", text(screen, R.id.personal_transfer_img_tv3));

        pick(screen, R.id.personal_transfer_img1, "p1.png");
        pick(screen, R.id.personal_transfer_img2, "p2.png");
        pick(screen, R.id.personal_transfer_img3, "p3.png");
        pick(screen, R.id.personal_transfer_img4, "p4.png");
        screen.findViewById(R.id.personal_confirm_btn).performClick();
        until(screen::isFinishing);
        JSONObject papers = new JSONObject((String) server.state.get("evnero.transfer.DD-0011"));
        assertEquals("1", papers.getString("transferType"));
        for (int i = 1; i <= 4; i++) {
            assertTrue(papers.getString("img" + i).endsWith("/upload_p" + i + ".png"));
        }
        assertEquals("", papers.getString("img5") + papers.getString("img6") + papers.getString("img7"));
        assertFalse(ReceivedRequests.at(server, SUBMIT).isEmpty());
    }

    @Test
    public void picturesOfTheCitysTransferAreNotSubmittedForAMoveAway() throws Exception {
        TransferVoucherActivity screen = open();
        pick(screen, R.id.personal_transfer_img1, "p1.png");
        pick(screen, R.id.personal_transfer_img2, "p2.png");
        pick(screen, R.id.personal_transfer_img3, "p3.png");
        pick(screen, R.id.personal_transfer_img4, "p4.png");

        screen.findViewById(R.id.personal_transfer_type_tv).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        picker.getListView().setItemChecked(1, true);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("外迁", text(screen, R.id.personal_transfer_type_tv));
        screen.findViewById(R.id.personal_transfer_archives_rb).performClick();

        screen.findViewById(R.id.personal_confirm_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请上传全部照片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(ReceivedRequests.at(server, SUBMIT).isEmpty());
    }
}
