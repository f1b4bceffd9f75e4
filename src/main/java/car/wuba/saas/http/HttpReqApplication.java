/*
 * Process startup hook that configures the shared OkHttpUtils instance. On main-process init it
 * sets a debug tag and a 30-second connect timeout. It then calls setCertificates() on debug
 * packages, or when a stored developer flag is true. The other lifecycle callbacks do nothing.
 */
package car.wuba.saas.http;

import android.app.Application;
import android.content.res.Configuration;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.spi.IApplication;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.dortefen.android.library.network.http.OkHttpUtils;

import java.util.concurrent.TimeUnit;

public class HttpReqApplication  implements IApplication {
    @Override
    public void attachBaseContext(Application app) {

    }

    @Override
    public void onMainProcessInit(Application app) {
        //设置超时时间
        OkHttpUtils
                .getInstance()
                .debug("OkHttpUtils")
                .setConnectTimeout(30000, TimeUnit.MILLISECONDS);

        //http 证书信任处理
        if (BaseApp.isDebugPkg){
            // Debug packages always take this path, whatever the stored preference says.
            OkHttpUtils.getInstance().setCertificates();
        }else {
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(app);
            // Non-debug packages read the flag from shared preferences; a missing key counts as
            // false, so setCertificates is skipped.
            if (sharedPreferencesUtil.getBoolean("DeveloperLib_trust_all_certificat",false)){
                OkHttpUtils.getInstance().setCertificates();
            }

        }

    }

    @Override
    public void onSubProcessInit(Application app) {

    }

    @Override
    public void onSubThreadInit(Application app) {

    }

    @Override
    public void onConfigurationChanged(Application app, Configuration newConfig) {

    }

    @Override
    public void onTrimMemory(Application app, int level) {

    }

    @Override
    public void onLowMemory(Application app) {

    }

    @Override
    public void onDestroy(Application app) {

    }
}
