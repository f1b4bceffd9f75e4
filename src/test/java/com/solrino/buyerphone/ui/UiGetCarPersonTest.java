package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.buyerphone.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The pickup person's form (UiGetCarPerson), opened by the authorized persons' add button: its ID photos' upload. */
@RunWith(RobolectricTestRunner.class)
public class UiGetCarPersonTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", done.getAsBoolean());
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private UiGetCarPerson openForm() throws Exception {
        ARouter.getInstance().build("/App/PersonAuthorizedToTakeCar").navigation();
        UiPersonAuthorizedToTakeCar list = start(UiPersonAuthorizedToTakeCar.class, shadowOf(app).getNextStartedActivity());
        until(() -> list.findViewById(R.id.uifl_no_result).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.uitv_add).performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(UiGetCarPerson.class.getName(), add.getComponent().getClassName());
        return start(UiGetCarPerson.class, add);
    }

    /** The photo slot's add button, "从相册选择", and the gallery's answer: the file picked. */
    private static void pick(UiGetCarPerson form, int slot, File picked) {
        GridView grid = form.findViewById(R.id.uigv_photo);
        grid.getAdapter().getView(slot, null, grid).findViewById(R.id.uibtn_add).performClick();
        Dialog source = ShadowDialog.getLatestDialog();
        source.findViewById(R.id.ui_btn_pick_photo).performClick();
        Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
    }

    private File picture(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void aPickedPhotoIsUploadedIntoItsSlot() throws Exception {
        UiGetCarPerson form = openForm();
        pick(form, 0, picture("front.jpg"));
        GridView grid = form.findViewById(R.id.uigv_photo);
        until(() -> grid.getAdapter().getView(0, null, grid).findViewById(R.id.uibtn_delete).getVisibility() == View.VISIBLE);
        pick(form, 1, picture("back.jpg"));
        until(() -> grid.getAdapter().getView(1, null, grid).findViewById(R.id.uibtn_delete).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.uibtn_add).getVisibility());
        JSONArray photos = new JSONArray(server.state.get("auction.uploadedPhotos").toString());
        assertEquals(2, photos.length());
        assertEquals("upload_front.jpg", photos.getJSONObject(0).getString("name"));
        assertEquals("upload_back.jpg", photos.getJSONObject(1).getString("name"));
    }

    @Test
    public void aGalleryAnswerWithoutAPictureUploadsNothing() throws Exception {
        UiGetCarPerson form = openForm();
        GridView grid = form.findViewById(R.id.uigv_photo);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.uibtn_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_btn_pick_photo).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("选择图片文件出错", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReceivedRequests.at(server, "upload.example/upload.php").isEmpty());
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.uibtn_add).getVisibility());
    }
}
