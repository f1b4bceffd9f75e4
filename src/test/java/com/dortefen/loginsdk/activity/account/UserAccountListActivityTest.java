package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.internal.LoginParamsKey;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.model.LoginSDKBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import stubs.server.AppServer;

/**
 * The account list: the accounts signed in on this device (newest first), each switched to by
 * the passport taking its kept PPU; an account whose PPU the passport refuses leaves the list and
 * a login for it opens, the current user staying signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAccountListActivityTest {

    private AppServer server;
    private Activity host;
    private ActivityController<UserAccountListActivity> controller;
    private final List<String> results = new ArrayList<>();
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onLogin58Finished(boolean success, String msg, LoginSDKBean bean) {
            results.add("login|" + success);
        }

        @Override
        public void onCheckPPUFinished(boolean success, String msg, LoginSDKBean bean) {
            results.add("ppu|" + success);
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().unResigsterCallback();
        LoginClient.register(callback);
        host = Robolectric.buildActivity(Activity.class).setup().get();
        addUser("20001", "dealer01", "13800138001");
        addUser("20002", "dealer02", "13800138002");
        LoginClient.requestLoginWithAccountPassword(host, "dealer01", "secret66");
        waitFor(1);
        LoginClient.requestLoginWithAccountPassword(host, "dealer02", "secret66");
        waitFor(2);
        assertEquals("[login|true, login|true]", results.toString());
        results.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        LoginClient.doLogoutOperate();
        LoginClient.unregister(callback);
    }

    private void addUser(String id, String name, String mobile) {
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("userid", id);
        user.put("username", name);
        user.put("nickname", name);
        user.put("mobile", mobile);
        user.put("password", "secret66");
        users.put(name, user);
        users.put(mobile, user);
    }

    private void waitFor(int count) throws InterruptedException {
        for (int i = 0; i < 250 && results.size() < count; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private UserAccountListActivity open() {
        controller = Robolectric.buildActivity(UserAccountListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserAccountListActivity.class)).setup();
        return controller.get();
    }

    private static String nameAt(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.loginsdk_user_name)).getText().toString();
    }

    private String ppuSentToUserInfo() {
        String cookie = null;
        for (AppServer.Request request : server.received) {
            if (request.path.equals("/user/info")) {
                cookie = request.headers.get("cookie");
            }
        }
        return cookie;
    }

    @Test
    public void listsTheAccountsNewestFirstAndOpensALoginForAnother() {
        UserAccountListActivity screen = open();
        ListView list = screen.findViewById(R.id.useraccount_listview);
        assertEquals(2, list.getAdapter().getCount() - list.getFooterViewsCount());
        assertEquals("dealer02", nameAt(list, 0));
        assertEquals("dealer01", nameAt(list, 1));
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.user_red_point).getVisibility());

        screen.findViewById(R.id.loginsdk_account_view).performClick();
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserAccountFragmentActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(ResultDispatcher.getRequest(login).getParams().getBoolean(LoginParamsKey.IS_NEED_CLEAR_REMEMBER));
    }

    @Test
    public void switchingToAnAccountSignsItInWithItsKeptPPU() throws Exception {
        UserAccountListActivity screen = open();
        ListView list = screen.findViewById(R.id.useraccount_listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(2);

        // the host hears the check, then the switch as a login
        assertEquals("[ppu|true, login|true]", results.toString());
        assertTrue(screen.isFinishing());
        assertEquals("20001", LoginClient.getUserID());
        @SuppressWarnings("unchecked")
        Map<String, String> sessions = (Map<String, String>) server.state.get("passport.sessions");
        assertEquals("20001", sessions.get(ppuSentToUserInfo().replace("PPU=", "")));
    }

    @Test
    public void anAccountThePassportRefusesLeavesTheListAndOpensItsLogin() throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, String> sessions = (Map<String, String>) server.state.get("passport.sessions");
        sessions.values().remove("20001");
        String currentPpu = LoginClient.getPPU("58.com");

        UserAccountListActivity screen = open();
        ListView list = screen.findViewById(R.id.useraccount_listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(1);

        assertEquals("[ppu|false]", results.toString());
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserAccountFragmentActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("dealer01", ResultDispatcher.getRequest(login).getParams().getString(LoginParamsKey.LOGIN_REMEMBER_NAME));
        assertEquals("20002", LoginClient.getUserID());
        assertEquals(currentPpu, LoginClient.getPPU("58.com"));

        controller.destroy();
        controller = null;
        assertEquals("[dealer02]", names(open()).toString());
    }

    @Test
    public void afterALogoutARefusedAccountLeavesNoPPUOfItInPlace() throws Exception {
        LoginClient.doLogoutOperate();
        results.clear();

        UserAccountListActivity screen = open();
        ListView list = screen.findViewById(R.id.useraccount_listview);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        waitFor(1);

        assertEquals("[ppu|false]", results.toString());
        assertEquals("", LoginClient.getPPU("58.com"));
    }

    private static List<String> names(UserAccountListActivity screen) {
        ListView list = screen.findViewById(R.id.useraccount_listview);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            names.add(nameAt(list, i));
        }
        return names;
    }
}
