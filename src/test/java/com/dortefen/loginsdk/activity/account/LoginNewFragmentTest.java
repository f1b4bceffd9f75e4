package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.UserCenter;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * The login screen's password login (LoginNewFragment in the screen LoginClient.launch opens for
 * operate 1): the account and password typed are checked, sent to the passport, and a signed-in
 * account closes the screen; a refused one stays with the passport's reason.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginNewFragmentTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        // the app registers its own login callback at its start; these tests hear the SDK alone
        LoginManager.getInstance().unResigsterCallback();
        // the login screens of earlier tests stay in the program's memory, their presenters listening for a retry;
        // each test starts, as a new process does, with none
        ((Set<?>) ReflectionHelpers.getField(UserCenter.getInstance(), "listeners")).clear();
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userid", "20001");
        user.put("username", "dealer01");
        user.put("nickname", "dealer01");
        user.put("mobile", "13800138000");
        user.put("password", "secret66");
        users.put("dealer01", user);
    }

    @After
    public void tearDown() {
        LoginClient.doLogoutOperate();
    }

    private Activity openLoginScreen() throws InterruptedException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginClient.launch(host, 1);
        Intent started = null;
        for (int i = 0; i < 250 && started == null; i++) {
            started = shadowOf(host).getNextStartedActivity();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return Robolectric.buildActivity(UserAccountFragmentActivity.class, started).setup().get();
    }

    private List<AppServer.Request> logins() {
        return ReceivedRequests.at(server, "passport.example/login/dologin");
    }

    private void typeAndLogin(Activity screen, String name, String password) {
        ((EditText) screen.findViewById(R.id.login_username)).setText(name);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        screen.findViewById(R.id.login_login_button).performClick();
    }

    private void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theRightPasswordSignsInAndClosesTheScreen() throws Exception {
        Activity screen = openLoginScreen();
        typeAndLogin(screen, "dealer01", "secret66");
        waitUntil(screen::isFinishing);

        assertEquals(1, logins().size());
        assertEquals("dealer01", logins().get(0).params.get("username"));
        assertTrue(screen.isFinishing());
        assertTrue(LoginClient.isLogin());
        assertEquals("20001", LoginClient.getUserID());
    }

    @Test
    public void aWrongPasswordStaysWithThePassportsReason() throws Exception {
        Activity screen = openLoginScreen();
        typeAndLogin(screen, "dealer01", "wrong666");
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, logins().size());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertFalse(LoginClient.isLogin());
    }

    @Test
    public void malformedInputIsRefusedOnTheScreen() throws Exception {
        Activity screen = openLoginScreen();
        // under six characters the login button stays off
        ((EditText) screen.findViewById(R.id.login_username)).setText("dealer01");
        ((EditText) screen.findViewById(R.id.login_password)).setText("12345");
        assertFalse(screen.findViewById(R.id.login_login_button).isEnabled());

        // over sixteen: the password rule's reason, nothing sent
        typeAndLogin(screen, "dealer01", "12345678901234567");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.login_check_4), ShadowToast.getTextOfLatestToast());
        // an account name with a character the passport does not take
        typeAndLogin(screen, "deal er'", "secret66");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.login_check_3), ShadowToast.getTextOfLatestToast());
        assertTrue(logins().isEmpty());
    }

    /** the views of the dialog's window, in order */
    private static List<View> views(View view, List<View> found) {
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static View labelled(Dialog dialog, String text) {
        for (View view : views(dialog.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
                return view;
            }
        }
        return null;
    }

    private String imageCode() {
        Object codes = server.state.get("passport.vcodes");
        return codes == null || ((Map<?, ?>) codes).isEmpty() ? "" : String.valueOf(((Map<?, ?>) codes).values().iterator().next());
    }

    /**
     * After two wrong passwords the passport wants the code of an image: the screen shows the image it fetched, a
     * wrong code gets a new image and the reason, the code shown signs in.
     */
    @Test
    public void afterTwoWrongPasswordsTheImageCodeIsAsked() throws Exception {
        Activity screen = openLoginScreen();
        typeAndLogin(screen, "dealer01", "wrong666");
        waitUntil(() -> logins().size() == 1 && ShadowToast.shownToastCount() == 1);
        typeAndLogin(screen, "dealer01", "wrong777");
        waitUntil(() -> logins().size() == 2 && ShadowToast.shownToastCount() == 2);

        typeAndLogin(screen, "dealer01", "secret66");
        waitUntil(() -> imageCode().length() == 4 && ShadowDialog.getLatestDialog() != null
                && ((ImageView) views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(v -> v instanceof ImageView).findFirst().get()).getDrawable() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String first = imageCode();
        List<AppServer.Request> images = ReceivedRequests.at(server, "passport.example/vcode/image");
        assertEquals(1, images.size());

        EditText code = (EditText) views(dialog.getWindow().getDecorView(), new ArrayList<>()).stream()
                .filter(v -> v instanceof EditText).findFirst().get();
        code.setText("0000".equals(first) ? "1111" : "0000");
        labelled(dialog, "确定").performClick();
        waitUntil(() -> ReceivedRequests.at(server, "passport.example/vcode/image").size() == 2
                && labelled(dialog, "验证码填写错误") != null && !imageCode().equals(first));
        assertEquals(View.VISIBLE, labelled(dialog, "验证码填写错误").getVisibility());
        assertEquals(4, logins().size());
        assertFalse(LoginClient.isLogin());

        code.setText(imageCode());
        labelled(dialog, "确定").performClick();
        waitUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals("20001", LoginClient.getUserID());
        assertEquals(5, logins().size());
        assertEquals(images.get(0).params.get("vcodekey"), logins().get(4).params.get("vcodekey"));
    }
}
