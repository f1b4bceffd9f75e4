package com.dortefen.certify.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.dortefen.certify.CertifyActivity;
import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.ErrorCode;
import com.dortefen.certify.R;
import com.dortefen.certify.out.IdCameraActivity;
import com.dortefen.certify.out.MediaRecorderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The licence capture page, opened as CertifyApp.startActivity opens a certify page: the licence
 * photo is taken, uploaded to the certify center, and the reading video is recorded for the upload
 * address the center answers; the video's outcome is the certification's.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedCaptureFragmentTest {

    @Test
    public void thePhotoIsUploadedAndTheVideoRecordedForItsAddress() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CertifyApp.getInstance().config("YOUR_APP_ID", "1001", "ppu-1001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CertifyApp.startActivity(host, null, "FeedCaptureFragment", "{\"word\":\"车商认证\",\"music\":\"\",\"oid\":\"o-7\"}", null);
        Intent page = shadowOf(host).getNextStartedActivityForResult().intent;
        CertifyActivity screen = Robolectric.buildActivity(CertifyActivity.class, page).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the licence photo
        screen.findViewById(R.id.img_thumb).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(IdCameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        File photo = new File(app.getCacheDir(), "licence.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getAbsolutePath()));

        // uploaded; the recorder gets the word and the address the center answered
        screen.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(screen).getNextStartedActivityForResult();
        }
        Intent recorder = started.intent;
        assertEquals(MediaRecorderActivity.class.getName(), recorder.getComponent().getClassName());
        assertEquals("车商认证", recorder.getStringExtra("q"));
        assertEquals("o-7", recorder.getStringExtra("oid"));
        assertEquals("https://authcenter.example/authcenter/feedback/uploadVideo?photo=0", recorder.getStringExtra("url"));
        assertTrue(ReceivedRequests.at(server, "authcenter.example/authcenter/feedback/uploadImg").get(0).body.contains("name=\"image\""));

        // the video went in: the certification is under review
        shadowOf(screen).receiveResult(recorder, ErrorCode.CERTIFING.getCode(), null);
        assertTrue(screen.isFinishing());
        assertEquals(ErrorCode.CERTIFING.getCode(), shadowOf(screen).getResultCode());
    }
}
