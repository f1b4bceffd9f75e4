package air.com.wuba.cardealertong.car.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMainInterfaceActivity;
import air.com.wuba.cardealertong.car.proxy.CarSpecialProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.view.activity.SimpleBackActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.AppServer;
import stubs.server.ReceivedRequests;

/** The workbench's car-logistics row: the logistics page asks the dealer to agree to its disclaimer first. */
@RunWith(RobolectricTestRunner.class)
public class CarWuLiuFragmentTest {

    private AppServer server;

    @Before
    public void setUp() {
        server = AppServer.start();
        server.reset();
        server.state.put("car.mianze.text", "物流服务由第三方提供");
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theLogisticsRowShowsTheDisclaimerAndAgreeingIsSaved() throws Exception {
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        new CarSpecialProxy(new Handler(Looper.getMainLooper()), signIn).httpLoginSuccess(null);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        SharedPreferencesUtil.getInstance(signIn).setString("cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
        ActivityController<CarMainInterfaceActivity> controller = Robolectric.buildActivity(CarMainInterfaceActivity.class, main).create();
        CarMainInterfaceActivity screen = controller.get();
        ((TabHost) screen.findViewById(R.id.car_main_interface_tab)).setCurrentTabByTag("workspace");
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        CarWorkSpaceFragment workbench = (CarWorkSpaceFragment) screen.getSupportFragmentManager().findFragmentByTag("workspace");
        workbench.getView().findViewById(R.id.car_workspace_car_wuliu_rl).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), started.getComponent().getClassName());
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, started).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("物流服务由第三方提供", ((TextView) alert.findViewById(R.id.mianze_alert_message)).getText().toString());
        alert.findViewById(R.id.im_alert_positive).performClick();
        await(() -> "1".equals(server.state.get("car.mianze.agreed")));

        assertEquals("1", ReceivedRequests.at(server, "api.example/ershouche/mianze/save").get(0).params.get("operation"));
        assertEquals("1", server.state.get("car.mianze.agreed"));
        assertEquals(false, page.isFinishing());
    }
}
