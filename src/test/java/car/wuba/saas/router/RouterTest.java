package car.wuba.saas.router;

import static org.junit.Assert.assertEquals;

import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.core.RouterLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Routes through the tables the running app loads at its start (RouterApplication reads the
 * generated ASMAutoRegister): a native page's path finds its provider and service, and each
 * broken part of a url gets its own error code.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    private static final String MY_CENTER = "CarRouter://myCenterProvider/myCenterService";

    private RouterResult route(String url) {
        return Router.get().route(url).toBlocking().first();
    }

    @Test
    public void aPagePathFindsTheServiceAndProviderThatHoldIt() throws Exception {
        // the action key differs from its method name (startActionByOutSide)
        assertEquals("CarRouter://OLPostProvider/OLPostForMainService", RouterLoader.getUrlByPath("/authList_nativepage"));
        // the path is also found without its slash
        assertEquals("CarRouter://clueProvider/clueForMain", RouterLoader.getUrlByPath("shouche_nativepage"));
        assertEquals("", RouterLoader.getUrlByPath("/nothing_nativepage"));
    }

    @Test
    public void brokenUrlsGetTheirErrorCodes() {
        // wrong schema, then no action in the query
        assertEquals(5, route("Other://myCenterProvider/myCenterService?query={\"action\":\"getMyCenterFragment\"}").getCode());
        assertEquals(5, route(MY_CENTER).getCode());
        // unknown provider, service and action
        assertEquals(2, Router.get().route("CarRouter://nobody/myCenterService", "getMyCenterFragment", "").toBlocking().first().getCode());
        assertEquals(3, Router.get().route("CarRouter://myCenterProvider/nothing", "getMyCenterFragment", "").toBlocking().first().getCode());
        assertEquals(7, Router.get().route(MY_CENTER, "none", "").toBlocking().first().getCode());
    }
}
