package car.wuba.saas.router;

import static org.junit.Assert.assertEquals;

import car.wuba.saas.router.annotation.Action;
import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * Routes through the router as the running app set it up (RouterApplication loads the providers
 * listed under META-INF/services): a url reaches the annotated action, and each broken part of a
 * url gets its own error code.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Provider(key = "routerTestProvider")
    public static class EchoProvider implements IProvider {
        @Override
        public List<Class<? extends IService>> registerServices() {
            return Collections.<Class<? extends IService>>singletonList(EchoService.class);
        }
    }

    @Service(key = "echoService")
    public static class EchoService implements IService {
        @Action(key = "echo")
        public Observable<RouterResult> echo(String data) {
            return Observable.just(new RouterResult(1, "echo:" + data));
        }

        @Action(key = "broken")
        public String broken(String data) {
            return data;
        }
    }

    private RouterResult route(String url) {
        return Router.get().route(url).toBlocking().first();
    }

    @Test
    public void routeCallsTheServiceActionWithTheData() {
        RouterResult result = Router.get()
                .route("CarRouter://routerTestProvider/echoService", "echo", "hello")
                .toBlocking().first();
        assertEquals(1, result.getCode());
        assertEquals("echo:hello", result.getResult());
    }

    @Test
    public void brokenUrlsGetTheirErrorCodes() {
        // wrong schema, then no action in the query
        assertEquals(5, route("Other://routerTestProvider/echoService?query={\"action\":\"echo\"}").getCode());
        assertEquals(5, route("CarRouter://routerTestProvider/echoService").getCode());
        // unknown provider, service and action
        assertEquals(2, Router.get().route("CarRouter://nobody/echoService", "echo", "").toBlocking().first().getCode());
        assertEquals(3, Router.get().route("CarRouter://routerTestProvider/nothing", "echo", "").toBlocking().first().getCode());
        assertEquals(7, Router.get().route("CarRouter://routerTestProvider/echoService", "none", "").toBlocking().first().getCode());
        // an action that does not answer with an Observable
        assertEquals(4, Router.get().route("CarRouter://routerTestProvider/echoService", "broken", "x").toBlocking().first().getCode());
    }
}
