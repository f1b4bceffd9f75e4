package air.com.wuba.cardealertong.car.android.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.socket.login.SocketLogin;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.common.login.proxy.SocketServerIpPortGenerator;
import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.http.HttpCacheUtil;
import air.com.wuba.cardealertong.common.view.fragment.ConversationListFragment;

import android.content.Intent;
import android.os.Looper;

import com.belnotec.protocol.ImBase;
import com.belnotec.protocol.User.CUserLoginReq;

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

    private AppServer server;
    private ImServer im;

    @Before
    public void setUp() {
        // an earlier test may have signed in; the generator keeps the seed's addresses in a static list and
        // the seed's answer in the HTTP cache, and the alarm keeps a receiver of an earlier test's application
        if (SocketLogin.getInstance().isLogin()) {
            SocketLogin.getInstance().stopLogin();
        }
        ReflectionHelpers.setStaticField(SocketServerIpPortGenerator.class, "mIPDataList", null);
        HttpCacheUtil.delCache("http://im-seed.example/server/server_new.xml");
        ReflectionHelpers.setField(Alarm.getInstance(), "mAlarmReceiver", null);
        server = AppServer.start();
        server.reset();
        im = ImServer.start();
        im.reset();
        User.getInstance().setPPU("PPU=\"ppu-msg\"");
        User.getInstance().setOnline(false);
    }

    @After
    public void tearDown() {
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
        CSTMainActivity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.messageIcon).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class, opened).setup();
        MessageActivity page = controller.get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ConversationListFragment);

        waitFor(() -> SocketLogin.getInstance().isLogin());
        assertEquals(1, ReceivedRequests.at(server, "im-seed.example/server/server_new.xml").size());
        assertTrue(SocketLogin.getInstance().isLogin());
        assertTrue(User.getInstance().isOnline());
        ImBase.CProtocolClientReq login = im.received.get(0);
        assertEquals("PPU=\"ppu-msg\"", CUserLoginReq.parseFrom(login.getProtocolContent()).getPpu());
    }
}
