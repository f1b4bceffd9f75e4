package air.com.wuba.cardealertong.car.android.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dortefen.loginsdk.model.PassportCommonBean;
import com.dortefen.loginsdk.storage.LocalStore;
import com.xiaomi.mipush.sdk.MiPushMessage;

import com.dortefen.loginsdk.login.LoginConfig;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTMainPresenter;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.android.view.common.activity.LaunchActivity;
import air.com.wuba.cardealertong.car.android.view.user.activity.CouponActivity;
import air.com.wuba.cardealertong.common.mipush.MiPushMessageReceiver;
import air.com.wuba.cardealertong.common.mipush.PushMessage;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.view.activity.SettingAboutActivity;
import air.com.wuba.cardealertong.common.view.activity.SimpleBackActivity;
import car.wuba.saas.clue.fragment.CarCollectSelectFragment;

@RunWith(RobolectricTestRunner.class)
public class MiPushReceiverModelTest {

    /**
     * Each test has an Application of its own, while the lifecycler and the login SDK's context are
     * process-wide: they follow this test's Application as CstApplication.onCreate joins them.
     */
    @Before
    public void joinThisApplication() {
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        LoginConfig.appContext = App.getApp();
    }

    @After
    public void dropKeptMessages() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    private static void signIn() {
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

    /** signed in, a push opens the screen its content names over the screen in front */
    @Test
    public void signedInPushesOpenTheScreenTheyName() {
        signIn();
        Activity front = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        push("{\"type\":\"car_coupon_list\"}");
        assertEquals(CouponActivity.class.getName(), shadowOf(front).getNextStartedActivity().getComponent().getClassName());
        push("{\"type\":\"car_vipxiansuo_list\"}");
        Intent clues = shadowOf(front).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), clues.getComponent().getClassName());
        assertEquals(SimpleBackPage.CAR_COLLECT_XIANSUO.getValue(), clues.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        assertEquals(CarCollectSelectFragment.VIP_BUTTON,
                clues.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getString(CarCollectSelectFragment.IS_FROM));
    }

    /** signed out, the app starts from its launcher and the main screen gets the message afterwards */
    @Test
    public void signedOutPushStartsTheAppAndKeepsTheMessage() {
        push("{\"type\":\"car_coupon_list\"}");
        Intent start = shadowOf(App.getApp()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), start.getComponent().getClassName());
        CSTMainPresenter.DrawToggleEvent kept = EventBus.getDefault().getStickyEvent(CSTMainPresenter.DrawToggleEvent.class);
        assertEquals(CSTMainPresenter.TAG_MIPUSH_MESSAGE_EVENT, kept.tag);
        assertEquals("{\"type\":\"car_coupon_list\"}", ((PushMessage) kept.message).getContent());
    }
}
