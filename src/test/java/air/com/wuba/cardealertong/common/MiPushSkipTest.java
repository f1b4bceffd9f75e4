package air.com.wuba.cardealertong.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.storage.LocalStore;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.common.mipush.MiPushMessageReceiver;
import air.com.wuba.cardealertong.common.view.activity.SettingAboutActivity;
import car.wuba.saas.clue.activity.CSTSellOrBuyActivity;

/** A clue-list push reaching the running app opens the clues' screen it names. */
@RunWith(RobolectricTestRunner.class)
public class MiPushSkipTest {

    @Before
    public void joinThisApplication() {
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        LoginConfig.appContext = App.getApp();
        PassportCommonBean bean = new PassportCommonBean();
        bean.setUserId("42");
        bean.setPpu("ppu-42");
        LocalStore.getInstance().save(bean);
    }

    private static void push(String content) {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        new MiPushMessageReceiver().onReceiveMessage(App.getApp(), message);
    }

    @Test
    public void theQuickBuyPushOpensTheQuickBoard() {
        Activity front = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        push("{\"click_url\":\"car_jiqiu_list\"}");
        assertEquals(CSTSellOrBuyActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
    }

}
