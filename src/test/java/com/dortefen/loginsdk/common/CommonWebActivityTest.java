package com.dortefen.loginsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login SDK's web page: opened with a link, it loads it; offline it shows the retry page; with no link it closes. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private static final String URL = "https://passport.example/agreement.html";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LoginConfig.appContext = app;
    }

    private CommonWebActivity openAndStart() {
        CommonWebActivity.open(app, URL);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), started.getComponent().getClassName());
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void loadsTheLinkItIsOpenedWith() {
        CommonWebActivity screen = openAndStart();
        WebView web = screen.findViewById(R.id.loginsdk_webview);
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.loginsdk_weberror).getVisibility());
    }

    @Test
    public void offlineItShowsTheRetryPage() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        CommonWebActivity screen = openAndStart();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loginsdk_weberror).getVisibility());
    }

    @Test
    public void withoutALinkItCloses() {
        CommonWebActivity screen = Robolectric.buildActivity(CommonWebActivity.class,
                new Intent(app, CommonWebActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
        CommonWebActivity.open(null, URL);
        CommonWebActivity.open(app, "");
        assertFalse(shadowOf(app).getNextStartedActivity() != null);
    }
}
