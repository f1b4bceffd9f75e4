package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.AppServer;

/** Registering a new dealer account: a texted code, a password sent RSA-sealed, the account filed. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private AppServer server;
    private ActivityController<RegisterActivity> controller;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        RegisterActivity.publicKey = "";
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private RegisterActivity open() throws InterruptedException {
        controller = Robolectric.buildActivity(RegisterActivity.class, new Intent(App.getApp(), RegisterActivity.class)).setup();
        RegisterActivity screen = controller.get();
        await(() -> !RegisterActivity.publicKey.isEmpty());
        return screen;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(RegisterActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String authCodeLabel(RegisterActivity screen) {
        return ((TextView) screen.findViewById(R.id.mAuthCodeTV)).getText().toString();
    }

    private boolean asked(String path) {
        return server.received.stream().anyMatch(r -> r.path.endsWith(path));
    }

    private JSONObject accounts() throws Exception {
        return new JSONObject(String.valueOf(server.state.getOrDefault("account.users", "{}")));
    }

    @Test
    public void aNewDealerRegistersWithTheTextedCode() throws Exception {
        RegisterActivity screen = open();
        type(screen, R.id.mRegisterMobileET, "13800001111");
        screen.findViewById(R.id.mAuthCodeTV).performClick();
        await(() -> authCodeLabel(screen).contains("秒以后重新获取"));

        assertTrue(authCodeLabel(screen).contains("秒以后重新获取"));
        assertFalse(screen.findViewById(R.id.mAuthCodeTV).isClickable());
        String code = (String) server.state.get("register.code.13800001111");

        type(screen, R.id.mAuthocodeET, code);
        type(screen, R.id.mRegisterPwdET, "secret-42");
        screen.findViewById(R.id.mRegisterBT).performClick();
        await(() -> asked("/comm/register") && server.state.get("register.code.13800001111") == null);

        assertEquals("secret-42", accounts().getJSONObject("13800001111").getString("password"));
    }

    @Test
    public void badInputAWrongCodeOrAKnownMobileRegistersNobody() throws Exception {
        server.state.put("account.users", "{\"13900002222\":{\"password\":\"old\"}}");
        RegisterActivity screen = open();

        // a number that is no mobile is refused on the phone: nothing is sent
        type(screen, R.id.mRegisterMobileET, "12345");
        type(screen, R.id.mAuthocodeET, "123456");
        type(screen, R.id.mRegisterPwdET, "secret");
        screen.findViewById(R.id.mRegisterBT).performClick();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(asked("/comm/register"));

        // a mobile already registered gets no code, and the countdown does not start
        type(screen, R.id.mRegisterMobileET, "13900002222");
        screen.findViewById(R.id.mAuthCodeTV).performClick();
        await(() -> asked("/appmobileauthcode/getcode"));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.comm_get_authcode), authCodeLabel(screen));
        assertNull(server.state.get("register.code.13900002222"));

        // a wrong code files no account
        type(screen, R.id.mRegisterMobileET, "13700003333");
        screen.findViewById(R.id.mAuthCodeTV).performClick();
        await(() -> server.state.get("register.code.13700003333") != null);
        String code = (String) server.state.get("register.code.13700003333");
        type(screen, R.id.mAuthocodeET, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.mRegisterBT).performClick();
        await(() -> asked("/comm/register"));
        Thread.sleep(100);
        assertFalse(accounts().has("13700003333"));
        assertEquals("old", accounts().getJSONObject("13900002222").getString("password"));
    }
}
