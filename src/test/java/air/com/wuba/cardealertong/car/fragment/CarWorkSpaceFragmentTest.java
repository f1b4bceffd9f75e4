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
}
