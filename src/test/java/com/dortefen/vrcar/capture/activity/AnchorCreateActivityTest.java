package com.dortefen.vrcar.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import android.Manifest;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dortefen.vrcar.capture.Option;
import com.dortefen.vrcar.capture.R;
import com.dortefen.vrcar.capture.anchorinfo.AnchorCreateImageFragment;
import com.dortefen.vrcar.capture.anchorinfo.AnchorCreateInfoFragment;
import com.dortefen.vrcar.capture.anchorinfo.AnchorCreateMarkFragment;
import com.dortefen.vrcar.capture.anchorinfo.InnerCreateMarkFragment;
import com.dortefen.vrcar.capture.bean.CapturePoint;
import com.dortefen.vrcar.capture.bean.CarCaptureInfo;
import com.dortefen.vrcar.capture.database.CarCaptureRepository;
import com.dortefen.vrcar.capture.geometry.Position3D;
import com.dortefen.vrcar.capture.utils.CapturePaths;
import com.dortefen.vrcar.capture.utils.CaptureRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The anchor editor (AnchorCreateActivity), as the anchor page opens it for a new exterior anchor:
 * the picture is shown, a tap marks the anchor and OK moves on to the anchor's info, whose picture
 * is taken on the picture stage (AnchorCreateImageFragment); an interior anchor is marked on the
 * point's panorama (InnerCreateMarkFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorCreateActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent intent(String imagePath) {
        Intent intent = new Intent(app, AnchorCreateActivity.class);
        intent.putExtra("type", "outer");
        intent.putExtra("pageIndex", "0");
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("captureId", "car0101");
        intent.putExtra("inner_center", new float[4]);
        return intent;
    }

    private static Fragment stage(AnchorCreateActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.vr_car_anchor_create_container);
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapMarksTheAnchorAndOkGoesOnToItsInfo() throws Exception {
        File picture = new File(app.getCacheDir(), "outer_0.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        AnchorCreateActivity activity = Robolectric.buildActivity(AnchorCreateActivity.class, intent(picture.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stage(activity) instanceof AnchorCreateMarkFragment);
        View image = activity.findViewById(R.id.vr_car_anchor_create_mark_iv);
        View ok = activity.findViewById(R.id.vr_car_anchor_create_mark_ok);
        // Nothing marked yet: OK is not usable.
        assertFalse(ok.isEnabled());

        tap(image, image.getWidth() / 2f, image.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok.isEnabled());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stage(activity) instanceof AnchorCreateInfoFragment);
    }

    @Test
    public void withoutThePictureExtrasTheEditorCloses() {
        Intent intent = intent("x");
        intent.removeExtra("imagePath");
        AnchorCreateActivity activity = Robolectric.buildActivity(AnchorCreateActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertFalse(stage(activity) instanceof AnchorCreateMarkFragment);
    }

    private static <T> T await(Function1<Continuation<? super T>, Object> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        return file;
    }

    @Test
    public void theAnchorsPictureIsTakenOnThePictureStageAndShownInItsInfo() throws Exception {
        CaptureRegistry.INSTANCE.setAppContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File outer = picture(new File(app.getCacheDir(), "outer_1.jpg"));
        ActivityController<AnchorCreateActivity> controller =
                Robolectric.buildActivity(AnchorCreateActivity.class, intent(outer.getPath())).setup();
        AnchorCreateActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        View image = activity.findViewById(R.id.vr_car_anchor_create_mark_iv);
        tap(image, image.getWidth() / 2f, image.getHeight() / 2f);
        activity.findViewById(R.id.vr_car_anchor_create_mark_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.vr_car_anchor_create_info_to_add_img).performClick();
        waitFor(() -> stage(activity) instanceof AnchorCreateImageFragment);
        assertTrue(stage(activity) instanceof AnchorCreateImageFragment);
        // the stand-in camera is bound once the page is up; then the shutter takes the picture
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        activity.findViewById(R.id.vr_car_anchor_btn_ctl_take_picture).performClick();
        View ok = activity.findViewById(R.id.vr_car_anchor_los_ok);
        waitFor(() -> ok.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vr_car_anchor_los_show_view).getVisibility());
        ok.performClick();
        waitFor(() -> stage(activity) instanceof AnchorCreateInfoFragment);

        assertTrue(stage(activity) instanceof AnchorCreateInfoFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.vr_car_anchor_create_info_add_img).getVisibility());
        // the new anchor's folder holds the picture and its thumbnail
        File[] anchors = new File(CapturePaths.INSTANCE.getAnchorPath(app, "car0101", "")).listFiles();
        assertEquals(1, anchors.length);
        String[] files = anchors[0].list();
        assertEquals(2, files.length);
        assertTrue(files[0].startsWith("thumb_") || files[1].startsWith("thumb_"));
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewInteriorAnchorIsMarkedByATapOnThePanorama() throws Exception {
        CaptureRegistry.INSTANCE.setAppContext(app);
        Option option = new Option("car0102");
        CarCaptureInfo info = new CarCaptureInfo("car0102", option);
        CapturePoint point = new CapturePoint(1, new Position3D(0f, 0f, 0f));
        point.setActive(true);
        await(c -> CarCaptureRepository.INSTANCE.saveWithBean(app, info, point, c));
        File photo = picture(new File(CapturePaths.INSTANCE.getInnerPath(app, "car0102"), "1.jpg"));
        Intent intent = intent(photo.getPath());
        intent.putExtra("type", "inner");
        intent.putExtra("captureId", "car0102");
        ActivityController<AnchorCreateActivity> controller =
                Robolectric.buildActivity(AnchorCreateActivity.class, intent).setup();
        AnchorCreateActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(stage(activity) instanceof InnerCreateMarkFragment);
        Button ok = activity.findViewById(R.id.vr_car_anchor_create_mark_inner_ok);
        assertFalse(ok.isEnabled());
        View panorama = activity.findViewById(R.id.vr_car_anchor_create_mark_inner_iv);
        tap(panorama, 100f, 100f);
        waitFor(ok::isEnabled);

        assertTrue(ok.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.vr_car_anchor_create_mark_inner_tv).getVisibility());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stage(activity) instanceof AnchorCreateInfoFragment);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
