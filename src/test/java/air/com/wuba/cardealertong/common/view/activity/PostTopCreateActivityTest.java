package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** Putting a post on top: the offers the server makes for it, chosen and committed from the dealer's balance. */
@RunWith(RobolectricTestRunner.class)
public class PostTopCreateActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("pmc.balance", "20");
        server.state.put("posttop.offer", "{\"rtTop\":[{\"period\":6,\"price\":\"5\"},{\"period\":24,\"price\":\"10\"}],"
                + "\"freeTop\":[{\"posttime\":1600000000000,\"num\":2,\"uihour\":\"8:00\",\"hour\":8}]}");
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** opens the screen as a post's menu does, and waits for the offer and the balance to be handled */
    private PostTopCreateActivity open() throws InterruptedException {
        Intent intent = new Intent(App.getApp(), PostTopCreateActivity.class).putExtra("postId", "501").putExtra("optionType", 1);
        PostTopCreateActivity screen = Robolectric.buildActivity(PostTopCreateActivity.class, intent).setup().get();
        await(() -> screen.findViewById(R.id.common_posttop_create_immediate_money) != null
                && !ReceivedRequests.at(server, "api.example/comm/pmc/balance").isEmpty());
        for (int i = 0; i < 8; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private AppServer.Request committed() {
        return ReceivedRequests.at(server, "web.dealer.example/business/top/topcommit").get(0);
    }

    @Test
    public void anImmediatePlacementIsCommittedOnceTheRulesAreAccepted() throws Exception {
        PostTopCreateActivity screen = open();
        assertEquals("-1", ReceivedRequests.at(server, "web.dealer.example/business/top/getinfo").get(0).params.get("stateId"));
        assertEquals("您设置的置顶总共花费10.0元",
                ((TextView) screen.findViewById(R.id.common_posttop_create_immediate_money)).getText().toString());

        CheckBox rules = screen.findViewById(R.id.read_check);
        rules.setChecked(false);
        assertFalse(screen.findViewById(R.id.common_posttop_create_immediate_sure).isClickable());

        rules.setChecked(true);
        assertTrue(screen.findViewById(R.id.common_posttop_create_immediate_sure).isClickable());
        screen.findViewById(R.id.common_posttop_create_immediate_sure).performClick();
        await(screen::isFinishing);

        assertEquals("501", committed().params.get("infoId"));
        assertEquals("24", committed().params.get("setHour"));
        assertEquals("0", committed().params.get("topType"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("置顶成功", shadowOf(screen).getResultIntent().getStringExtra("showMsg"));
        assertTrue(new JSONObject(String.valueOf(server.state.get("posttop.tops"))).has("501"));
    }

    @Test
    public void aFreePlacementTakesTheOfferedTimeAndNoMoney() throws Exception {
        PostTopCreateActivity screen = open();
        ((TabHost) screen.findViewById(R.id.common_posttop_create_tab)).setCurrentTabByTag("免费置顶");
        await(() -> screen.findViewById(R.id.common_posttop_create_free_sure) != null);
        assertEquals("8小时（2次）", ((TextView) screen.findViewById(R.id.common_posttop_create_free_time)).getText().toString());

        screen.findViewById(R.id.common_posttop_create_free_sure).performClick();
        await(screen::isFinishing);

        assertEquals("8", committed().params.get("setHour"));
        assertEquals("1600000000000", committed().params.get("startTime"));
        assertEquals("0", committed().params.get("couponAmount"));
        assertFalse(committed().params.containsKey("couponPasswords"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
