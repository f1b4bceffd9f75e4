package car.wuba.saas.wechat.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import car.wuba.saas.wechat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CSTWXIntroductionActivityTest {

    @Test
    public void launchShowsTheIntroductionPageAndDestroyDetachesIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CSTWXIntroductionActivity.launch(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertNotNull(started);

        ActivityController<CSTWXIntroductionActivity> controller =
                Robolectric.buildActivity(CSTWXIntroductionActivity.class, started).setup();
        WebView webView = controller.get().findViewById(R.id.wv);
        assertEquals("https://cdn.example/intro.html", shadowOf(webView).getLastLoadedUrl());

        controller.pause().stop().destroy();
        assertNull(webView.getParent());
    }
}
