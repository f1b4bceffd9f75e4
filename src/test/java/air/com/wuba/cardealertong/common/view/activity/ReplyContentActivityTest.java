package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.vo.LeaveMessageDetailVo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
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

/** Replying to a visitor's leave message, in public or not. */
@RunWith(RobolectricTestRunner.class)
public class ReplyContentActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        server.state.put("leavemessage.messages", "[{\"userId\":9,\"leaveTime\":1600000000000,\"content\":\"车还在吗\",\"status\":0}]");
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    /** waits for the answer; the main looper's clock moves on too, as the screen closes a second after it */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
    }

    private static ReplyContentActivity open() {
        LeaveMessageDetailVo detail = new LeaveMessageDetailVo();
        detail.setUserId(9);
        detail.setLeaveTime(1600000000000L);
        detail.setLeaveContent("车还在吗");
        detail.setStatus(0);
        Intent intent = new Intent(App.getApp(), ReplyContentActivity.class).putExtra("title", "回复").putExtra("detail", detail);
        return Robolectric.buildActivity(ReplyContentActivity.class, intent).setup().get();
    }

    @Test
    public void aReplyMadePublicReachesTheVisitorsMessage() throws Exception {
        ReplyContentActivity screen = open();
        ((EditText) screen.findViewById(R.id.leave_message_content_tv)).setText("还在，欢迎看车");
        assertEquals("7", ((TextView) screen.findViewById(R.id.leave_message_length_tv)).getText().toString());

        screen.findViewById(R.id.head_bar_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_positive).performClick();
        assertTrue(ReceivedRequests.at(server, "api.example/comm/leavemessage/reply").isEmpty());
        screen.findViewById(R.id.head_bar_right_button).performClick();
        await(screen::isFinishing);

        AppServer.Request reply = ReceivedRequests.at(server, "api.example/comm/leavemessage/reply").get(0);
        assertEquals("9", reply.params.get("touid"));
        assertEquals("1", reply.params.get("status"));
        assertEquals("0", reply.params.get("oldstatus"));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra(ReplyContentActivity.NEW_STATUS, -1));
        assertEquals("还在，欢迎看车", shadowOf(screen).getResultIntent().getStringExtra(ReplyContentActivity.NEW_REPLY));
        JSONObject message = new org.json.JSONArray(String.valueOf(server.state.get("leavemessage.messages"))).getJSONObject(0);
        assertEquals("还在，欢迎看车", message.getString("replyContent"));
    }

    /** replying "anyway" keeps the reply private */
    @Test
    public void aReplySubmittedAnywayStaysPrivate() throws Exception {
        ReplyContentActivity screen = open();
        ((EditText) screen.findViewById(R.id.leave_message_content_tv)).setText("已售");

        screen.findViewById(R.id.head_bar_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.im_alert_negative).performClick();
        await(screen::isFinishing);

        assertEquals("0", ReceivedRequests.at(server, "api.example/comm/leavemessage/reply").get(0).params.get("status"));
        assertEquals(0, shadowOf(screen).getResultIntent().getIntExtra(ReplyContentActivity.NEW_STATUS, -1));
    }

    /** a stored reply longer than 70 characters: a typed character rolls the text back to its first 70, no endless rollback */
    @Test
    public void anOverLongStoredReplyFallsBackToItsFirst70Characters() {
        LeaveMessageDetailVo detail = new LeaveMessageDetailVo();
        detail.setUserId(9);
        detail.setLeaveTime(1600000000000L);
        detail.setLeaveContent("车还在吗");
        detail.setStatus(0);
        StringBuilder stored = new StringBuilder();
        for (int i = 0; i < 75; i++) {
            stored.append('车');
        }
        detail.setReplyContent(stored.toString());
        Intent intent = new Intent(App.getApp(), ReplyContentActivity.class).putExtra("title", "回复").putExtra("detail", detail);
        ReplyContentActivity screen = Robolectric.buildActivity(ReplyContentActivity.class, intent).setup().get();
        EditText content = screen.findViewById(R.id.leave_message_content_tv);

        // without the mend the rollback sets the same 75 characters again and again: StackOverflowError
        content.getText().append("好");

        assertEquals(stored.substring(0, 70), content.getText().toString());
        assertEquals("70", ((TextView) screen.findViewById(R.id.leave_message_length_tv)).getText().toString());
    }
}
