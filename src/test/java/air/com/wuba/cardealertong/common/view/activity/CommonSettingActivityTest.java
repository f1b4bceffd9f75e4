package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.login.special.SpecialProxy;
import air.com.wuba.cardealertong.common.model.bean.common.SettingEntity;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen's "设置" row opens the general settings; their rows open the reminder and about screens. */
@RunWith(RobolectricTestRunner.class)
public class CommonSettingActivityTest {

    private static int rowOf(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof SettingEntity && title.equals(((SettingEntity) item).getLeftTitle())) {
                return i;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void theSettingRowOpensTheSettingsWhoseRowsOpenTheirScreens() throws InterruptedException {
        SignIn.dealer("4209", "dealer4209", "13800004209");
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        Activity signIn = Robolectric.buildActivity(Activity.class).setup().get();
        new SpecialProxy(new Handler(Looper.getMainLooper()), signIn).httpLoginSuccess(null);
        Intent main = shadowOf(signIn).getNextStartedActivity();
        assertEquals(MainInterfaceActivity.class.getName(), main.getComponent().getClassName());

        ActivityController<MainInterfaceActivity> controller = Robolectric.buildActivity(MainInterfaceActivity.class, main).create();
        MainInterfaceActivity mainScreen = controller.get();
        // any change of tab puts the four tab fragments in place (Robolectric's TabHost calls the listener on a
        // change only, and holds no tab views for the "setting" tab's red dot)
        ((TabHost) mainScreen.findViewById(R.id.main_interface_tab)).setCurrentTabByTag("customer");
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment me = mainScreen.getSupportFragmentManager().findFragmentByTag("setting");
        // a car dealer with no company name: his login name stands in the name line
        assertEquals(mainScreen.getString(R.string.login_username) + "dealer4209",
                ((TextView) me.getView().findViewById(R.id.setting_user_name)).getText().toString());
        ListView meRows = me.getView().findViewById(R.id.common_setting_list);
        shadowOf(meRows).performItemClick(rowOf(meRows, "设置"));
        Intent opened = shadowOf(mainScreen).getNextStartedActivity();
        assertEquals(CommonSettingActivity.class.getName(), opened.getComponent().getClassName());

        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class, opened).setup().get();
        ListView rows = settings.findViewById(R.id.mCommSettingLV);
        shadowOf(rows).performItemClick(rowOf(rows, "消息提醒"));
        assertEquals(RemindActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, SharedPreferencesUtil.getInstance(settings).getInt("NotificationsNewIcon4209", 0));

        shadowOf(rows).performItemClick(rowOf(rows, "关于我们"));
        assertEquals(SettingAboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
