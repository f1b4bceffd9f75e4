package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's web page: opened by the login screen's protocol links (launch) and by a passport
 * answer that asks for a web page (operate 22), it shows the title and loads the url it is given.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCommonWebActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LoginConfig.appContext = app;
    }

    private UserCommonWebActivity openNext() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UserCommonWebActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(UserCommonWebActivity.class, started).setup().get();
    }

    private static String loaded(UserCommonWebActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.login_web_view)).getLastLoadedUrl();
    }

    @Test
    public void protocolLinkShowsItsTitleAndLoadsItsUrl() {
        UserCommonWebActivity.launch(app, "用户协议", "https://passport.example/protocol/user", 1);
        UserCommonWebActivity page = openNext();
        assertEquals("用户协议", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://passport.example/protocol/user", loaded(page));
    }

    @Test
    public void passportWebJumpOpensThePageOfOperate22() {
        Request request = new Request.Builder().setOperate(22)
                .setJumpLoginUrl("https://passport.example/verify/page").setJumpLoginTitle("安全验证").create();
        ResultDispatcher.startRequest(app, request);
        UserCommonWebActivity page = openNext();
        assertEquals("安全验证", ((TextView) page.findViewById(R.id.title)).getText().toString());
        assertEquals("https://passport.example/verify/page", loaded(page));
    }
}
