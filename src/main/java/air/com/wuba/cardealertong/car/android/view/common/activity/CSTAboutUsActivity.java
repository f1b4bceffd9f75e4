package air.com.wuba.cardealertong.car.android.view.common.activity;

import air.com.wuba.cardealertong.common.view.activity.SettingAboutActivity;

import android.content.Context;
import android.content.Intent;

/**
 * @Desc 我的->设置->关于我们: the about screen (version, user agreement) of SettingAboutActivity
 */
public class CSTAboutUsActivity extends SettingAboutActivity {

    public static void goAboutUsActivity(Context context) {
        Intent intent = new Intent(context, CSTAboutUsActivity.class);
        context.startActivity(intent);
    }
}
