/*
 * Wraps the certification SDK and the device id SDK behind one lazily created instance. init sets
 * both up with the fixed PID, APP_ID and the current user's uid. The startCertify overloads
 * forward an activity or fragment launch to CertifyApp.
 */
package car.wuba.saas.olpost.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;

import com.dortefen.certify.CertifyApp;
import com.dortefen.certify.CertifyItem;
import com.dortefen.xxzl.deviceid.DeviceIdSDK;

/**
 * CertifyManager,各类认证
 *
 */

public class CertifyManager {

    private CertifyManager() {
    }

    public static CertifyManager getInstance() {
        return CertifyManagerHolder.instance;
    }

    /**
     * Loading this holder class creates the instance once, on the first getInstance call.
     */
    private static class CertifyManagerHolder {
        public static CertifyManager instance = new CertifyManager();
    }

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String PID = "37";

    private static final String CERTIFY_URL = "https://auth.example/authcenter/update";
    private static final String CERTIFY_URL_TEST = "https://auth.example/authcenter/update";

    public void init() {
        CertifyApp.getInstance().init(PID);
        DeviceIdSDK.init(BaseApp.getInstance(), APP_ID, String.valueOf(User.getInstance().getUid()));
    }

    /**
     * Reads uid and PPU at call time, so the credentials passed belong to whoever is logged in
     * when certification starts; the context argument is not used.
     */
    private void config(Context context) {
        CertifyApp.getInstance().config(APP_ID, String.valueOf(User.getInstance().getUid()), User.getInstance().getPPU());
    }


    /**
     * Only this overload calls config before launching; the other three go straight to CertifyApp.
     */
    public void startCertify(Activity activity, CertifyItem certifyItem, Bundle params) {
        config(activity);
        CertifyApp.startCertify(activity, certifyItem, params);
    }


    public void startCertify(Fragment fragment, CertifyItem certifyItem, Bundle params) {
        CertifyApp.startCertify(fragment, certifyItem, params);
    }

    public void startCertify(Activity activity, String type, Bundle params) {
        CertifyApp.startCertify(activity, type, CERTIFY_URL, params);
    }

    public void startCertify(Fragment fragment, String type, Bundle params) {
        CertifyApp.startCertify(fragment, type, CERTIFY_URL, params);
    }

}
