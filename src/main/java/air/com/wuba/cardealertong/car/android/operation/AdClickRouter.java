package air.com.wuba.cardealertong.car.android.operation;

import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;
import air.com.wuba.cardealertong.car.android.common.FixedWebViewActivity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens the target of a tapped advert or banner: a web address in the web page screen (titled with
 * the activity's name), any other address (the app's own jump scheme) through CSTJMPManager.
 */
public class AdClickRouter {

    public static void open(Bundle bundle, Activity activity) {
        route(bundle, activity);
    }

    public static void route(Bundle bundle, Activity activity) {
        if (bundle == null || activity == null) {
            return;
        }
        String clickUrl = bundle.getString("clickUrl");
        if (TextUtils.isEmpty(clickUrl)) {
            return;
        }
        if (clickUrl.startsWith("http://") || clickUrl.startsWith("https://")) {
            FixedWebViewActivity.startFixedWebView(activity, bundle.getString("activityName"), clickUrl);
        } else {
            CSTJMPManager.executeCommonJump(clickUrl);
        }
    }
}
