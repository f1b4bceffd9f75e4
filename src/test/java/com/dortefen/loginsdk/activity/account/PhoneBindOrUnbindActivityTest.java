package com.dortefen.loginsdk.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.LoginClient;
import com.dortefen.loginsdk.external.Request;
import com.dortefen.loginsdk.external.SimpleLoginCallback;
import com.dortefen.loginsdk.internal.ResultDispatcher;
import com.dortefen.loginsdk.login.LoginConfig;
import com.dortefen.loginsdk.storage.AccountStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTAccountManagerActivity;
import air.com.wuba.cardealertong.car.android.view.login.LoginManager;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import stubs.server.AppServer;

/**
 * The phone bind screen as PhoneBindOrUnbindActivity.start opens it: it shows the bind page, sends a
 * code to the phone typed, and tells the host's LoginCallback when the user leaves without binding.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindOrUnbindActivityTest {

    private AppServer server;
    private PhoneBindOrUnbindActivity screen;
    private final List<String> results = new ArrayList<>();
    private final SimpleLoginCallback callback = new SimpleLoginCallback() {
        @Override
        public void onBindPhoneFinished(boolean success, String msg) {
            results.add("bind|" + success + "|" + msg);
        }

        @Override
        public void onUnBindPhoneFinished(boolean success, String msg) {
            results.add("unbind|" + success + "|" + msg);
        }
    };

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        LoginConfig.appContext = RuntimeEnvironment.getApplication();
        LoginClient.register(callback);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhoneBindOrUnbindActivity.start(host, "bind");
        Intent started = shadowOf(host).getNextStartedActivity();
        screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class, started).setup().get();
    }

    @After
    public void tearDown() {
        LoginClient.unregister(callback);
    }

    private AppServer.Request codeRequest() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            for (AppServer.Request request : server.received) {
                if (request.path.equals("/login/sendcode")) {
                    shadowOf(Looper.getMainLooper()).idle();
                    return request;
                }
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return null;
    }

    @Test
    public void sendsTheBindCodeToThePhoneTyped() throws Exception {
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.container));
        ((EditText) screen.findViewById(R.id.dynamic_layout)).setText("13800138000");
        ((Button) screen.findViewById(R.id.btn_sms_code)).performClick();
        AppServer.Request sent = codeRequest();
        assertNotNull(sent);
        assertEquals("13800138000", sent.params.get("mobile"));
        assertEquals("15", sent.params.get("codetype"));
        @SuppressWarnings("unchecked")
        Map<String, String> codes = (Map<String, String>) server.state.get("passport.codes");
        assertTrue(codes.containsKey("13800138000"));
    }

    @Test
    public void malformedPhoneIsRefusedAndLeavingReportsTheBindFailed() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBindOrUnbindActivity.class)
                .putExtra("BIND", "bind")
                .putExtra(ResultDispatcher.EXTRA_REQUEST, new Request.Builder().setOperate(3).create());
        screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.dynamic_layout)).setText("1380013800");
        ((Button) screen.findViewById(R.id.btn_sms_code)).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(server.state.get("passport.codes"));

        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("[bind|false|绑定失败]", results.toString());
    }

    /** the app's account manager opens it (operate 3) from its "bind phone" row when no phone is bound */
    @Test
    public void accountManagersBindRowOpensItForOperate3() {
        User.getInstance().setBindPhoneNumber("");
        CSTAccountManagerActivity manager = Robolectric.buildActivity(CSTAccountManagerActivity.class,
                new Intent(App.getApp(), CSTAccountManagerActivity.class)).setup().get();
        manager.findViewById(air.com.wuba.cardealertong.R.id.rl_phone_number).performClick();
        Intent started = shadowOf(manager).getNextStartedActivity();
        assertEquals(PhoneBindOrUnbindActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, ResultDispatcher.getRequest(started).getOperate());

        screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class, started).setup().get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.container));
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[bind|false|绑定失败]", results.toString());
    }

    /** turned while open, the screen still tells the host that leaving it left the phone unbound */
    @Test
    public void afterARotationLeavingStillReportsTheBindFailed() {
        User.getInstance().setBindPhoneNumber("");
        CSTAccountManagerActivity manager = Robolectric.buildActivity(CSTAccountManagerActivity.class,
                new Intent(App.getApp(), CSTAccountManagerActivity.class)).setup().get();
        manager.findViewById(air.com.wuba.cardealertong.R.id.rl_phone_number).performClick();
        screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().recreate().get();
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.container));
        screen.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[bind|false|绑定失败]", results.toString());
    }

    private boolean received(String path) {
        for (AppServer.Request request : server.received) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /** the signed-in dealer binds a phone from the account manager: the passport binds it, the manager shows it */
    @Test
    @SuppressWarnings("unchecked")
    public void bindingFromTheAccountManagerBindsThePhoneToTheSignedInAccount() throws Exception {
        LoginManager.getInstance().unResigsterCallback();
        // the app's start tracks the screens through this Application (an earlier test's one stays in the static)
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> account = new ConcurrentHashMap<>();
        account.put("userid", "20001");
        account.put("username", "dealer01");
        account.put("nickname", "dealer01");
        account.put("password", "secret66");
        users.put("dealer01", account);
        LoginClient.requestLoginWithAccountPassword(screen, "dealer01", "secret66");
        for (int i = 0; i < 250 && AccountStore.getPPU().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        try {
            User.getInstance().setBindPhoneNumber("");
            CSTAccountManagerActivity manager = Robolectric.buildActivity(CSTAccountManagerActivity.class,
                    new Intent(App.getApp(), CSTAccountManagerActivity.class)).setup().get();
            manager.findViewById(air.com.wuba.cardealertong.R.id.rl_phone_number).performClick();
            screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class,
                    shadowOf(manager).getNextStartedActivity()).setup().get();
            ((EditText) screen.findViewById(R.id.dynamic_layout)).setText("13900139000");
            ((Button) screen.findViewById(R.id.btn_sms_code)).performClick();
            assertNotNull(codeRequest());
            String code = ((Map<String, String>) server.state.get("passport.codes")).get("13900139000").split(":")[0];
            ((EditText) screen.findViewById(R.id.edt_sms_code)).setText(code);
            ((Button) screen.findViewById(R.id.btn_bind)).performClick();
            for (int i = 0; i < 250 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(received("/bind/login"));
            assertEquals("13900139000", account.get("mobile"));
            assertTrue(screen.isFinishing());
            assertEquals("[bind|true|绑定成功]", results.toString());
            assertEquals("13900139000", User.getInstance().getBindPhoneNumber());
        } finally {
            LoginClient.doLogoutOperate();
        }
    }

    /** a phone another account holds is refused: the screen stays open with the passport's reason and binds nothing */
    @Test
    @SuppressWarnings("unchecked")
    public void aPhoneAnotherAccountHoldsIsRefused() throws Exception {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>)
                server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>());
        Map<String, Object> holder = new ConcurrentHashMap<>();
        holder.put("userid", "20002");
        holder.put("mobile", "13900139000");
        users.put("13900139000", holder);
        Map<String, Object> unbound = new ConcurrentHashMap<>();
        unbound.put("userid", "20001");
        users.put("dealer01", unbound);
        ((Map<String, String>) server.state.computeIfAbsent("passport.warnkeys", k -> new ConcurrentHashMap<>()))
                .put("warn-1", "20001");
        screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class).setup().get();
        screen.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PhoneBindFragment.newInstance("warn-1")).commitNow();
        ((EditText) screen.findViewById(R.id.dynamic_layout)).setText("13900139000");
        assertEquals("获取验证码", ((Button) screen.findViewById(R.id.btn_sms_code)).getText().toString());
        ((Button) screen.findViewById(R.id.btn_sms_code)).performClick();
        assertNotNull(codeRequest());
        String code = ((Map<String, String>) server.state.get("passport.codes")).get("13900139000").split(":")[0];
        ((EditText) screen.findViewById(R.id.edt_sms_code)).setText(code);
        ((Button) screen.findViewById(R.id.btn_bind)).performClick();
        for (int i = 0; i < 250 && !"该手机号已绑定其他账号".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());
        assertNull(unbound.get("mobile"));
        assertTrue(results.isEmpty());
    }
}
