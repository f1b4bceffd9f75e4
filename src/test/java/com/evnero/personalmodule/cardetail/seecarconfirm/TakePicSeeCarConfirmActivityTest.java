package com.evnero.personalmodule.cardetail.seecarconfirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.evnero.personalmodule.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** Confirming a car viewing by a photo taken at the place ("/Personal/TakePicSeeCarConfirm"). */
@RunWith(RobolectricTestRunner.class)
public class TakePicSeeCarConfirmActivityTest {
    private static final String SUBMIT = "auction-api.example/api/SUBMIT_VISIT_INFO";
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private AppServer server;
    private Application app;
    private ActivityController<SeeCarConfirmActivity> seeCar;
    private ActivityController<TakePicSeeCarConfirmActivity> takePic;
    private Intent takePicIntent;

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        server.state.put("evnero.owner.o-7", "13900000000");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void close() {
        if (takePic != null) {
            takePic.pause().stop().destroy();
        }
        if (seeCar != null) {
            seeCar.pause().stop().destroy();
        }
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** opened as the code confirmation opens it once the owner's code ran out: its "拍照确认" link */
    private TakePicSeeCarConfirmActivity open() {
        Intent intent = new Intent(app, SeeCarConfirmActivity.class).putExtra("phoneNumber", "13900000000")
                .putExtra("carSimpleDes", "宝马X5 2019款").putExtra("bookingCarAddress", "北京市朝阳区")
                .putExtra("expire", 60).putExtra("occupyId", "o-7");
        seeCar = Robolectric.buildActivity(SeeCarConfirmActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        seeCar.get().findViewById(R.id.id_car_detail_take_pic).performClick();
        takePicIntent = shadowOf(seeCar.get()).getNextStartedActivity();
        assertEquals(TakePicSeeCarConfirmActivity.class.getName(), takePicIntent.getComponent().getClassName());
        takePic = Robolectric.buildActivity(TakePicSeeCarConfirmActivity.class, takePicIntent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return takePic.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void locatedAt(boolean gpsOn) {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, gpsOn);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        Bundle extras = new Bundle();
        extras.putString("city", "北京");
        extras.putString("address", "中国北京市朝阳区望京街1号");
        fix.setExtras(extras);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** the photo button, and the camera's answer with a picture written where the screen asked */
    private File photograph(TakePicSeeCarConfirmActivity screen) throws Exception {
        screen.findViewById(R.id.id_car_detail_take_pic).performClick();
        Intent camera = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(PNG);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        until(() -> screen.findViewById(R.id.id_personal_take_pic_actual_address).getVisibility() == View.VISIBLE);
        return photo;
    }

    @Test
    public void aPhotoAtThePlaceConfirmsTheViewing() throws Exception {
        locatedAt(true);
        TakePicSeeCarConfirmActivity screen = open();
        assertEquals("宝马X5 2019款", text(screen, R.id.id_personal_top_car_simple_des));
        assertEquals("预约看车地址：北京市朝阳区", text(screen, R.id.id_personal_take_pic_book_address));
        assertEquals(View.GONE, screen.findViewById(R.id.id_personal_take_pic_actual_address).getVisibility());

        File photo = photograph(screen);
        // the place as located, without the country
        assertEquals("实际看车地址：北京市朝阳区望京街1号", text(screen, R.id.id_personal_take_pic_actual_address));

        screen.findViewById(R.id.id_personal_take_pic_confirm_bt).performClick();
        until(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // the photo the camera wrote is what reached the picture server
        assertTrue(((String) server.state.get("files.pictures." + photo.getName())).contains("IHDR"));
        JSONObject visit = new JSONObject((String) server.state.get("evnero.visit.o-7"));
        assertEquals("https://files.example/pic/" + photo.getName(), visit.getString("photo"));
        assertEquals("北京市朝阳区望京街1号", visit.getString("visitAddress"));
        // the AMap (GCJ-02) place in the Baidu coordinates the car detail's map reads, longitude first
        String[] coordinate = visit.getString("visitCoordinate").split(",");
        assertEquals(116.40638, Double.parseDouble(coordinate[0]), 1e-5);
        assertEquals(39.90635, Double.parseDouble(coordinate[1]), 1e-5);

        // the code confirmation closes with it
        shadowOf(seeCar.get()).receiveResult(takePicIntent, Activity.RESULT_OK, null);
        assertTrue(seeCar.get().isFinishing());
    }

    @Test
    public void aViewingTheServerRefusesLeavesTheScreenOpenWithItsTip() throws Exception {
        locatedAt(true);
        TakePicSeeCarConfirmActivity screen = open();
        photograph(screen);
        // meanwhile the car's hold has ended
        server.state.remove("evnero.owner.o-7");

        screen.findViewById(R.id.id_personal_take_pic_confirm_bt).performClick();
        until(() -> "未找到占位车辆".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("未找到占位车辆", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void nothingIsSentWithoutAPhotoAndTheCameraWaitsForTheLocationService() throws Exception {
        locatedAt(false);
        TakePicSeeCarConfirmActivity screen = open();
        screen.findViewById(R.id.id_personal_take_pic_confirm_bt).performClick();
        assertEquals("请对车辆进行拍照", ShadowToast.getTextOfLatestToast());

        // with the location service off the photo button sends the user to its settings, not to the camera
        screen.findViewById(R.id.id_car_detail_take_pic).performClick();
        assertEquals("请在设置界面打开GPS定位服务", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertFalse(screen.isFinishing());
        assertTrue(ReceivedRequests.at(server, SUBMIT).isEmpty());
    }
}
