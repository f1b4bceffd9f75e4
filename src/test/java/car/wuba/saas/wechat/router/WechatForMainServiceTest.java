package car.wuba.saas.wechat.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.router.Router;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.wechat.db.ChatFastReply;
import car.wuba.saas.wechat.db.ChatFastReplyDao;
import car.wuba.saas.wechat.db.IMUserDaoMgr;
import car.wuba.saas.wechat.wxcore.NotificationFactory;

import com.common.gmacs.core.ClientManager;
import com.common.gmacs.core.Gmacs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubs.server.AppServer;

/**
 * The main app opens the signed-in user's message database through the wechat module's router
 * service when the user signs in; the user's quick replies are seeded into it once. The chat notices
 * the module posts go when the app clears them (exit, sign-out).
 */
@RunWith(RobolectricTestRunner.class)
public class WechatForMainServiceTest {

    @After
    public void tearDown() {
        // the signed-in dealer stays in the program's memory; the next test of the run starts, as a new process
        // does, with none
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
    }

    private static RouterResult initDaoManager() {
        return Router.get().route("CarRouter://wechatProvider/wechatForMain", "initDaoManager", "")
                .toBlocking().first();
    }

    /** the sign-in's set-up opens it (SystemInitialiser after login), again at the next sign-in */
    @Test
    public void theSignInOpensTheUsersDatabaseWithItsQuickRepliesOnce() throws InterruptedException {
        AppServer.start().reset();
        SignIn.dealer("7001", "dealer7001", "13800007001");
        SignIn.dealer("7001", "dealer7001", "13800007001");

        ChatFastReplyDao dao = IMUserDaoMgr.getInstance().getmChatFastReplyDao();
        List<ChatFastReply> normal = dao.queryBuilder().where(ChatFastReplyDao.Properties.Type.eq("normal"))
                .orderAsc(ChatFastReplyDao.Properties.Id).list();
        assertEquals(3, normal.size());
        assertEquals("您好，车还在，欢迎随时到店看车。", normal.get(0).getContent());
        assertEquals(3, dao.queryBuilder().where(ChatFastReplyDao.Properties.Type.eq("job")).count());
    }

    @Test
    public void initDaoManagerWithoutASignedInUserFails() {
        User.getInstance().setUid(0);

        RouterResult result = initDaoManager();

        assertEquals(4, result.getCode());
    }

    /** the app's clear (CSTMainActivity's exit and sign-out) removes the chat notices */
    @Test
    public void theAppsClearRemovesTheChatNotices() {
        FragmentActivity current = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationFactory.getInstance().showAnyActivityNotification(new Intent(current, FragmentActivity.class),
                "张先生", "这车还在吗", NotificationFactory.NOTIFICATION_ID_WECHAT);
        assertEquals(1, shadowOf(manager).size());

        air.com.wuba.cardealertong.car.android.router.RouterJumpHelper.removeAllNotifications();

        assertEquals(0, shadowOf(manager).size());
    }

    /**
     * the sign-in's IM login (LoginUserVipInfoOpt's autoLogin): the IM client has no core here, so
     * it refuses and the action answers its error; with no signed-in user nothing is tried
     */
    @Test
    public void theImSignInAnswersWhatTheImClientSays() throws InterruptedException {
        ClientManager.getInstance().init(RuntimeEnvironment.getApplication(), "android", "5.0", "car-dealer", false, 100);
        AppServer.start().reset();
        SignIn.dealer("7002", "dealer7002", "13800007002");

        RouterResult result = Router.get().route("CarRouter://wechatProvider/wechatForMain", "autoLogin", "")
                .toBlocking().first();

        assertEquals(4, result.getCode());
        assertEquals(Gmacs.Error.ERROR_INVALID_PARAM.getErrorMessage(), result.getErrMsg());

        User.getInstance().setUid(0);
        RouterResult anonymous = Router.get().route("CarRouter://wechatProvider/wechatForMain", "autoLogin", "")
                .toBlocking().first();
        assertEquals(4, anonymous.getCode());
        assertEquals("未登录", anonymous.getErrMsg());
    }
}
