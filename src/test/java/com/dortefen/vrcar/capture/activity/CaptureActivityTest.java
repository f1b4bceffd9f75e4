package com.dortefen.vrcar.capture.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortefen.vrcar.capture.Config;
import com.dortefen.vrcar.capture.Option;
import com.dortefen.vrcar.capture.R;
import com.dortefen.vrcar.capture.VRCar;
import com.dortefen.vrcar.capture.cache.ConfigCache;
import com.dortefen.vrcar.capture.outercapture.OuterCameraFragment;
import com.dortefen.vrcar.capture.utils.CapturePaths;
import com.dortefen.vrcar.capture.utils.CaptureRegistry;
import com.dortefen.vrcar.capture.utils.PermissionFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The capture module's entry: VRCar.init, then VRCar.startCapture opens the capture page, which
 * loads the capture and shows its first page (the camera permission page).
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        VRCar.init(app, new Config(7, "key7", "secret7"));
    }

    /** Starts a capture the way the module's API does and opens the page it asks for. */
    private CaptureActivity start(String captureId) throws InterruptedException {
        Option option = new Option(captureId);
        option.setCarName("Audi A4L");
        VRCar.startCapture(option);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(captureId, intent.getStringExtra("captureId"));
        ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class, intent).setup();
        CaptureActivity activity = controller.get();
        // The capture is read from the database on a background thread before the first page shows.
        for (int i = 0; i < 200 && page(activity) == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    private static Fragment page(CaptureActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.capture_fragment_container);
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void startCaptureOpensThePermissionPageFirst() throws Exception {
        CaptureActivity activity = start("car0001");

        assertTrue(page(activity) instanceof PermissionFragment);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals("car0001", CaptureRegistry.INSTANCE.getExtraInfo());
    }

    @Test
    public void withTheCameraAllowedThePermissionPageMovesOnToTheExteriorCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CaptureActivity activity = start("car0005");
        for (int i = 0; i < 100 && !(page(activity) instanceof OuterCameraFragment); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(page(activity) instanceof OuterCameraFragment);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void deniedCameraAsksForSettingsAndItsOkButtonLeaves() throws Exception {
        CaptureActivity activity = start("car0002");
        PermissionFragment fragment = (PermissionFragment) page(activity);

        fragment.onRequestPermissionsResult(10, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.vr_car_permission_title), dialogText(R.id.tv_title));
        // The positive button carries the cancel text and closes the capture.
        assertEquals(app.getString(R.string.vr_car_permission_cancel), dialogText(R.id.tv_pos_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos_btn).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backAsksBeforeQuittingAndSaveAndQuitEndsTheCapture() throws Exception {
        CaptureActivity activity = start("car0003");

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.vr_car_will_quit), dialogText(R.id.tv_title));
        assertEquals(app.getString(R.string.vr_car_quit_desc), dialogText(R.id.tv_dialog_message));
        assertFalse(activity.isFinishing());

        assertEquals(app.getString(R.string.vr_car_save_and_quit), dialogText(R.id.tv_pos_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pos_btn).performClick();
        assertTrue(activity.isFinishing());
        assertNull(CaptureRegistry.INSTANCE.getExtraInfo());
    }

    @Test
    public void uploadWithNothingCapturedSaysSo() throws Exception {
        CaptureActivity activity = start("car0004");

        activity.findViewById(R.id.tv_flow_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.vr_car_upload_only_no_ready), dialogText(R.id.tv_title));
    }

    @Test
    public void onResumeThePageTakesTheServersNewConfigAndItsFiles() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("capture.config", "{\"version\":\"v2\",\"files\":{\"theta_config\":"
                + "{\"fileUrl\":\"https://upload.example/config/theta_config\"}}}");
        Map<String, String> files = new ConcurrentHashMap<>();
        files.put("theta_config", "{\"points\":3}");
        server.state.put("capture.configFiles", files);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        start("car0006");
        for (int i = 0; i < 500 && !"v2".equals(ConfigCache.INSTANCE.getCurrentVersion(app)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("v2", ConfigCache.INSTANCE.getCurrentVersion(app));
        assertEquals("{\"points\":3}", ConfigCache.INSTANCE.getInnerConfig(app));
    }

    @Test
    public void onResumeAnOutlinePackageAlreadyHereWithTheServersMd5IsUsedWithoutDownloadingIt() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        File zip = new File(CapturePaths.INSTANCE.getOutlineFilePath(app, "3_normal.zip"));
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("3_normal/"));
            out.putNextEntry(new ZipEntry("3_normal/outline.json"));
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(zip.toPath()))) {
            md5.append(String.format("%02x", b));
        }
        server.state.put("capture.config", "{\"version\":\"v3\",\"files\":{\"outline_3\":{\"fileUrl\":"
                + "\"https://upload.example/config/outline_3\",\"md5\":\"" + md5 + "\"}},"
                + "\"outlines\":[{\"car_type\":3,\"lens_type\":0,\"file_name\":\"outline_3\"}]}");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);

        start("car0007");
        for (int i = 0; i < 500 && !"v3".equals(ConfigCache.INSTANCE.getCurrentVersion(app)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("v3", ConfigCache.INSTANCE.getCurrentVersion(app));
        assertTrue(ConfigCache.INSTANCE.getOuterConfig(app).contains("\"car_type\":3"));
        assertTrue(new File(zip.getParentFile(), "3_normal/outline.json").exists());
        assertTrue(ReceivedRequests.at(server, "upload.example/config/outline_3").isEmpty());
    }

    @Test
    public void initLogsTheConfigWithoutTheAppSecret() throws Exception {
        StringBuilder log = new StringBuilder();
        for (File file : new File(app.getFilesDir(), "wlog").listFiles()) {
            log.append(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }

        assertTrue(log.toString().contains("VRCar init 2.2.0.1 2022-05-19 15:54 Config(appID=7, appKey=key7, "));
        assertFalse(log.toString().contains("secret7"));
    }
}
