package car.wuba.saas.hybrid.core.webview.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import car.wuba.saas.hybrid.HBManager;
import car.wuba.saas.hybrid.core.webview.CrazyWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewPoolTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        WebViewPool.getInstance().clear();
        WebViewPool.getInstance().setMaxSize(2);
    }

    /** The app's start warms one powerful web view (BaseApp.initHybirdSdk); the first page takes that one. */
    @Test
    public void warmedWebViewIsHandedOutAndComesBackAfterRecycle() {
        HBManager.getInstance().setUserAgent("58uxinpai_Android").setHybridScheme("wubauxin")
                .setJavascriptInterfaceName("wubaUxinpaiApp").setCachePath("CSTWebCache");
        WebViewPool.getInstance().initWebPool(app, WebViewFactory.Mode.Powerful);

        CrazyWebView first = WebViewPool.getInstance().getPoweredWebview(app);
        assertEquals(WebViewFactory.Mode.Powerful, first.getMode());
        assertEquals(View.LAYER_TYPE_HARDWARE, first.getRealWebView().getLayerType());
        assertTrue(first.getRealWebView().getSettings().getJavaScriptEnabled());
        assertTrue(WebViewPool.getInstance().inUse.contains(first));

        FrameLayout page = new FrameLayout(app);
        page.addView(first.getRealWebView());
        first.loadUrl("https://h5.example/car/list");
        WebViewPool.getInstance().recycle(first);

        assertEquals("about:blank", shadowOf(first.getRealWebView()).getLastLoadedUrl());
        assertEquals(0, page.getChildCount());
        assertTrue(WebViewPool.getInstance().inUse.isEmpty());
        assertSame(first, WebViewPool.getInstance().getPoweredWebview(app));
    }

    @Test
    public void generalAndPowerfulViewsArePooledApartAndThePoolKeepsAtMostMaxSize() {
        WebViewPool pool = WebViewPool.getInstance().setMaxSize(1);
        CrazyWebView general = pool.getGeneralWebview(app);
        assertEquals(WebViewFactory.Mode.General, general.getMode());
        assertEquals(View.LAYER_TYPE_SOFTWARE, general.getRealWebView().getLayerType());

        pool.recycle(general);
        CrazyWebView powered = pool.getPoweredWebview(app);
        assertNotSame(general, powered);
        assertSame(general, pool.getGeneralWebview(app));

        CrazyWebView second = pool.getGeneralWebview(app);
        pool.recycle(general);
        pool.recycle(second);
        assertSame(general, pool.getGeneralWebview(app));
        assertNotSame(second, pool.getGeneralWebview(app));
    }
}
