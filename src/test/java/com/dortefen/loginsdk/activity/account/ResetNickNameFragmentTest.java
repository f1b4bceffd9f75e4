package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.storage.AccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AppServer;

/**
 * The nickname page of the signed-in account: a valid name is saved at the passport and the page
 * closes with RESULT_OK; names the rules refuse show why and send nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ResetNickNameFragmentTest {

    private AppServer server;
    private Map<String, Object> user;
    private FragmentActivity screen;

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        // the app registers its own login callback at its start; these tests hear the SDK alone
        LoginManager.getInstance().unResigsterCallback();
        user = addAccount();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.requestLoginWithAccountPassword(host, "dealer01", "secret66");
        for (int i = 0; i < 250 && AccountStore.getPPU().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new ResetNickNameFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        LoginClient.doLogoutOperate();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> addAccount() {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("userid", "20001");
        account.put("username", "dealer01");
        account.put("nickname", "dealer01");
        account.put("mobile", "13800138000");
        account.put("password", "secret66");
        users.put("dealer01", account);
        users.put("13800138000", account);
        return account;
    }

    private void save(String name) {
        ((EditText) screen.findViewById(R.id.nickname_edit_text)).setText(name);
        ((Button) screen.findViewById(R.id.title_right_txt_btn)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean updateReceived() {
        for (AppServer.Request request : server.received) {
            if (request.path.equals("/user/update")) {
                return true;
            }
        }
        return false;
    }

    private String shownError() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        String message = ((TextView) root.getChildAt(1)).getText().toString();
        dialog.dismiss();
        return message;
    }

    @Test
    public void validNameIsSavedAtThePassport() throws Exception {
        assertEquals("dealer01", ((EditText) screen.findViewById(R.id.nickname_edit_text)).getText().toString());
        save("  车商_小王 ");
        for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(updateReceived());
        assertEquals("车商_小王", user.get("nickname"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void refusedNamesShowWhyAndSendNothing() {
        save("   ");
        assertEquals("昵称不能为空，请重新填写", shownError());
        save("车商 小王");
        assertEquals("昵称不能包含空格", shownError());
        save("dealer#01");
        assertEquals("昵称不能包含特殊字符", shownError());

        assertFalse(updateReceived());
        assertFalse(screen.isFinishing());
    }
}
