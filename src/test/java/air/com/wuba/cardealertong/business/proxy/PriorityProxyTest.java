package air.com.wuba.cardealertong.business.proxy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.business.model.vo.UploadPriorityVO;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;

import android.os.Handler;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class PriorityProxyTest {

    private AppServer server;
    private final List<ProxyEntity> answers = new ArrayList<>();
    private PriorityProxy proxy;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            answers.add((ProxyEntity) msg.obj);
            return true;
        });
        proxy = new PriorityProxy(handler, App.getApp());
    }

    private ProxyEntity await() throws InterruptedException {
        int seen = answers.size();
        for (int i = 0; i < 200 && answers.size() == seen; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answers.get(seen);
    }

    private void offer(String balance) {
        server.state.put("priority.balance", balance);
        server.state.put("priority.days", "[{\"k\":\"7\",\"v\":\"7 days\"}]");
        server.state.put("priority.prices", "[{\"i\":\"p7\",\"k\":\"7\",\"m\":\"30\",\"v\":\"30 / 7 days\"}]");
    }

    /** the priority screen loads the offer, buys it for the post from the balance, and the post then counts as shown first */
    @Test
    public void aPriorityIsBoughtForThePostFromTheBalance() throws Exception {
        offer("50");

        proxy.loadPriorityInitData(42);
        ProxyEntity loaded = await();
        assertEquals(PriorityProxy.GET_PRIORITY_INIT_DATA_ACTION, loaded.getAction());
        assertEquals(0, loaded.getErrorCode());
        assertEquals("p7", proxy.pricesfordayShowList.get(0).getValue());
        assertEquals("7 days", proxy.dayList.get(0).getName());
        assertEquals("50", proxy.balance);

        UploadPriorityVO vo = new UploadPriorityVO();
        vo.priceId = "p7";
        vo.promotionDays = "7";
        proxy.uploadPriority(vo);
        ProxyEntity bought = await();
        assertEquals(PriorityProxy.UPLOAD_PRIORITY_DATA_ACTION, bought.getAction());
        assertEquals(0, bought.getErrorCode());
        assertEquals("42", server.received.get(1).params.get("infoId"));
        assertEquals("20.0", server.state.get("priority.balance"));

        proxy.loadPriorityInitData(42);
        await();
        assertEquals(1, proxy.getPushing());
    }

    /** a balance that does not cover the price is refused with the server's message */
    @Test
    public void aBalanceTooLowIsRefused() throws Exception {
        offer("10");
        proxy.loadPriorityInitData(7);
        await();

        UploadPriorityVO vo = new UploadPriorityVO();
        vo.priceId = "p7";
        vo.promotionDays = "7";
        proxy.uploadPriority(vo);
        ProxyEntity refused = await();
        assertEquals(800001, refused.getErrorCode());
        assertEquals("balance too low", refused.getData());
        assertEquals("10", server.state.get("priority.balance"));
    }

    /** a service type above 2 stops the load and hands on the server's message as an error */
    @Test
    public void aServiceTypeAboveTwoIsAnError() throws Exception {
        offer("50");
        server.state.put("priority.type", "3");
        server.state.put("priority.msg", "not for this post");

        proxy.loadPriorityInitData(42);
        ProxyEntity answer = await();
        assertEquals(800001, answer.getErrorCode());
        assertEquals("not for this post", answer.getData());
        assertEquals(null, proxy.pricesfordayShowList);
    }
}
