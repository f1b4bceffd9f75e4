package air.com.wuba.cardealertong.car.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarMainInterfaceActivity;
import air.com.wuba.cardealertong.car.activity.CarManagementActivity;
import air.com.wuba.cardealertong.car.proxy.CarSpecialProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import static org.junit.Assert.assertTrue;
import android.widget.TextView;
import com.dortefen.bangbang.uicomponents.IMCustomScrollView;
import org.robolectric.util.ReflectionHelpers;
import stubs.server.AppServer;

/** The workbench of the car dealer's main screen: its car-management row opens the car management screen. */
@RunWith(RobolectricTestRunner.class)
public class CarWorkSpaceFragmentTest {

    @Test
    public void theCarManagementRowOpensTheCarManagementScreen() {
        // The sign-in's special proxy opens the dealer's main screen over the sign-in screen once the user's state is in.
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        new CarSpecialProxy(new Handler(Looper.getMainLooper()), signIn).httpLoginSuccess(null);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        assertEquals(CarMainInterfaceActivity.class.getName(), main.getComponent().getClassName());

        // The clue tab's first-visit badge was shown before (Robolectric's TabHost holds no tab views to badge).
        SharedPreferencesUtil.getInstance(signIn).setString("cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
        ActivityController<CarMainInterfaceActivity> controller = Robolectric.buildActivity(CarMainInterfaceActivity.class, main).create();
        CarMainInterfaceActivity screen = controller.get();
        // Robolectric's TabHost calls the tab listener on a change of tab only, not on the first addTab as Android does.
        ((TabHost) screen.findViewById(R.id.car_main_interface_tab)).setCurrentTabByTag("workspace");
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        CarWorkSpaceFragment workbench = (CarWorkSpaceFragment) screen.getSupportFragmentManager().findFragmentByTag("workspace");
        workbench.getView().findViewById(R.id.car_workspace_car_management_rl).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarManagementActivity.class.getName(), started.getComponent().getClassName());
    }

    /** a pull-down on the workbench counts yesterday's visits up again and ends on the count itself */
    @Test
    public void thePullDownCountsUpToYesterdaysVisits() throws InterruptedException {
        AppServer.start().reset();
        AppServer.start().state.put("workbench.visits", "[{\"count\":20},{\"count\":5}]");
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
        TextView visits = workbench.getView().findViewById(R.id.car_workspace_yesterday_visit_text);
        for (int i = 0; i < 200 && !"25".equals(visits.getText().toString()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("25", visits.getText().toString());

        // the pull-down replays the count from 16 at 200 ms a step
        IMCustomScrollView scroll = workbench.getView().findViewById(R.id.custom_scroll_view);
        ((IMCustomScrollView.OnDownPullListener) ReflectionHelpers.getField(scroll, "listener")).onDownPull();
        boolean counted = false;
        for (int i = 0; i < 160; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            counted |= "16".equals(visits.getText().toString());
        }
        assertTrue("the count-up ran", counted);
        assertEquals("25", visits.getText().toString());
    }
}
