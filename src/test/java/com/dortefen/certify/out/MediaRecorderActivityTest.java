package com.dortefen.certify.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortefen.certify.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.AppServer;

/**
 * The reading-video screen, opened by its own intent as the capture page opens it: it shows the
 * word, the camera app records, and the video goes to the address the certify center gave; once
 * it is in, the certification is under review.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRecorderActivityTest {

    @Test
    public void theRecordedVideoGoesToItsAddress() throws Exception {
        AppServer server = AppServer.start();
        server.reset();
        server.state.put("certify.feedback.photos", 1);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MediaRecorderActivity.class).putExtra("q", "车商认证").putExtra("oid", "o-7")
                .putExtra("url", "https://authcenter.example/authcenter/feedback/uploadVideo?photo=0");
        MediaRecorderActivity screen = Robolectric.buildActivity(MediaRecorderActivity.class, intent).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        assertEquals("车商认证", ((TextView) content.getChildAt(0)).getText().toString());
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());

        File video = new File(app.getCacheDir(), "feed.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[2048]);
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(screen.isFinishing());
        assertEquals(ErrorCode.CERTIFING.getCode(), shadowOf(screen).getResultCode());
        assertTrue(server.state.containsKey("certify.feedback.video.0"));
    }
}
