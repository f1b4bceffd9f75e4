package com.dortefen.wbpush.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** The push channels' receivers: a passed-through message is shown, and its tap opens the app where it leads. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiversTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Notification onlyNotification() {
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    /** Getui's payload is shown with its title; the tap reaches NotificationClickedReceiver, which opens the app at the click url */
    @Test
    public void aGetuiMessageIsShownAndItsTapOpensTheAppAtItsLink() throws Exception {
        GTTransmitMessage message = new GTTransmitMessage();
        message.setMessageId("m-1");
        message.setPayload(("{\"title\":\"新线索\",\"content\":\"有客户询价\",\"custom_content\":"
                + "{\"msgid\":\"m-1\",\"customer\":\"{\\\"click_url\\\":\\\"wubacst://jumppage/clue\\\"}\"}}")
                .getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService(WBPushIntentService.class,
                new Intent().putExtra(GTIntentService.EXTRA_MESSAGE, message)).create().startCommand(0, 1);

        Notification shown = onlyNotification();
        assertEquals("新线索", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("有客户询价", shown.extras.getString(Notification.EXTRA_TEXT));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("wubacst://jumppage/clue", opened.getDataString());
    }

    /** a Xiaomi message whose content is no message of the channel is still shown, with the message's own title */
    @Test
    public void aXiaomiMessageOfAnotherFormIsStillShown() {
        MiPushMessage message = new MiPushMessage();
        message.setMessageId("x-1");
        message.setTitle("车源到期");
        message.setDescription("三辆车今天到期");
        message.setContent("not json");
        new XMMessageReceiver().onReceive(app, new Intent().putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));

        Notification shown = onlyNotification();
        assertEquals("车源到期", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("三辆车今天到期", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
