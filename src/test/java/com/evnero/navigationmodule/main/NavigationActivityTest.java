package com.evnero.navigationmodule.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.MapView;
import com.evnero.navigationmodule.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The see-car place ("/Navigation/SeeCarActivity") and the navigation map ("/Navigation/NavMain"). */
@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {
    private Application app;
    private ActivityController<? extends Activity> controller;

    @Before
    public void registerRoutes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** opened as the buyer's purchased-car report opens it: the place's coordinates and name as text */
    private <T extends Activity> T open(String path, Class<T> type) {
        ARouter.getInstance().build(path).withString("destinationLat", "39.9").withString("destinationLng", "116.4")
                .withString("destinationDes", "北京市朝阳区望京街1号").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        ActivityController<T> opened = Robolectric.buildActivity(type, started).setup();
        controller = opened;
        shadowOf(Looper.getMainLooper()).idle();
        return opened.get();
    }

    @Test
    public void theSeeCarPlaceIsMarkedWithItsAddress() {
        NavigationSeeCarPositionActivity screen = open("/Navigation/SeeCarActivity", NavigationSeeCarPositionActivity.class);
        MapView map = screen.findViewById(R.id.nav_map);

        assertEquals(39.9, map.getMap().getCameraTarget().latitude, 1e-9);
        assertEquals(116.4, map.getMap().getCameraTarget().longitude, 1e-9);
        assertEquals(15f, map.getMap().getCameraZoom(), 0f);
        // the marker's window shows at once, without a tap, and has no navigation button
        assertEquals("看车地点", ((TextView) map.findViewById(R.id.info_title)).getText().toString());
        assertEquals("北京市朝阳区望京街1号", ((TextView) map.findViewById(R.id.info_address)).getText().toString());
        assertNull(map.findViewById(R.id.info_nav));
    }

    @Test
    public void theNavigationButtonOffersTheMapAppsAndOpensTheInstalledOne() {
        NavigationActivity screen = open("/Navigation/NavMain", NavigationActivity.class);
        MapView map = screen.findViewById(R.id.nav_map);
        assertEquals(11f, map.getMap().getCameraZoom(), 0f);
        assertEquals("北京市朝阳区望京街1号", ((TextView) map.findViewById(R.id.info_address)).getText().toString());

        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(app.getPackageManager()).installPackage(amap);

        map.findViewById(R.id.info_nav).performClick();
        PopupWindow chooser = shadowOf(app).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        // a map app that is not installed is named, nothing opens
        chooser.getContentView().findViewById(R.id.nav_pop_baidu).performClick();
        assertFalse(chooser.isShowing());
        assertEquals("您尚未安装百度地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        map.findViewById(R.id.info_nav).performClick();
        chooser = shadowOf(app).getLatestPopupWindow();
        chooser.getContentView().findViewById(R.id.nav_pop_amap).performClick();
        Intent route = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", route.getPackage());
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("39.9", route.getData().getQueryParameter("dlat"));
        assertEquals("116.4", route.getData().getQueryParameter("dlon"));
        assertEquals("北京市朝阳区望京街1号", route.getData().getQueryParameter("dname"));
        assertEquals(View.VISIBLE, map.findViewById(R.id.info_nav).getVisibility());
    }
}
