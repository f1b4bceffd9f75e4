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
import android.view.View;
import android.widget.EditText;

import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;

/** The two feedback screens: what the dealer writes is left with the leave-words service. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static final String ADVICE = "发布车源时希望能一次选择多张图片上传";

    private AppServer server;

    @Before
    public void setUp() throws InterruptedException {
        server = AppServer.start();
        server.reset();
        SignIn.dealer("7", "dealer7", "13800000007");
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(App.getApp(), screen)).setup().get();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private JSONArray leftWords() throws Exception {
        return new JSONArray(String.valueOf(server.state.getOrDefault("leavewords", "[]")));
    }

    private static void submit(Activity screen) {
        View submit = screen.findViewById(R.id.head_bar_right_button);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
    }

    @Test
    public void feedbackWithAPhoneNumberIsLeft() throws Exception {
        FeedbackActivity screen = open(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.common_feedback_content)).setText(ADVICE);
        ((EditText) screen.findViewById(R.id.common_feedback_phonenumber)).setText("13800001111");
        submit(screen);
        await(() -> server.state.containsKey("leavewords"));

        JSONObject left = leftWords().getJSONObject(0);
        assertTrue(left.getString("txtContent").startsWith(ADVICE));
        assertEquals("13800001111", left.getString("txtPhone"));
    }

    @Test
    public void feedbackWithoutAValidPhoneOrTooShortIsNotSent() throws Exception {
        FeedbackActivity screen = open(FeedbackActivity.class);
        ((EditText) screen.findViewById(R.id.common_feedback_content)).setText(ADVICE);
        ((EditText) screen.findViewById(R.id.common_feedback_phonenumber)).setText("1380000");
        submit(screen);
        ((EditText) screen.findViewById(R.id.common_feedback_content)).setText("太慢了");
        ((EditText) screen.findViewById(R.id.common_feedback_phonenumber)).setText("13800001111");
        submit(screen);
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.received.isEmpty() || server.received.stream().noneMatch(r -> r.path.startsWith("/leavewordsubmit")));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aResponseIsLeftWithTheUserAndTheScreenCloses() throws Exception {
        shadowOf(App.getApp()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        ResponseActivity screen = open(ResponseActivity.class);
        ((EditText) screen.findViewById(R.id.response_text)).setText("太慢了");
        submit(screen);
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(server.state.containsKey("leavewords"));
        assertFalse(screen.isFinishing());

        ((EditText) screen.findViewById(R.id.response_text)).setText(ADVICE);
        submit(screen);
        await(screen::isFinishing);

        JSONObject left = leftWords().getJSONObject(0);
        assertEquals(ADVICE, left.getString("txtContent"));
        assertEquals("7", left.getString("uid"));
        assertTrue(screen.isFinishing());
    }
}
