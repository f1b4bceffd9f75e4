package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrino.buyerphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/**
 * The auction module's common web page, which the package detail's rules link, the auction detail and the condition
 * help open by class name with the page's address and title.
 */
@RunWith(RobolectricTestRunner.class)
public class UiCommonWebViewTest {

    @Test
    public void thePageIsLoadedUnderItsTitleAndTheBackButtonCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignIn.dealer("42", "dealer42", "13800000000");
        Intent intent = new Intent().setClassName(app, "com.solrino.buyerphone.ui.UiCommonWebView")
                .putExtra("url", "https://cdn.example/escstatic/events/buyer/appProblem/personalyw.html")
                .putExtra("title", "车况");
        ActivityController<UiCommonWebView> controller = Robolectric.buildActivity(UiCommonWebView.class, intent).setup();
        UiCommonWebView page = controller.get();

        assertEquals("车况", ((TextView) page.findViewById(R.id.mytitle_tv_title)).getText().toString());
        WebView view = page.findViewById(R.id.uiwv_message_detail);
        assertEquals("https://cdn.example/escstatic/events/buyer/appProblem/personalyw.html", shadowOf(view).getLastLoadedUrl());

        page.findViewById(R.id.mytitle_iv_left).performClick();
        assertTrue(page.isFinishing());
        controller.pause().stop().destroy();
    }
}
