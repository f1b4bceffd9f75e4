/*
 * Runs the steps that follow sign-in: first the user's VIP info is fetched, and only on success
 * does the rest of the setup run. initUserVipInfo reports start, success or failure to an optional
 * MainLoginView. doLoginContinue then initialises system parameters and clears workbench data,
 * starts the remaining-count request and the location lookup, binds push to the user id and
 * triggers the auto-login route. The count and the city arrive asynchronously and are stored in
 * CarWorkbenchData and shared preferences rather than returned.
 */
package air.com.wuba.cardealertong.car.android.view.login;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.SystemInitialiser;
import air.com.wuba.cardealertong.car.android.model.bean.RemaindCountBean;
import air.com.wuba.cardealertong.car.android.router.RouterJumpHelper;
import air.com.wuba.cardealertong.car.interfaces.MainLoginView;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.proxy.CarSpecialProxy;
import air.com.wuba.cardealertong.common.login.special.SpecialProxyCallback;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;
import air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService;
import air.com.wuba.cardealertong.common.model.vo.LocationInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.user.VipInfo;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.wbpush.PushManager;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;

public class LoginUserVipInfoOpt {
    /**
     * Loads the signed-in user's VIP info; on success the login goes on (doLoginContinue) and the
     * view hears onSuccess, else onFail (the main screen then offers to reload).
     */
    public static void initUserVipInfo(final Context context, final MainLoginView loginView) {
        // loginView may be null. Every callback checks it, so the VIP load also runs without a
        // view.
        if (loginView != null) {
            loginView.onStart();
        }
        new CarSpecialProxy(new Handler(Looper.getMainLooper()), context).initUserVipInfo(new SpecialProxyCallback() {
            @Override
            public void onSuccess(Object data) {
                // Setup starts before the view hears onSuccess, so its requests are already under
                // way when the view reacts.
                doLoginContinue(context);
                if (loginView != null) {
                    loginView.onSuccess();
                }
            }

            @Override
            public void onFailure(Object data) {
                if (loginView != null) {
                    loginView.onFail();
                }
            }
        });
    }

    public static void doLoginContinue(Context context) {
        SystemInitialiser.getInstance().initSystemParametersAfterLogin(context);

        // Cleared before getRemainCount starts, so that request's later result is written into an
        // empty holder.
        CarWorkbenchData.getInstance().clear();
        // 获取配额数
        getRemainCount(context);

        // 获取定位信息 并初始化IM
        getUserLocation(context);

        //对用户绑定推送
        PushManager.getInstance().bindUserId(String.valueOf(User.getInstance().getUid()));

        RouterJumpHelper.autoLogin();
    }

    /**
     * The service is initialised before it is asked for a location. A success stores the city name
     * and id under "location_city" and "cityId". A failure stores nothing, so earlier values stay.
     */
    private static void getUserLocation(Context context) {
        IMLocaltionService.getInstance().init(context);
        IMLocaltionService.getInstance().getLocation(new IMLocaltionService.OnLocationListener() {
            @Override
            public void onSuccess(LocationInfo info) {
                String mCityName = info.getCityName();
                String mCityId = info.getCityId();

                SharedPreferencesUtil.getInstance(App.getApp()).setString("location_city", mCityName);
                SharedPreferencesUtil.getInstance(App.getApp()).setString("cityId", mCityId);
            }

            @Override
            public void onFailure(int code) {
            }

        });
    }

    public static void getRemainCount(Context context ) {
        User user = User.getInstance();
        String url = ConfigUrl.GET_REMAIND_COUNT;
        HashMap<String, String> params = new HashMap<String, String>();
        // Without VIP infos, product id 0 and the category "29" are sent. Otherwise only the first
        // VIP info is used: its product id, and its display categories joined with "|", so [a, b]
        // becomes "a|b".
        int productId = 0;
        String cateid = "29";
        if (user.getVipInfos().size() > 0) {
            productId = user.getVipInfos().get(0).getProductId();
            cateid = StringUtils.join(user.getVipInfos().get(0).getDispcateList(), "|");
        }
        params.put("uid", String.valueOf(user.getUid()));
        params.put("productid", String.valueOf(productId));
        params.put("cateid", cateid);
        params.put("cityid", String.valueOf(user.getCityDefaultID()));
        CarHttpClient.getInstance().get(url, params, new JsonCallback<RemaindCountBean>() {
            @Override
            public void onResponse(RemaindCountBean result) {
                // Only response code 0 stores the count. Other codes and network errors leave the
                // holder as doLoginContinue cleared it.
                if (result.getRespCode() == 0) {
                    CarWorkbenchData.getInstance().setRemainingPushCount(result.getRespData());
                }
            }

            @Override
            public void onError(int error, Exception e) {

            }
        });
    }

}
