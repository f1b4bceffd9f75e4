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

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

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
        // The platform's WGS84 fix 39.9, 116.4 in Baidu's bd09ll.
        String[] lngLat = request.path.substring(request.path.indexOf("zbForBang/") + 10).split("/");
        assertEquals(116.412628, Double.parseDouble(lngLat[0]), 1e-6);
        assertEquals(39.907734, Double.parseDouble(lngLat[1]), 1e-6);
        assertEquals(39.907734, Double.parseDouble(
                SharedPreferencesUtil.getInstance(app).getString("locate_last_lat", "")), 1e-6);
        assertEquals(116.412628, Double.parseDouble(
                SharedPreferencesUtil.getInstance(app).getString("locate_last_lon", "")), 1e-6);
    }

    @Test
    public void anUnchangedPositionIsAnsweredFromTheLastLookupWithoutAskingAgain() throws Exception {
        IMLocaltionService service = new IMLocaltionService();
        BDLocation fix = new BDLocation();
        fix.setLatitude(39.9);
        fix.setLongitude(116.4);
        BDLocation bd09 = LocationClient.getBDLocationInCoorType(LocationClient.getBDLocationInCoorType(fix,
                BDLocation.BDLOCATION_WGS84_TO_GCJ02), BDLocation.BDLOCATION_GCJ02_TO_BD09LL);
        LocationInfo last = new LocationInfo();
        last.setLatitude(bd09.getLatitude());
        last.setLongtitude(bd09.getLongitude());
        last.setCityName("北京");
        service.setmLastLocationInfo(last);

        service.getLocation(listener());
        waitForAnswer();

        assertSame(last, answer[0]);
        assertTrue(ReceivedRequests.at(server, LOOKUP).isEmpty());
    }
}
