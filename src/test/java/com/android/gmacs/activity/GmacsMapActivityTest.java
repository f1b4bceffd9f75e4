package com.android.gmacs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowToast;

import car.wuba.saas.wechat.view.activity.WChatActivity;
import stubs.server.AppServer;

/**
 * The map page the chat's location item opens for a result (303): no map SDK is here, so it says
 * the map is unavailable and returns cancelled, and the chat sends no location.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GmacsMapActivityTest {

    @Test
    public void theLocationItemOpensTheMapWhichReturnsCancelled() {
        AppServer.start();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        Intent intent = RouteConfig.createChatIntent(RuntimeEnvironment.getApplication(), 0, 2, "buyer-1", 2, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WChatActivity chat = Robolectric.buildActivity(WChatActivity.class, intent).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        chat.onMoreItemClick(5);
        ShadowActivity.IntentForResult started = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(303, started.requestCode);
        assertEquals(GmacsMapActivity.class.getName(), started.intent.getComponent().getClassName());

        GmacsMapActivity map = Robolectric.buildActivity(GmacsMapActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("地图不可用，无法选择位置", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());

        // handed back cancelled, the chat sends nothing and says nothing of a failed location
        shadowOf(chat).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertEquals("地图不可用，无法选择位置", ShadowToast.getTextOfLatestToast());
    }
}
