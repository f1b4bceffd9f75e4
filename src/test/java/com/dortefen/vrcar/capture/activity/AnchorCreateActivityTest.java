package com.dortefen.vrcar.capture.activity;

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

import androidx.fragment.app.Fragment;

import com.dortefen.vrcar.capture.R;
import com.dortefen.vrcar.capture.anchorinfo.AnchorCreateInfoFragment;
import com.dortefen.vrcar.capture.anchorinfo.AnchorCreateMarkFragment;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The anchor editor (AnchorCreateActivity), as the anchor page opens it for a new exterior anchor:
 * the picture is shown, a tap marks the anchor and OK moves on to the anchor's info.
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
}
