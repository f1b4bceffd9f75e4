package air.com.wuba.cardealertong.car.android.hybrid.components.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.bean.PhoneVerifyProtocol;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.android.hybrid.HybridManager;
import com.android.hybrid.protocol.ImageVerifyProtocol;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The hybrid page's check dialogs: the SMS check of a post's phone and the picture code. */
@RunWith(RobolectricTestRunner.class)
public class HybridVerifyComponentsTest {

    private AppServer server;
    private FragmentActivity host;
    private final String[] reported = new String[3];

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HybridManager.getInstance().registerComponent((fragment, tag, data, callback, action) -> {
            reported[0] = data;
            reported[1] = callback;
            reported[2] = action;
        });
    }

    /** the phone check sends the SMS code for the post; the typed code goes back to the page */
    @Test
    public void thePhoneCheckSendsTheCodeAndHandsBackTheTypedOne() throws Exception {
        PhoneVerifyProtocol protocol = JSON.parseObject("{\"callback\":\"onVerify\",\"data\":{\"infoId\":\"501\",\"platform\":\"app\"},"
                + "\"elements\":{\"title\":{\"text\":\"验证手机\"},\"content\":{\"text\":\"138****0000\"}}}", PhoneVerifyProtocol.class);
        CSTPhoneVerifyComponet component = CSTPhoneVerifyComponet.newInstance(protocol);
        component.showView(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = component.getDialog();
        assertEquals("验证手机", ((TextView) dialog.findViewById(R.id.verify_phone_title)).getText().toString());

        dialog.findViewById(R.id.verify_code_button).performClick();
        for (int i = 0; i < 200 && server.state.get("home.phonecode.501") == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("app", ReceivedRequests.at(server, "api.example/comm/verifycode/sendphone").get(0).params.get("platform"));
        String code = String.valueOf(server.state.get("home.phonecode.501"));
        ((TextView) dialog.findViewById(R.id.verify_phone_code_text)).setText(code);
        dialog.findViewById(R.id.verify_phone_positive_text).performClick();
        assertEquals("confirm", reported[0]);
        assertEquals("onVerify", reported[1]);
        assertEquals(code, JSON.parseObject(reported[2]).getString("vercode"));
    }

    /** the picture check shows the page's picture; the typed code goes back with the positive button's action */
    @Test
    public void thePictureCheckHandsBackTheTypedCode() {
        ImageVerifyProtocol protocol = JSON.parseObject("{\"callback\":\"onImage\",\"data\":{\"bizId\":\"login\","
                + "\"imageUrl\":\"https://img.example/code.png\"},\"elements\":{\"title\":{\"text\":\"请输入图中字符\"},"
                + "\"button\":{\"firstBtn\":{\"text\":\"取消\",\"click\":\"cancel\"},\"secondBtn\":{\"text\":\"确定\",\"click\":\"submit\"}}}}",
                ImageVerifyProtocol.class);
        ImageVerifyComponent component = ImageVerifyComponent.newInstance(protocol);
        component.showView(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = component.getDialog();
        assertEquals("请输入图中字符", ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        ((TextView) dialog.findViewById(R.id.verify_input)).setText("X7K2");
        dialog.findViewById(R.id.positive).performClick();
        assertEquals("submit", reported[0]);
        assertEquals("onImage", reported[1]);
        assertEquals("X7K2", JSON.parseObject(reported[2]).getString("verifyCode"));

        dialog.findViewById(R.id.negative).performClick();
        assertEquals("cancel", reported[0]);
    }

    /** a button colour in a form the parser can't read (three-digit hex) leaves the button's own colour; the dialog shows */
    @Test
    public void anUnreadableButtonColourKeepsTheDialog() {
        ImageVerifyProtocol protocol = JSON.parseObject("{\"callback\":\"onImage\",\"data\":{\"bizId\":\"login\","
                + "\"imageUrl\":\"https://img.example/code.png\"},\"elements\":{\"title\":{\"text\":\"请输入图中字符\"},"
                + "\"button\":{\"firstBtn\":{\"text\":\"取消\",\"color\":\"#999\"},\"secondBtn\":{\"text\":\"确定\","
                + "\"color\":\"#f55\"}}}}", ImageVerifyProtocol.class);
        ImageVerifyComponent component = ImageVerifyComponent.newInstance(protocol);
        component.showView(host.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = component.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("取消", ((TextView) dialog.findViewById(R.id.negative)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.positive)).getText().toString());
    }
}
