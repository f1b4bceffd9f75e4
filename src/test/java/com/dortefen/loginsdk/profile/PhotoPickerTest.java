package com.dortefen.loginsdk.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dortefen.loginsdk.activity.account.CropImageActivity;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo picker: its host screen asks for the storage permission, opens the avatar crop page
 * for the gallery, and hands the crop page's picture to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    @Test
    public void thePickedPictureReachesTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        LoginConfig.appContext = app;
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final List<Uri> picked = new ArrayList<>();

        PhotoPicker.start(true, 300, PhotoPicker.TYPE_GALLERY, new PhotoPicker.PhotoPickCallback() {
            @Override
            public void onPhotoPicked(Uri photoUri) {
                picked.add(photoUri);
            }
        });
        Intent host = shadowOf(app).getNextStartedActivity();
        PhotoPicker.PickActivity screen = Robolectric.buildActivity(PhotoPicker.PickActivity.class, host).setup().get();

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(0, crop.intent.getIntExtra("soucceType", -1));
        assertEquals(300, crop.intent.getIntExtra("crop-size", 0));

        Uri avatar = Uri.parse("file:///cache/profile/header_edit_1");
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("output", avatar));

        assertEquals("[" + avatar + "]", picked.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void takingAPhotoInTheChooserOpensTheCropPageForTheCamera() {
        Application app = RuntimeEnvironment.getApplication();
        LoginConfig.appContext = app;
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PhotoPicker.start(true, 300, PhotoPicker.TYPE_UNSPECIFIED, null);
        Intent host = shadowOf(app).getNextStartedActivity();
        PhotoPicker.PickActivity screen = Robolectric.buildActivity(PhotoPicker.PickActivity.class, host).setup().get();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(PhotoPicker.TYPE_CAMERA, crop.intent.getIntExtra("soucceType", -1));
    }
}
