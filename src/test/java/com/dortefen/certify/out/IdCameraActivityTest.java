package com.dortefen.certify.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The licence photo screen, opened by its own intent as the capture page opens it: the camera app
 * takes the photo into the cache, and its path goes back as "filePath".
 */
@RunWith(RobolectricTestRunner.class)
public class IdCameraActivityTest {

    @Test
    public void theTakenPhotosPathGoesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        IdCameraActivity screen = Robolectric.buildActivity(IdCameraActivity.class, new Intent(app, IdCameraActivity.class)).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the camera app writes the photo where the screen asked
        File photo = new File(new File(app.getExternalCacheDir(), "certify"), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("filePath"));
    }

    @Test
    public void aScreenRebuiltDuringTheCameraKeepsWaitingForThatPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<IdCameraActivity> controller = Robolectric.buildActivity(IdCameraActivity.class, new Intent(app, IdCameraActivity.class)).setup();
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // the system rebuilds the screen while the camera app is open
        IdCameraActivity screen = controller.recreate().get();
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        File photo = new File(new File(app.getExternalCacheDir(), "certify"), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(photo.getAbsolutePath(), shadowOf(screen).getResultIntent().getStringExtra("filePath"));
    }
}
