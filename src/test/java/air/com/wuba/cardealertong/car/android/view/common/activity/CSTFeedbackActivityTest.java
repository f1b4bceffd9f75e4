package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class CSTFeedbackActivityTest {

    private AppServer server;
    private CSTFeedbackActivity activity;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        activity = Robolectric.buildActivity(CSTFeedbackActivity.class,
                new Intent(App.getApp(), CSTFeedbackActivity.class)).setup().get();
    }

    private void submit(String phone, String content) {
        ((EditText) activity.findViewById(R.id.et_feedback_phone_number)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_feedback_content)).setText(content);
        activity.findViewById(R.id.header_right_text).performClick();
    }

    /** a valid phone and a long enough text are filed on the server */
    @Test
    public void feedbackIsFiled() throws Exception {
        submit("13800138000", "发布车源时图片上传很慢，希望能改进一下");
        for (int i = 0; i < 200 && server.state.get("feedback") == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONArray filed = new JSONArray(String.valueOf(server.state.get("feedback")));
        assertEquals("13800138000", filed.getJSONObject(0).getString("txtPhone"));
        assertEquals("发布车源时图片上传很慢，希望能改进一下", filed.getJSONObject(0).getString("txtContent"));
    }

    /** a bad phone number or a text under 15 characters sends nothing and puts the cursor where the fault is */
    @Test
    public void badInputSendsNothing() throws Exception {
        submit("12345", "发布车源时图片上传很慢，希望能改进一下");
        assertTrue(activity.findViewById(R.id.et_feedback_phone_number).isFocused());
        submit("13800138000", "太慢了");
        assertTrue(activity.findViewById(R.id.et_feedback_content).isFocused());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(server.received.stream().noneMatch(r -> r.path.endsWith("/feedback/submit")));
    }
}
