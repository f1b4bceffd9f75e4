package com.solrino.buyerphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evnero.homemodule.HomeActivity;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.buyerphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

/** The auction settings page (UiSetting, "/App/Setting"), opened from the mine tab's settings button. */
@RunWith(RobolectricTestRunner.class)
public class UiSettingTest {
    private AppServer server;
    private Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = AppServer.start();
        server.reset();
        app = RuntimeEnvironment.getApplication();
        SignIn.intoAuction(SignIn.dealer("42", "dealer42", "13800000000"));
        // the mine tab's account, as the auction server keeps it
        server.state.put("auction.home.personCenter", "{\"userName\":\"张三\",\"corpName\":\"示例车行\",\"fund\":0,\"signStatus\":1}");
        server.state.put("auction.home.electronicContract", "{\"status\":\"1\",\"signStatusForSkyNet\":\"0\"}");
        server.state.put("auction.home.depositTotal", "{\"currActiveBalance\":\"0.00\"}");
    }

    @After
    public void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @Test
    public void theSwitchesAreKeptAndSigningOutDropsTheSession() throws Exception {
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        home.findViewById(com.evnero.homemodule.R.id.iv_settings).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(UiSetting.class.getName(), intent.getComponent().getClassName());
        UiSetting page = start(UiSetting.class, intent);

        CheckBox sound = page.findViewById(R.id.ui_more_setting_cb_sound);
        CheckBox autoPlay = page.findViewById(R.id.ui_setting_auto_play);
        assertTrue(sound.isChecked());
        assertFalse(autoPlay.isChecked());
        sound.performClick();
        autoPlay.performClick();
        assertFalse(UserInfoHelper.getInstance(app).isSoundOn());
        assertTrue(UserInfoHelper.getInstance(app).isAutoPlayVideo());

        // signing out asks first; confirmed, the session is gone and the auction home opens
        page.findViewById(R.id.ui_more_rl_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_custom_dialog_two_btn_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", UserInfoHelper.getInstance(app).getSessionId());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("operation", 0));
        assertTrue(page.isFinishing());

        // opened again, the page shows the kept switches
        UiSetting again = start(UiSetting.class, new Intent(app, UiSetting.class));
        assertFalse(((CheckBox) again.findViewById(R.id.ui_more_setting_cb_sound)).isChecked());
        assertTrue(((CheckBox) again.findViewById(R.id.ui_setting_auto_play)).isChecked());
    }

    @Test
    public void clearingTheCacheEmptiesItsSubfoldersToo() throws Exception {
        File images = new File(app.getCacheDir(), "images");
        images.mkdirs();
        File picture = new File(images, "car.jpg");
        Files.write(picture.toPath(), new byte[3 * 1024 * 1024]);
        ARouter.getInstance().build("/Home/Home").withInt("tab", HomeActivity.TAB_MINE).navigation();
        HomeActivity home = start(HomeActivity.class, shadowOf(app).getNextStartedActivity());
        home.findViewById(com.evnero.homemodule.R.id.iv_settings).performClick();
        UiSetting page = start(UiSetting.class, shadowOf(app).getNextStartedActivity());
        assertEquals("3.00MB", ((TextView) page.findViewById(R.id.ui_more_setting_tv_clear)).getText().toString());

        page.findViewById(R.id.ui_more_setting_rl_clear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());
        assertFalse("the subfolder's file is left", picture.exists());
        // opened again, the page shows the cache emptied
        UiSetting again = start(UiSetting.class, new Intent(app, UiSetting.class));
        assertEquals("0.00MB", ((TextView) again.findViewById(R.id.ui_more_setting_tv_clear)).getText().toString());
    }
}
