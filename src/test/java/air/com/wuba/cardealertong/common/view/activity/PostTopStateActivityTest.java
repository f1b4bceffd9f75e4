package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** A post's top placement: what the server holds for it, and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class PostTopStateActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("posttop.tops", "{\"501\":{\"toptype\":1,\"startTime\":1600000000000,\"endTime\":1600086400000,"
                + "\"cateDesc\":\"二手车置顶\",\"cancelMsg\":\"确定取消置顶吗？\"}}");
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static PostTopStateActivity open(String postId) {
        Intent intent = new Intent(App.getApp(), PostTopStateActivity.class)
                .putExtra("stateId", 0).putExtra("postId", postId).putExtra("postTitle", "Audi A4");
        return Robolectric.buildActivity(PostTopStateActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePlacementAndCancelsIt() throws Exception {
        PostTopStateActivity screen = open("501");
        await(() -> screen.findViewById(R.id.common_posttop_state_immediate_cate) != null);

        assertEquals("501", ReceivedRequests.at(server, "web.dealer.example/business/top/getinfo").get(0).params.get("infoid"));
        assertEquals("Audi A4", ((TextView) screen.findViewById(R.id.common_posttop_state_immediate_posttitle)).getText().toString());
        assertEquals("二手车置顶", ((TextView) screen.findViewById(R.id.common_posttop_state_immediate_cate)).getText().toString());

        screen.findViewById(R.id.common_posttop_state_immediate_delete).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.im_alert_positive).performClick();
        await(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("取消置顶成功", shadowOf(screen).getResultIntent().getStringExtra("showMsg"));
        assertFalse(new JSONObject(String.valueOf(server.state.get("posttop.tops"))).has("501"));
    }

    /** a post with no placement: the screen ends, handing the server's message back */
    @Test
    public void aPostWithoutPlacementEndsWithTheServersMessage() throws Exception {
        PostTopStateActivity screen = open("502");
        await(screen::isFinishing);

        assertEquals(0, shadowOf(screen).getResultCode());
        assertEquals("该帖子未置顶", shadowOf(screen).getResultIntent().getStringExtra("errorMsg"));
    }
}
