package car.wuba.saas.hybrid.business.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.hybrid.business.model.ToHBJumpParamBean;
import car.wuba.saas.router.Router;

/** The router's jumpToWebPage opens the hybrid page from the screen on top, for a result. */
@RunWith(RobolectricTestRunner.class)
public class HybridBusinessServiceTest {

    @Test
    public void jumpToWebPageOpensTheHybridPageForAResult() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();

        Router.get().route("CarRouter://HybridBusinessProvider/HybridBusinessService", "jumpToWebPage",
                "{\"requestCode\":7,\"query\":\"{\\\"title\\\":\\\"车源\\\",\\\"url\\\":\\\"https://cdn.example/car.html\\\"}\"}")
                .toBlocking().first();

        ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(HBActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        ToHBJumpParamBean params = (ToHBJumpParamBean) started.intent.getSerializableExtra(HBActivity.JUMP_PARAMS);
        assertEquals("https://cdn.example/car.html", params.getUrl());
    }
}
