package air.com.wuba.cardealertong.car.android.view.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.login.SignIn;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.view.activity.FastMsgActivity;
import air.com.wuba.cardealertong.common.view.activity.RemindActivity;

@RunWith(RobolectricTestRunner.class)
public class CSTSettingActivityTest {

    private CSTSettingActivity open() throws InterruptedException {
        SignIn.dealer("42", "dealer42", "13800000042");
        // the sign-in ends with the dealer's IM sign-in (one cut off by the test's end holds back the later ones)
        for (int i = 0; i < 200 && !User.getInstance().isOnline(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the sign-in's own screens are no concern of this test
        while (shadowOf(App.getApp()).getNextStartedActivity() != null) {
        }
        return Robolectric.buildActivity(CSTSettingActivity.class,
                new Intent(App.getApp(), CSTSettingActivity.class)).setup().get();
    }

    private String clickAndNext(CSTSettingActivity activity, int row) {
        activity.findViewById(row).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** each row opens its screen; the notify row marks the signed-in user's new-icon as seen */
    @Test
    public void rowsOpenTheirScreens() throws InterruptedException {
        CSTSettingActivity activity = open();
        assertEquals(FastMsgActivity.class.getName(), clickAndNext(activity, R.id.rl_quick_msg));
        assertEquals(CSTAccountManagerActivity.class.getName(), clickAndNext(activity, R.id.rl_account_manager));
        assertEquals(CSTAboutUsActivity.class.getName(), clickAndNext(activity, R.id.rl_about_us));
        assertEquals(0, SharedPreferencesUtil.getInstance(activity).getInt("NotificationsNewIcon42", 0));
        assertEquals(RemindActivity.class.getName(), clickAndNext(activity, R.id.rl_msg_notify));
        assertEquals(1, SharedPreferencesUtil.getInstance(activity).getInt("NotificationsNewIcon42", 0));
    }

    /** log out asks first; its one item returns to the main screen as logged out */
    @Test
    public void logOutConfirmedReturnsToTheMainScreenLoggedOut() throws InterruptedException {
        CSTSettingActivity activity = open();
        activity.findViewById(R.id.bt_log_out).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        find(sheet.getWindow().getDecorView(), "退出登录").performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(CSTMainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.getBundleExtra(CSTMainActivity.EXTRA_DATA).getBoolean("loginStatus", true));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
