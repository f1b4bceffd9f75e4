package com.solrino.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrino.base.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

@RunWith(RobolectricTestRunner.class)
public class SignWebActivityTest {
    private final Events events = new Events();

    public static class Events {
        final List<String> received = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            received.add(event);
        }
    }

    @Before
    public void register() throws Exception {
        // The auction module's start (WubaAuction.init) sets up the router before its pages open.
        SignIn.dealer("42", "dealer42", "13800000000");
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    private static SignWebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignWebActivity.class)
                .putExtra("url", "https://auction-h5.example/contract/sign?id=9")
                .putExtra("title", "电子签约")
                .putExtra("successUrl", "/contract/signed");
        return Robolectric.buildActivity(SignWebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheSignPageWithTheClientMarker() {
        SignWebActivity activity = open();
        WebView webView = activity.findViewById(R.id.id_common_web_wv);

        assertEquals("电子签约", ((TextView) activity.findViewById(R.id.common_title_middle_tv)).getText().toString());
        assertEquals("https://auction-h5.example/contract/sign?id=9", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getUserAgentString().endsWith(" clientsource/3"));
    }

    @Test
    public void reachingTheSuccessUrlPostsSuccessAndCloses() {
        SignWebActivity activity = open();
        WebView webView = activity.findViewById(R.id.id_common_web_wv);

        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://auction-h5.example/contract/step2"));
        assertFalse(activity.isFinishing());
        assertTrue(events.received.isEmpty());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://auction-h5.example/contract/signed?ok=1"));
        assertTrue(activity.isFinishing());
        assertEquals(1, events.received.size());
        assertEquals("success", events.received.get(0));
    }
}
