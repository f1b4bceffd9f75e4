package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The avatar crop page as the photo picker opens it: it opens the gallery, shows the picked
 * picture in the crop view and saves the square crop, at least 120 px, to its output.
 */
@RunWith(RobolectricTestRunner.class)
public class CropImageActivityTest {

    @Test
    public void thePickedPictureIsCroppedToASquare() throws Exception {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("soucceType", 0).putExtra("need-crop", true).putExtra("crop-size", 400);
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView cropView = null;
        for (int i = 0; i < 250 && (cropView == null || cropView.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            cropView = screen.findViewById(R.id.cv_croper_image);
        }

        screen.findViewById(R.id.btn_croper_save).performClick();
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Uri output = shadowOf(screen).getResultIntent().getParcelableExtra("output");
        Bitmap saved = BitmapFactory.decodeFile(output.getPath());
        assertEquals(120, saved.getWidth());
        assertEquals(120, saved.getHeight());
    }

    @Test
    public void theScreenRebuiltWhileTheGalleryIsOpenStillCropsThePickedPicture() throws Exception {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageActivity.class)
                .putExtra("soucceType", 0).putExtra("need-crop", true).putExtra("crop-size", 400);
        ActivityController<CropImageActivity> controller = Robolectric.buildActivity(CropImageActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent gallery = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());

        CropImageActivity screen = controller.recreate().get();
        assertFalse(screen.isFinishing());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ImageView cropView = null;
        for (int i = 0; i < 250 && (cropView == null || cropView.getDrawable() == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            cropView = screen.findViewById(R.id.cv_croper_image);
        }

        screen.findViewById(R.id.btn_croper_save).performClick();
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Uri output = shadowOf(screen).getResultIntent().getParcelableExtra("output");
        assertEquals(120, BitmapFactory.decodeFile(output.getPath()).getWidth());
    }
}
