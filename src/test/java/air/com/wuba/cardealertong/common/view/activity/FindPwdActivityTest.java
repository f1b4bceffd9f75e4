package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import stubs.server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {

    private static final String MOBILE = "13800138000";

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("account.users", "{\"" + MOBILE + "\":{\"password\":\"old12345\",\"email\":\"dealer@mail.example\"}}");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** by mobile: a code is sent, the right code opens the reset page, which sets the new password */
    @Test
    public void mobileCodeLeadsToTheNewPassword() throws Exception {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class,
                new Intent(App.getApp(), FindPwdActivity.class).putExtra(FindPwdActivity.FIND_PWD_METHOD, 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(find, R.id.et_mobile_number, MOBILE);
        find.findViewById(R.id.bt_comm_authocode).performClick();
        await(() -> server.state.containsKey("account.code." + MOBILE));
        String code = (String) server.state.get("account.code." + MOBILE);
        assertNotNull(code);

        type(find, R.id.et_comm_auth_code, code);
        find.findViewById(R.id.bt_comm_nextstep).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(find).getNextStartedActivity()) != null);
        assertEquals(ResetPwdActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(MOBILE, next[0].getStringExtra("common_mobile_number"));

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, next[0]).setup().get();
        type(reset, R.id.et_common_new_pwd, "new12345");
        type(reset, R.id.et_comm_confirm_pwd, "new12345");
        reset.findViewById(R.id.bt_conmmon_reset_pwd).performClick();
        await(() -> server.state.get("account.users").toString().contains("new12345"));
        assertEquals("new12345", new JSONObject(server.state.get("account.users").toString())
                .getJSONObject(MOBILE).getString("password"));
        find.finish();
    }

    /** a wrong code opens nothing; a weak or mismatched new password never reaches the server */
    @Test
    public void wrongCodeAndWeakPasswordsAreRefused() throws Exception {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class,
                new Intent(App.getApp(), FindPwdActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        type(find, R.id.et_mobile_number, MOBILE);
        find.findViewById(R.id.bt_comm_authocode).performClick();
        await(() -> server.state.containsKey("account.code." + MOBILE));
        type(find, R.id.et_comm_auth_code, "000000".equals(server.state.get("account.code." + MOBILE)) ? "111111" : "000000");
        find.findViewById(R.id.bt_comm_nextstep).performClick();
        await(() -> server.received.stream().anyMatch(r -> r.path.endsWith("/checkmobilecode")));
        for (int i = 0; i < 20; i++) { // the answer comes back to the fragment
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(find).getNextStartedActivity());

        Intent intent = new Intent(App.getApp(), ResetPwdActivity.class)
                .putExtra("common_mobile_number", MOBILE).putExtra("common_auth_code", "t");
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class, intent).setup().get();
        type(reset, R.id.et_common_new_pwd, "onlyletters");
        type(reset, R.id.et_comm_confirm_pwd, "onlyletters");
        reset.findViewById(R.id.bt_conmmon_reset_pwd).performClick();
        type(reset, R.id.et_common_new_pwd, "new12345");
        type(reset, R.id.et_comm_confirm_pwd, "new54321");
        reset.findViewById(R.id.bt_conmmon_reset_pwd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.received.stream().filter(r -> r.path.endsWith("/resetpassword")).count());
        find.finish();
    }
}
