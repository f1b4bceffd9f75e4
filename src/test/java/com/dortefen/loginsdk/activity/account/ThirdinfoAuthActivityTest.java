package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.QQAuthInfoBean;
import com.dortefen.loginsdk.thirdapi.ResultCode;
import com.dortefen.loginsdk.thirdapi.qqauth.IQQAuth;
import com.dortefen.loginsdk.thirdapi.qqauth.IQQAuthCallback;
import com.dortefen.loginsdk.thirdapi.qqauth.QqAuthHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The third-party auth page, opened by its own intent: the host's QQ module authorizes, and the
 * caller gets "token|nick|avatar|unionid"; without a module it ends cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdinfoAuthActivityTest {

    @After
    public void tearDown() {
        QqAuthHelper.inject(null);
    }

    private ThirdinfoAuthActivity open() {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThirdinfoAuthActivity.class);
        return Robolectric.buildActivity(ThirdinfoAuthActivity.class, intent).setup().get();
    }

    @Test
    public void theAuthorizedUserGoesBackToTheCaller() {
        QqAuthHelper.inject(new IQQAuth() {
            @Override
            public String getAppId() {
                return "1010";
            }

            @Override
            public void getAuthInfo(IQQAuthCallback callback) {
                QQAuthInfoBean info = new QQAuthInfoBean();
                info.setAccess_token("tok-1");
                info.setNickName("车商小王");
                info.setHead("https://img.example/a.png");
                info.setOpenId("open-1");
                callback.onQQAuthFinished(ResultCode.OK, "", info);
            }
        });
        ThirdinfoAuthActivity screen = open();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("tok-1|车商小王|https://img.example/a.png|open-1",
                shadowOf(screen).getResultIntent().getStringExtra(ThirdinfoAuthResultHandler.EXTRA_AUTH_INFO));
    }

    @Test
    public void withoutAQqModuleItEndsCancelled() {
        ThirdinfoAuthActivity screen = open();

        assertEquals("未初始化QQ模块", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
