package car.wuba.saas.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import car.wuba.saas.component.actions.rn_action.impls.RNToastAction;
import car.wuba.saas.hybrid.business.caller.HBCptCaller;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.rn_action.RNActionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The component module, loaded by the app at start, answers the hybrid and React Native actions by their keys. */
@RunWith(RobolectricTestRunner.class)
public class BizCommonComponentApplicationTest {

    @Test
    public void hybridCallActionDialsTheNumberThePageSends() {
        Application app = RuntimeEnvironment.getApplication();
        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/call");
        bean.setQuery("4008005858");
        HBCptCaller.getInstance().call(app, bean);

        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008005858", dial.getDataString());
    }

    @Test
    public void reactNativeKeysFindTheirActionsAndUnknownKeysNothing() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(RNActionManager.getInstance().getRNActionImpByKey(app, "CSTShowToast") instanceof RNToastAction);
        assertNull(RNActionManager.getInstance().getRNActionImpByKey(app, "CSTNoSuchAction"));

        PageJumpBean bean = new PageJumpBean();
        bean.setPath("/noSuchAction");
        HBCptCaller.getInstance().call(app, bean);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
