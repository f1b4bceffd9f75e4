package car.wuba.saas.component.events.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.model.PageJumpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's own screen asks, through the hybrid actions, to close itself with a result or to leave the app for an address. */
@RunWith(RobolectricTestRunner.class)
public class FinishActivityEventTest {

    private static void page(Activity activity, String path, String query) {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath(path);
        bean.setQuery(query);
        HBCptCaller.getInstance().call(activity, bean);
    }

    @Test
    public void finishActivityHandsTheResultBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page(activity, "/finishActivity", "{\"resultCode\":5,\"data\":{\"orderId\":\"o-9\"}}");

        assertTrue(activity.isFinishing());
        assertEquals(5, shadowOf(activity).getResultCode());
        Bundle data = shadowOf(activity).getResultIntent().getBundleExtra("data");
        assertEquals("o-9", data.getString("orderId"));
    }

    @Test
    public void openChromeAndSendSmsLeaveTheAppForTheAddress() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page(activity, "/openChrome", "https://m.example/help");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://m.example/help", view.getDataString());

        page(activity, "/sendSMS", "{\"phone\":\"13800000000\"}");
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000000", sms.getDataString());
    }
}
