package car.wuba.saas.publish.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTAccountManagerActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTSettingActivity;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;

import com.dortefen.loginsdk.activity.account.PhoneBindOrUnbindActivity;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.publish.R;
import stubs.server.AppServer;

/** A dealer signed in through the sign-in screen, who binds a phone as the program offers it, and the publish menu. */
final class BoundDealer {

    private BoundDealer() {
    }

    /** a dealer with no phone bound to the account signs in */
    static void signIn() throws InterruptedException {
        // the app's start tracks the screens through this test's Application (an earlier test's one stays in the static)
        ReflectionHelpers.setStaticField(ActivityLifecycler.class, "lifecycler", null);
        ActivityLifecycler.getInstance();
        Activity main = SignIn.dealer("10072", "dealer10072", "");
        // the sign-in's own screens are no concern of these tests
        while (shadowOf(main).getNextStartedActivity() != null) {
        }
    }

    /** the dealer signs in and binds {@code phone}: 设置 → 账号管理 → 绑定手机号, the code sent typed */
    @SuppressWarnings("unchecked")
    static void signInAndBind(AppServer server, String phone) throws InterruptedException {
        signIn();
        Activity settings = Robolectric.buildActivity(CSTSettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CSTSettingActivity.class)).setup().get();
        Activity manager = Robolectric.buildActivity(CSTAccountManagerActivity.class,
                startedBy(settings, () -> settings.findViewById(R.id.rl_account_manager).performClick())).setup().get();
        Activity screen = Robolectric.buildActivity(PhoneBindOrUnbindActivity.class,
                startedBy(manager, () -> manager.findViewById(R.id.rl_phone_number).performClick())).setup().get();
        ((TextView) screen.findViewById(R.id.dynamic_layout)).setText(phone);
        screen.findViewById(R.id.btn_sms_code).performClick();
        await(() -> server.state.get("passport.codes") != null
                && ((Map<String, String>) server.state.get("passport.codes")).containsKey(phone));
        ((TextView) screen.findViewById(R.id.edt_sms_code))
                .setText(((Map<String, String>) server.state.get("passport.codes")).get(phone).split(":")[0]);
        screen.findViewById(R.id.btn_bind).performClick();
        await(screen::isFinishing);
    }

    /** the signed-in dealer stays in the program's memory; the next test starts, as a new process does, with none */
    static void signOut() {
        ReflectionHelpers.setStaticField(air.com.wuba.cardealertong.common.model.bean.user.User.class, "intsance", null);
        ReflectionHelpers.setStaticField(User.class, "intsance", null);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** what {@code screen} starts on {@code tap}; the program's earlier starts (after its sign-in) are no concern here */
    static Intent startedBy(Activity screen, Runnable tap) {
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        tap.run();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * the home banner's link opens the publish menu, the server offering the one category {@code cateId}; its item is
     * tapped: what it starts (null for nothing)
     */
    static Intent fromTheMenu(AppServer server, int cateId, String name) throws InterruptedException {
        server.state.put("publish.categories", "[{\"cateId\":" + cateId + ",\"remark\":\"" + name + "\"}]");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CSTJMPManager.executeCommonJump("wubacst://jumppage/openPublishDialog");
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = menu.getContentView().findViewById(R.id.gridview);
        await(() -> grid.getAdapter().getCount() == 1);
        return startedBy(home, () -> grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0));
    }
}
