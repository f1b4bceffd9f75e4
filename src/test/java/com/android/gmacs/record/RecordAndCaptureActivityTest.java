package com.android.gmacs.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.android.gmacs.utils.RouteConfig;
import com.common.gmacs.core.ClientManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import car.wuba.saas.wechat.view.activity.WChatActivity;
import stubs.server.AppServer;

/**
 * The record page the chat's camera item opens for a result (302): with no camera device here
 * (FullRecordPresenter stand-in) it says the camera could not be started and closes, handing the
 * chat nothing to send.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class RecordAndCaptureActivityTest {

    private WChatActivity chat;

    @Before
    public void setUp() {
        AppServer.start();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        Intent intent = RouteConfig.createChatIntent(RuntimeEnvironment.getApplication(), 0, 2, "buyer-1", 2, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        chat = Robolectric.buildActivity(WChatActivity.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void theCameraItemOpensTheRecorderWhichSaysThereIsNoCameraAndCloses() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        chat.onMoreItemClick(2);

        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(302, started.requestCode);
        assertEquals(RecordAndCaptureActivity.class.getName(), started.intent.getComponent().getClassName());

        RecordAndCaptureActivity recorder = Robolectric.buildActivity(RecordAndCaptureActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("音视频初始化失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
    }

    @Test
    public void withoutStorageTheCameraItemOpensNothing() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        chat.onMoreItemClick(2);

        assertNull(shadowOf(chat).getNextStartedActivityForResult());
        assertEquals("SD卡不存在", ShadowToast.getTextOfLatestToast());
    }
}
