package com.dortefen.vrcar.capture.outer.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.vrcar.capture.R;
import com.dortefen.vrcar.capture.utils.CapturePaths;
import com.dortefen.vrcar.capture.utils.OrientationTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * The exterior camera of the capture page: the camera (the CameraX stand-in's back camera) is
 * bound once the page is laid out, a picture is saved as the point's numbered photo of the
 * capture, and the sensor states show their warnings.
 */
@RunWith(RobolectricTestRunner.class)
public class OuterCaptureLayoutTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<FragmentActivity> controller;
    private OuterCaptureLayout layout;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        layout = new OuterCaptureLayout(activity, 0, activity, null);
        activity.setContentView(layout);
    }

    @After
    public void tearDown() {
        // destroying the page unbinds the camera and shuts the capture thread down
        controller.pause().stop().destroy();
    }

    @Test
    public void takenPictureIsSavedAsThePointsPhoto() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch saved = new CountDownLatch(1);
        boolean[] failed = {false};
        layout.setOnTakePictureSuccessListener(() -> {
            saved.countDown();
            return Unit.INSTANCE;
        });
        layout.setOnTakePictureErrorListener(() -> {
            failed[0] = true;
            saved.countDown();
            return Unit.INSTANCE;
        });

        layout.takePicture("cap-outer-layout", 2);

        assertTrue(saved.await(10, TimeUnit.SECONDS));
        assertFalse(failed[0]);
        File photo = new File(CapturePaths.INSTANCE.getOuterDirectory(app, "cap-outer-layout"), "3.jpg");
        assertTrue(photo.length() > 0);
    }

    @Test
    public void pictureBeforeTheCameraIsBoundFails() {
        // the camera is started after the first layout pass; nothing has run yet
        boolean[] failed = {false};
        layout.setOnTakePictureErrorListener(() -> {
            failed[0] = true;
            return Unit.INSTANCE;
        });

        layout.takePicture("cap-outer-early", 0);

        assertTrue(failed[0]);
        assertFalse(new File(CapturePaths.INSTANCE.getOuterDirectory(app, "cap-outer-early"), "1.jpg").exists());
    }

    @Test
    public void sensorStatesShowTheirWarnings() {
        shadowOf(Looper.getMainLooper()).idle();
        View ready = layout.findViewById(R.id.vr_car_capture_enable);
        View pitchWarning = layout.findViewById(R.id.tv_pitch_warning);
        View pitchIndicator = layout.findViewById(R.id.pitch_view);
        View horizontalWarning = layout.findViewById(R.id.tv_horizontal_warning);
        View horizontalIndicator = layout.findViewById(R.id.hori_view);
        View lightWarning = layout.findViewById(R.id.tv_light_warning);

        // tilted 8 degrees from the first photo's pitch: the indicator shows it
        layout.onCaptureEvent(new OuterCaptureLayout.LayoutState(false, OuterCaptureLayout.EventType.PITCH,
                new OrientationTracker.SensorPose(0, 0, 8), -100.0));
        assertEquals(View.GONE, ready.getVisibility());
        assertEquals(View.VISIBLE, pitchWarning.getVisibility());
        assertEquals(View.VISIBLE, pitchIndicator.getVisibility());

        // past 20 degrees only the warning text is left
        layout.onCaptureEvent(new OuterCaptureLayout.LayoutState(false, OuterCaptureLayout.EventType.PITCH,
                new OrientationTracker.SensorPose(0, 0, 25), -100.0));
        assertEquals(View.VISIBLE, pitchWarning.getVisibility());
        assertEquals(View.GONE, pitchIndicator.getVisibility());

        layout.onCaptureEvent(new OuterCaptureLayout.LayoutState(false, OuterCaptureLayout.EventType.HORIZONTAL,
                new OrientationTracker.SensorPose(0, 9, 0), -100.0));
        assertEquals(View.VISIBLE, horizontalWarning.getVisibility());
        assertEquals(View.VISIBLE, horizontalIndicator.getVisibility());
        assertEquals(View.GONE, pitchWarning.getVisibility());

        layout.onCaptureEvent(new OuterCaptureLayout.LayoutState(false, OuterCaptureLayout.EventType.LIGHT, null, 30.0));
        assertEquals(View.VISIBLE, lightWarning.getVisibility());
        assertEquals(View.GONE, horizontalWarning.getVisibility());

        // a usable pose hides the pose hints and says the camera is ready
        layout.onCaptureEvent(new OuterCaptureLayout.LayoutState(true, null, null, -100.0));
        assertEquals(View.VISIBLE, ready.getVisibility());
        assertEquals(View.GONE, horizontalIndicator.getVisibility());
        assertEquals(View.GONE, pitchIndicator.getVisibility());
    }
}
