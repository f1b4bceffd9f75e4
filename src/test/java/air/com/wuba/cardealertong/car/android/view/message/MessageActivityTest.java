package air.com.wuba.cardealertong.car.android.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.login.proxy.SocketServerIpPortGenerator;
import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.http.HttpCacheUtil;
import air.com.wuba.cardealertong.common.view.fragment.ConversationListFragment;

import android.content.Intent;
import android.os.Looper;

import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.User.CUserLoginReq;
import com.dortefen.loginsdk.external.LoginClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ImServer;
import stubs.server.ReceivedRequests;

/**
 * The message page the home page's message button opens: it shows the conversation list and signs the dealer in
 * to the IM server, whose address it asks the IM seed for.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private static final String SEED = "im-seed.example/server/server_new.xml";

    private AppServer server;
    private ImServer im;
    private int seedAsked;
    private CSTMainActivity main;

    @Before
    public void setUp() throws InterruptedException {
        // an earlier test may have left the dealer connected to the IM server
        SocketLogin.getInstance().stopLogin();
        server = AppServer.start();
        server.reset();
        im = ImServer.start();
        im.reset();
        main = (CSTMainActivity) SignIn.dealer("7", "dealer7", "13800000007");
        // the sign-in signs the dealer in to the IM server too; his connection is taken down, so he is offline when
        // the page opens. The generator keeps the seed's addresses in a static list and the seed's answer in the
        // HTTP cache, and the alarm keeps a receiver of an earlier application
        waitFor(() -> im.users.containsKey("dealer7") && User.getInstance().isOnline());
        SocketLogin.getInstance().stopLogin();
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(SocketServerIpPortGenerator.class, "mIPDataList", null);
        HttpCacheUtil.delCache("https://" + SEED);
        ReflectionHelpers.setField(Alarm.getInstance(), "mAlarmReceiver", null);
        im.reset();
        seedAsked = ReceivedRequests.at(server, SEED).size();
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        LoginManager.getInstance().unResigsterCallback();
        LoginClient.doLogoutOperate();
        SocketLogin.getInstance().stopLogin();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theMessageButtonOpensThePageWhichSignsInToTheImServer() throws Exception {
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.messageIcon).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, opened).setup();
        MessageActivity page = controller.get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ConversationListFragment);

        waitFor(() -> SocketLogin.getInstance().isLogin());
        assertEquals(seedAsked + 1, ReceivedRequests.at(server, SEED).size());
        assertTrue(SocketLogin.getInstance().isLogin());
        assertTrue(User.getInstance().isOnline());
        ImBase.CProtocolClientReq login = im.received.get(0);
        assertEquals(User.getInstance().getPPU(), CUserLoginReq.parseFrom(login.getProtocolContent()).getPpu());
    }
}
