package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

/**
 * The WeChat/QQ bind chooser, opened by its own intent with the bind request (operate 12): a
 * choice that can't go on (no WeChat installed, no QQ module) ends the bind as failed.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWXActivityTest {

    @Before
    public void setUp() {
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        // the app registers its own login callback at its start; these tests hear the SDK alone
        LoginManager.getInstance().unResigsterCallback();
    }

    private BindWXActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindWXActivity.class)
                .putExtra(ResultDispatcher.EXTRA_REQUEST, new Request.Builder().setOperate(12).create());
        return Robolectric.buildActivity(BindWXActivity.class, intent).setup().get();
    }

    @Test
    public void withoutWeChatTheNoticeEndsTheBind() {
        BindWXActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.wx_login_btn).getVisibility());
        screen.findViewById(R.id.wx_login_btn).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        notice.dismiss();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }

    @Test
    public void withoutAQqModuleTheBindFailsWithItsReason() {
        BindWXActivity screen = open();
        screen.findViewById(R.id.qq_login_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("未初始化QQ模块", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
