package com.zenvelor.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.zenvelor.core.ICamera;
import com.zenvelor.core.ICameraListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

/**
 * The engine's camera as its recorder runs it: for software rendering CameraCaptureFactory gives
 * the legacy controller with preview frames, which opens the camera on its thread, picks the preview for the
 * wanted video size once a surface is there, and reports frames and pictures to its listener.
 * The camera device is Robolectric's shadowed android.hardware.Camera (a back camera turned by 90
 * degrees and a front one by 270); without the camera feature the controller opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest {

    private Activity activity;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private byte[] photo;
    private int photoDegree = -1;
    private byte[] frame;
    private int[] frameInfo;

    private final ICameraListener listener = new ICameraListener() {
        @Override
        public void onGetCameraOptimalSize(int width, int height) {
            events.add("optimal " + width + "x" + height);
        }

        @Override
        public void onCameraPreviewed(boolean front) {
            events.add("previewed " + front);
        }

        @Override
        public void onCameraOpened(boolean front) {
            events.add("opened " + front);
        }

        @Override
        public void onPreviewFrame(byte[] data, int width, int height, int degree, boolean isFront) {
            frame = data;
            frameInfo = new int[]{width, height, degree, isFront ? 1 : 0};
        }

        @Override
        public void onTakenPhoto(byte[] data, int degree) {
            photo = data;
            photoDegree = degree;
        }

        @Override
        public void onError(int errorCode, String msg) {
            events.add("error " + errorCode);
        }

        @Override
        public void onCameraClosed(boolean front) {
            events.add("closed " + front);
        }

        @Override
        public void onCameraPreOpen() {
            events.add("preopen");
        }

        @Override
        public void onPreviewSizeConfirmed(int width, int height, int angle) {
            events.add("confirmed " + width + "x" + height + " " + angle);
        }

        @Override
        public void onCameraSwitched(boolean isFront) {
            events.add("switched " + isFront);
        }

        @Override
        public void onFlashOpened() {
            events.add("flash on");
        }

        @Override
        public void onFlashClosed() {
            events.add("flash off");
        }
    };

    @Before
    public void setUp() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowCamera.clearCameraInfo();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out; events " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private CameraController openBackCamera() throws Exception {
        ICamera camera = CameraCaptureFactory.createVideoCapture(activity, listener, 480, 640, true, true);
        assertTrue(camera instanceof CameraController);
        final CameraController controller = (CameraController) camera;
        assertTrue(controller.openCamera(false));
        controller.setSurfaceHolder(new SurfaceView(activity).getHolder());
        waitFor(() -> events.contains("previewed false"));
        return controller;
    }

    @Test
    public void opensTheBackCameraForTheVideoSizeAndTakesAPicture() throws Exception {
        CameraController controller = openBackCamera();
        Camera camera = controller.getCamera();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(camera).isPreviewing());
        // A 480x640 upright video on a camera turned by 90: the lying 640x480 preview, the largest
        // picture of its shape, the fastest frame-rate range.
        Camera.Parameters parameters = camera.getParameters();
        assertEquals(640, parameters.getPreviewSize().width);
        assertEquals(480, parameters.getPreviewSize().height);
        assertEquals(800, parameters.getPictureSize().width);
        assertEquals(600, parameters.getPictureSize().height);
        int[] fps = new int[2];
        parameters.getPreviewFpsRange(fps);
        assertArrayEquals(new int[]{10000, 30000}, fps);
        assertEquals(90, shadowOf(camera).getDisplayOrientation());
        assertTrue(events.contains("optimal 640x480"));
        assertTrue(events.contains("confirmed 640x480 90"));
        assertTrue(events.contains("opened false"));

        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        nv21[7] = 42;
        shadowOf(camera).invokePreviewCallback(nv21);
        assertArrayEquals(nv21, frame);
        assertArrayEquals(new int[]{640, 480, 90, 0}, frameInfo);

        assertTrue(controller.takePhoto());
        assertEquals(90, photoDegree);
        assertEquals(0, photo.length);

        assertTrue(controller.closeCamera());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(events.contains("closed false"));
        controller.release();
    }

    @Test
    public void switchingToTheFrontCameraTurnsTheTorchOffAndReopens() throws Exception {
        CameraController controller = openBackCamera();
        Camera back = controller.getCamera();
        assertTrue(controller.openFlash());
        waitFor(() -> events.contains("flash on"));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, back.getParameters().getFlashMode());

        events.clear();
        assertTrue(controller.switchCamera());
        waitFor(() -> events.contains("switched true"));
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(controller.isCameraFront());
        assertFalse(controller.isFlashOpen());
        assertTrue(events.contains("flash off"));
        // The front camera (270) is mirrored: the display turns by 90, the frames by 270.
        assertEquals(90, shadowOf(controller.getCamera()).getDisplayOrientation());
        assertEquals(270, controller.getPreviewDegree());
        // No torch on the front camera.
        assertFalse(controller.openFlash());
        controller.closeCamera();
        controller.release();
    }

    @Test
    public void exposureCompensationIsAShareOfTheCamerasRangeClampedToOne() throws Exception {
        CameraController controller = openBackCamera();
        controller.setExposureCompensation(0.5f);
        assertEquals(3, controller.getCamera().getParameters().getExposureCompensation());
        controller.setExposureCompensation(-4f);
        assertEquals(-6, controller.getCamera().getParameters().getExposureCompensation());
        controller.closeCamera();
        controller.release();
    }
}
