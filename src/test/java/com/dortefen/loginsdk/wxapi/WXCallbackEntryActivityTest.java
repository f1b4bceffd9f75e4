package com.dortefen.loginsdk.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.loginsdk.utils.datamanager.LoginPrivatePreferencesUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat entry of a WeChat login: launch opens the host's .wxapi.WXEntryActivity, which asks
 * WeChat for an auth code; WeChat's answer keeps the code for the login screen and closes the
 * entry with the result.
 */
@RunWith(RobolectricTestRunner.class)
public class WXCallbackEntryActivityTest {

    @Before
    public void setUp() {
        LoginPrivatePreferencesUtils.init(RuntimeEnvironment.getApplication(), false);
        LoginPrivatePreferencesUtils.saveWeixinCode("");
        LoginPrivatePreferencesUtils.saveIsRevWeixin(false);
    }

    private WXCallbackEntryActivity answeredBy(int errCode, String code) {
        WXCallbackEntryActivity entry = Robolectric.buildActivity(WXCallbackEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXCallbackEntryActivity.class)).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void launchAsksTheHostEntryForALogin() {
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(WXCallbackEntryActivity.launch(login, 271));

        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(login.getPackageName() + ".wxapi.WXEntryActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("from_login", false));

        // started for a login, the entry sends the auth request and closes at once
        WXCallbackEntryActivity entry = Robolectric.buildActivity(WXCallbackEntryActivity.class,
                started.setClass(login, WXCallbackEntryActivity.class)).create().get();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void answersKeepTheCodeOnlyWhenGranted() {
        WXCallbackEntryActivity granted = answeredBy(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        assertTrue(granted.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
        assertEquals("wx-code-1", LoginPrivatePreferencesUtils.getWeixinCode());
        assertTrue(LoginPrivatePreferencesUtils.isRevWeinxin());

        LoginPrivatePreferencesUtils.saveWeixinCode("");
        LoginPrivatePreferencesUtils.saveIsRevWeixin(false);
        WXCallbackEntryActivity cancelled = answeredBy(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertEquals("", LoginPrivatePreferencesUtils.getWeixinCode());
        assertTrue(LoginPrivatePreferencesUtils.isRevWeinxin());

        LoginPrivatePreferencesUtils.saveIsRevWeixin(false);
        WXCallbackEntryActivity denied = answeredBy(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertTrue(denied.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(denied).getResultCode());
        assertFalse(LoginPrivatePreferencesUtils.isRevWeinxin());
    }
}
