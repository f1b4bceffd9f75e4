package com.android.gmacs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.common.gmacs.core.ClientManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.view.activity.WChatActivity;
import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The map page the chat's location item opens for a result (303): no map SDK is here, so it hands
 * back the phone's last known location, which the chat sends to its other side; with no known
 * location it says the map is unavailable and returns cancelled, and the chat sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class GmacsMapActivityTest {

    private static final String SEND = "api.dealer.example/misc/sendlocation";

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        Activity main = SignIn.dealer("10070", "dealer10070", "13800010070");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
        server.state.remove("wechat.chat.buyer-70");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    private static void await(BooleanSupplier check) throws InterruptedException {
        for (int i = 0; i < 250 && !check.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(check.getAsBoolean());
    }

    /** the chat the server's chat link opens with the buyer, its location item tapped: the map page it starts */
    private static ShadowActivity.IntentForResult tapLocation(WChatActivity[] chat) throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        CSTJMPManager.executeCommonJump("wubacst://jumppage/gmacschat_nativepage?query={\"data\":{\"userId\":\"buyer-70\"}}");
        chat[0] = Robolectric.buildActivity(WChatActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewGroup more = (ViewGroup) chat[0].findViewById(R.id.send_more_layout);
        await(() -> more.getChildCount() > 5);
        assertEquals("位置", ((TextView) more.getChildAt(5)).getText().toString());
        more.getChildAt(5).performClick();
        ShadowActivity.IntentForResult started = shadowOf(chat[0]).getNextStartedActivityForResult();
        assertEquals(303, started.requestCode);
        assertEquals(GmacsMapActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void theLocationItemSendsThePhonesLastKnownLocation() throws Exception {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(116.397);
        here.setLatitude(39.908);
        LocationManager phone = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(phone).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        WChatActivity[] chat = new WChatActivity[1];
        ShadowActivity.IntentForResult started = tapLocation(chat);

        GmacsMapActivity map = Robolectric.buildActivity(GmacsMapActivity.class, started.intent).setup().get();
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        shadowOf(chat[0]).receiveResult(started.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());

        await(() -> server.state.get("wechat.chat.buyer-70") != null);
        JSONArray kept = JSON.parseArray(String.valueOf(server.state.get("wechat.chat.buyer-70")));
        assertEquals(1, kept.size());
        JSONObject location = kept.getJSONObject(0);
        assertEquals("location", location.getString("type"));
        assertEquals(116.397, location.getDoubleValue("longitude"), 1e-9);
        assertEquals(39.908, location.getDoubleValue("latitude"), 1e-9);
        // the phone's geocoder names no address: the coordinates stand for it
        assertEquals("116.397,39.908", location.getString("address"));
    }

    @Test
    public void withNoKnownLocationTheMapReturnsCancelledAndNothingIsSent() throws Exception {
        int asked = ReceivedRequests.at(server, SEND).size();
        WChatActivity[] chat = new WChatActivity[1];
        ShadowActivity.IntentForResult started = tapLocation(chat);

        GmacsMapActivity map = Robolectric.buildActivity(GmacsMapActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("地图不可用，无法选择位置", ShadowToast.getTextOfLatestToast());
        assertTrue(map.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).getResultCode());

        shadowOf(chat[0]).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("地图不可用，无法选择位置", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, ReceivedRequests.at(server, SEND).size());
        assertEquals(null, server.state.get("wechat.chat.buyer-70"));
    }
}
