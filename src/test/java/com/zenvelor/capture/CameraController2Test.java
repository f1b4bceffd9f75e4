package com.zenvelor.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.util.Range;
import android.util.Size;

import com.zenvelor.capture.camera2.CameraController2;
import com.zenvelor.core.ICamera;
import com.zenvelor.core.ICameraListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

/**
 * The engine's camera2 path: where every camera does more than the legacy level and the preview
 * renders on the GPU, CameraCaptureFactory gives CameraController2, which finds the back camera,
 * picks its preview for the wanted video size and frame rate, opens the device and, once the
 * preview texture is set, starts the preview session. The devices are Robolectric's shadowed
 * camera2 service, given one back and one front camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraController2Test {

    private Activity activity;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());

    private final ICameraListener listener = new ICameraListener() {
        @Override
        public void onGetCameraOptimalSize(int width, int height) {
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
        }

        @Override
        public void onTakenPhoto(byte[] data, int degree) {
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
        }

        @Override
        public void onPreviewSizeConfirmed(int width, int height, int angle) {
            events.add("confirmed " + width + "x" + height + " " + angle);
        }

        @Override
        public void onCameraSwitched(boolean isFront) {
        }

        @Override
        public void onFlashOpened() {
        }

        @Override
        public void onFlashClosed() {
        }
    };

    private static CameraCharacteristics camera(int facing, int orientation) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, orientation);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL,
                CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL);
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(ImageFormat.YUV_420_888, new Size(640, 480))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1280, 720))
                .addOutputSize(ImageFormat.YUV_420_888, new Size(1920, 1080))
                .build());
        shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES,
                new Range[]{new Range<>(15, 30), new Range<>(24, 24), new Range<>(30, 30)});
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, facing == CameraCharacteristics.LENS_FACING_BACK);
        return characteristics;
    }

    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CameraManager manager = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(manager).addCamera("0", camera(CameraCharacteristics.LENS_FACING_BACK, 90));
        shadowOf(manager).addCamera("1", camera(CameraCharacteristics.LENS_FACING_FRONT, 270));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.call()) {
            assertTrue("timed out; events " + events, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void opensTheBackCameraAndStartsThePreviewForTheVideoSize() throws Exception {
        ICamera camera = CameraCaptureFactory.createVideoCapture(activity, listener, 720, 1280, false, true);
        assertTrue(camera instanceof CameraController2);
        assertEquals(262, camera.getCameraState());
        assertTrue(camera.openCamera(false));
        camera.setSurfaceTexture(new SurfaceTexture(0));
        waitFor(() -> events.contains("previewed false"));
        // A 720x1280 upright video on a sensor turned by 90: the lying 1280x720 output.
        assertTrue(events.toString(), events.contains("confirmed 1280x720 90"));
        assertTrue(events.contains("opened false"));
        assertEquals(263, camera.getCameraState());
        assertEquals(90, camera.getPreviewDegree());
        assertTrue(camera.isFlashSupported());

        camera.closeCamera();
        waitFor(() -> camera.getCameraState() == 262);
        camera.release();
    }
}
