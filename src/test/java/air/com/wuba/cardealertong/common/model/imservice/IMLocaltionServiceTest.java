package air.com.wuba.cardealertong.common.model.imservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.common.model.vo.LocationInfo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import car.wuba.saas.tools.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The user's position: a fix from the device is resolved to a city by the location lookup service. */
@RunWith(RobolectricTestRunner.class)
public class IMLocaltionServiceTest {

    private static final String LOOKUP = "geo.carservice.example/api/map/zbForBang/";

    private AppServer server;
    private Application app;
    private final Object[] answer = new Object[2];

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(Activity.class).setup();
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
    }

    private IMLocaltionService.OnLocationListener listener() {
        return new IMLocaltionService.OnLocationListener() {
            @Override
            public void onSuccess(LocationInfo location) {
                answer[0] = location;
            }

            @Override
            public void onFailure(int errorCode) {
                answer[1] = errorCode;
            }
        };
    }

    private void waitForAnswer() throws InterruptedException {
        for (int i = 0; i < 100 && answer[0] == null && answer[1] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aNewFixIsKeptAndLookedUpLongitudeFirstAndAFailedLookupReportsFailure() throws Exception {
        IMLocaltionService service = new IMLocaltionService();
        service.getLocation(listener());
        waitForAnswer();

        assertEquals(9, answer[1]);
        assertNull(answer[0]);
        AppServer.Request request = ReceivedRequests.at(server, LOOKUP).get(0);
        assertEquals("geo.carservice.example/api/map/zbForBang/116.4/39.9", request.host + request.path);
        assertEquals("39.9", SharedPreferencesUtil.getInstance(app).getString("locate_last_lat", ""));
        assertEquals("116.4", SharedPreferencesUtil.getInstance(app).getString("locate_last_lon", ""));
    }

    @Test
    public void anUnchangedPositionIsAnsweredFromTheLastLookupWithoutAskingAgain() throws Exception {
        IMLocaltionService service = new IMLocaltionService();
        LocationInfo last = new LocationInfo();
        last.setLatitude(39.9);
        last.setLongtitude(116.4);
        last.setCityName("北京");
        service.setmLastLocationInfo(last);

        service.getLocation(listener());
        waitForAnswer();

        assertSame(last, answer[0]);
        assertTrue(ReceivedRequests.at(server, LOOKUP).isEmpty());
    }
}
