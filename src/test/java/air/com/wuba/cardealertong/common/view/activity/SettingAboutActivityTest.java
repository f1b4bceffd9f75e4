package air.com.wuba.cardealertong.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTAboutUsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {

    /** the about page (as settings' "about us" opens it) shows the installed version and opens the user agreement */
    @Test
    public void showsTheVersionAndOpensTheAgreement() throws Exception {
        SettingAboutActivity activity = Robolectric.buildActivity(CSTAboutUsActivity.class,
                new Intent(App.getApp(), CSTAboutUsActivity.class)).setup().get();
        PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
        assertEquals("V" + info.versionName + " Beta", ((TextView) activity.findViewById(R.id.about_version)).getText().toString());
        assertEquals("版本号:" + info.versionCode, ((TextView) activity.findViewById(R.id.about_version_code)).getText().toString());
        activity.findViewById(R.id.user_agreement).performClick();
        assertEquals(UserAgreementActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
