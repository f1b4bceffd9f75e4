package com.dortefen.xxzl.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dortefen.xxzl.common.utils.PermissionCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The permission screen as a Kolkie page's "requestPermission" command opens it
 * (PermissionCheck.checkAndrequestPermission): it asks for the missing permissions and tells the
 * page whether all were granted; granted ones are answered without it.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private final List<Boolean> answers = new ArrayList<>();
    private final PermissionCheck.PermissionCallback callback = new PermissionCheck.PermissionCallback() {
        @Override
        public void onResult(boolean granted) {
            answers.add(granted);
        }
    };

    private PermissionActivity askFor(Activity page, String... permissions) {
        PermissionCheck.checkAndrequestPermission(page, callback, permissions);
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
    }

    @Test
    public void asksForTheMissingPermissionsAndReportsTheAnswer() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionActivity screen = askFor(page, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);

        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        assertEquals("[false]", answers.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantedPermissionsAreAnsweredWithoutTheScreen() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionCheck.checkAndrequestPermission(page, callback, Manifest.permission.CAMERA);

        assertEquals("[true]", answers.toString());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }
}
