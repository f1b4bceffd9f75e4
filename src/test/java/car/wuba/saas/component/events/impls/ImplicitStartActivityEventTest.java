package car.wuba.saas.component.events.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.model.PageJumpBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A page's own screen asks, through the hybrid actions, to open another screen or to close itself with a result. */
@RunWith(RobolectricTestRunner.class)
public class ImplicitStartActivityEventTest {

    private static void page(Activity activity, String path, String query) {
        PageJumpBean bean = new PageJumpBean();
        bean.setPath(path);
        bean.setQuery(query);
        HBCptCaller.getInstance().call(activity, bean);
    }

    private static void handled(Activity activity, String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "other.app";
        info.activityInfo.name = "other.app.Viewer";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), info);
    }

    @Test
    public void startActivityOpensTheUriWithTheParamsAndARequestCodeOnlyWhenGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        handled(activity, "cst://car/detail");

        page(activity, "/startActivity", "{\"url\":\"cst://car/detail\",\"params\":{\"infoId\":\"77\"}}");
        Intent plain = shadowOf(activity).getNextStartedActivity();
        assertEquals("cst://car/detail", plain.getDataString());
        assertEquals("77", plain.getBundleExtra("params").getString("infoId"));
        assertEquals("no request code given: no result asked", -1, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        page(activity, "/startActivity", "{\"url\":\"cst://car/detail\",\"params\":{},\"requestCode\":12}");
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, forResult.requestCode);
        shadowOf(activity).getNextStartedActivity();

        page(activity, "/startActivity", "{\"url\":\"cst://nobody/handles\",\"params\":{}}");
        assertNull("an address no app handles opens nothing", shadowOf(activity).getNextStartedActivity());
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
        handled(activity, "https://m.example/help");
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
