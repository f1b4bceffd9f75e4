package com.dortefen.loginsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.login.LoginConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContentCheckerTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LoginConfig.appContext = app;
    }

    @Test
    public void phoneMustBeAnElevenDigitMobile() {
        assertFalse(ContentChecker.isPhoneValid(app, ""));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(ContentChecker.isPhoneValid(app, "12800138000"));
        assertFalse(ContentChecker.isPhoneValid(app, "1380013800"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentChecker.isPhoneValid(app, "13800138000"));
    }

    @Test
    public void codeLoginNeedsTheCode() {
        assertFalse(ContentChecker.isPhoneAndSMSCodeValid(app, "13800138000", ""));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentChecker.isPhoneAndSMSCodeValid(app, "13800138000", "123456"));
    }

    @Test
    public void userNameAndPasswordRules() {
        assertFalse(ContentChecker.isUserNameAndPasswordValid(app, "", "secret66"));
        assertEquals(app.getString(R.string.login_check_format_5), ShadowToast.getTextOfLatestToast());
        assertFalse(ContentChecker.isUserNameAndPasswordValid(app, "a", "secret66"));
        assertEquals(app.getString(R.string.login_check_2), ShadowToast.getTextOfLatestToast());
        assertFalse(ContentChecker.isUserNameAndPasswordValid(app, "车商通车商通车商通车商通车商通车商通车商通车商通车商通abc", "secret66"));
        assertEquals(app.getString(R.string.login_check_1), ShadowToast.getTextOfLatestToast());
        assertFalse(ContentChecker.isUserNameAndPasswordValid(app, "deal#er", "secret66"));
        assertEquals(app.getString(R.string.login_check_3), ShadowToast.getTextOfLatestToast());
        assertFalse(ContentChecker.isUserNameAndPasswordValid(app, "dealer01", ""));
        assertEquals(app.getString(R.string.reg_check_format_6), ShadowToast.getTextOfLatestToast());
        assertFalse(ContentChecker.isUserNameAndPasswordValid(app, "dealer01", "12345"));
        assertEquals(app.getString(R.string.login_check_4), ShadowToast.getTextOfLatestToast());
        assertTrue(ContentChecker.isUserNameAndPasswordValid(app, "车商_dealer@58.com", "secret66"));
    }

    @Test
    public void newPasswordMayNotBeTooSimple() {
        assertTrue(ContentChecker.isPasswordTooSimple(app, "123456"));
        assertEquals("不能使用连续的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentChecker.isPasswordTooSimple(app, "fedcba"));
        assertTrue(ContentChecker.isPasswordTooSimple(app, "aaaaaaa"));
        assertEquals("不能使用重复的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentChecker.isPasswordTooSimple(app, "______"));
        assertEquals("密码不能都是下划线", ShadowToast.getTextOfLatestToast());
        assertTrue(ContentChecker.isPasswordTooSimple(app, "12345"));
        assertFalse(ContentChecker.isPasswordTooSimple(app, "car2024ok"));
        assertTrue(ContentChecker.checkIsStrContainCHI(app, "密码abc123"));
    }
}
