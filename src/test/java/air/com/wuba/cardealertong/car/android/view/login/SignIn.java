package air.com.wuba.cardealertong.car.android.view.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.common.model.alarm.Alarm;
import air.com.wuba.cardealertong.common.model.bean.user.User;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dortefen.auction.WubaAuction;
import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.activity.account.UserAccountFragmentActivity;
import com.evnero.homemodule.HomeActivity;
import com.solrino.base.AccountManager;
import com.solrino.base.user.UserInfoHelper;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/**
 * A dealer signs in as a user does: a passport account in the server stand-in's state, the main screen opens the
 * sign-in screen, name and password are typed and login tapped; the program's sign-in then starts its modules (the
 * auction module with the dealer's account among them). It returns once this sign-in is done (the passport received
 * it, the dealer has its new session, the program has started ARouter and the auction module with it), else fails.
 * Returns the main screen.
 */
public final class SignIn {
    private static final String LOGIN = "passport.example/login/dologin";
    private static final String AUCTION_LOGIN = "auction-api.example/url/AUCTION_LOGIN";

    private SignIn() {
    }

    @SuppressWarnings("unchecked")
    public static Activity dealer(String userId, String name, String mobile) throws InterruptedException {
        // the alarm of the IM sign-in keeps a receiver of an earlier test's application
        ReflectionHelpers.setField(Alarm.getInstance(), "mAlarmReceiver", null);
        AppServer server = AppServer.start();
        Map<String, Object> dealer = new ConcurrentHashMap<>();
        dealer.put("userid", userId);
        dealer.put("username", name);
        dealer.put("nickname", name);
        dealer.put("mobile", mobile);
        dealer.put("password", "secret");
        ((Map<String, Object>) server.state.computeIfAbsent("passport.users", k -> new ConcurrentHashMap<>()))
                .put(name, dealer);
        // the program remembers the sign-in of an earlier test of the run: the passport has forgotten that session (a
        // new server holds none), so the main screen's check of it fails and it opens the sign-in screen
        server.state.remove("passport.sessions");

        Activity main = Robolectric.buildActivity(CSTMainActivity.class,
                new Intent(App.getApp(), CSTMainActivity.class)).setup().get();
        Intent[] opened = new Intent[1];
        await("the main screen opened no sign-in screen", () -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(UserAccountFragmentActivity.class.getName()));
        Activity screen = Robolectric.buildActivity(UserAccountFragmentActivity.class, opened[0]).setup().get();
        ((EditText) screen.findViewById(R.id.login_username)).setText(name);
        ((EditText) screen.findViewById(R.id.login_password)).setText("secret");
        // an earlier test of the run may have left a signed-in user: only this sign-in's request and session count
        int asked = ReceivedRequests.at(server, LOGIN).size();
        String before = User.getInstance().getPPU();
        screen.findViewById(R.id.login_login_button).performClick();
        await("the passport received no sign-in of " + name, () -> ReceivedRequests.at(server, LOGIN).stream().skip(asked)
                .anyMatch(r -> name.equals(r.params.get("username"))));
        await("the sign-in gave the dealer no new session", () -> User.getInstance().getPPU() != null
                && !User.getInstance().getPPU().equals(before) && userId.equals(sessions(server).get(ppu())));
        // the program's start of its modules: the auction module (and ARouter) for this dealer's PPU
        await("the sign-in did not start the auction module", () -> routerStarted()
                && User.getInstance().getPPU().equals(AccountManager.getInstance().getAccount().getCookie()));
        return main;
    }

    /**
     * Goes on into the auction as the home page's auction banner does (WubaAuction.openAuctionPage) for the dealer
     * {@link #dealer} signed in from {@code main}: the dealer has an auction account bound in the server's data, the
     * program's own auction sign-in (member/getThirdBindInfo, url/AUCTION_LOGIN) keeps the session the auction
     * servers gave. The auction home's start is taken off the started activities. Returns the session id.
     */
    public static String intoAuction(Activity main) throws InterruptedException {
        AppServer server = AppServer.start();
        server.state.put("auction.thirdBind." + sessions(server).get(ppu()), 1);
        int asked = ReceivedRequests.at(server, AUCTION_LOGIN).size();
        WubaAuction.getInstance().openAuctionPage(main);
        Intent[] opened = new Intent[1];
        await("the auction entry opened no auction home", () -> (opened[0] = shadowOf(main).getNextStartedActivity()) != null
                && opened[0].getComponent().getClassName().equals(HomeActivity.class.getName()));
        await("the auction sign-in kept no session", () -> ReceivedRequests.at(server, AUCTION_LOGIN).size() > asked
                && !UserInfoHelper.getInstance(main).getSessionId().isEmpty()
                && UserInfoHelper.getInstance(main).getSessionId().equals(server.state.get("auction.sessionId")));
        return UserInfoHelper.getInstance(main).getSessionId();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> sessions(AppServer server) {
        Object sessions = server.state.get("passport.sessions");
        return sessions == null ? Collections.emptyMap() : (Map<String, String>) sessions;
    }

    private static String ppu() {
        return User.getInstance().getPPU().replace("PPU=", "").replace("\"", "");
    }

    private static boolean routerStarted() {
        try {
            ARouter.getInstance();
            return true;
        } catch (InitException e) {
            return false;
        }
    }

    private static void await(String failure, BooleanSupplier done) throws InterruptedException {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 400 && !ok; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ok = done.getAsBoolean();
        }
        if (!ok) {
            throw new AssertionError(failure);
        }
    }
}
