package air.com.wuba.cardealertong.car.android.view.publish.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.component.actions.hb_action.impls.HybridToWebPageNewAction;
import car.wuba.saas.hybrid.business.HBActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HybirdTruckPublishFragmentTest {

    /** the truck publish page, opened with its page's address, runs the page's commands: a web page asked opens */
    @Test
    public void thePagesCommandsRun() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybirdTruckPublishFragment page = new HybirdTruckPublishFragment();
        Bundle args = new Bundle();
        args.putString("intent_protocol", "{\"url\":\"https://m.example/truck/publish\",\"title\":\"发布货车\"}");
        page.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        page.dealJsCmd("wubacst://hybrid/loadWebPage?query="
                + Uri.encode("{\"callback\":\"onWeb\",\"url\":\"https://h5.example/rule.html\",\"title\":\"规则\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(HBActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(HybridToWebPageNewAction.requestCode, started.requestCode);
    }
}
