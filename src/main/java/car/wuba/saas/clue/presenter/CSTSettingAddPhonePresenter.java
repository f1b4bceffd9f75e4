/*
 * Adds a phone number that must be confirmed with an SMS verification code. The send-code button
 * checks the network and the phone field, requests a code, and on success starts a 60-second
 * countdown that reports each second to the view. The add button checks the network, phone and
 * code, then uses the view's clue flag to pick the URL, the parameter names and GET or POST.
 * Results reach the view through onAddPhoneSuccess and onAddPhoneFail, and detachView cancels the
 * countdown.
 */
package car.wuba.saas.clue.presenter;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.interfaces.SettingPhoneView;
import car.wuba.saas.tools.NetworkDetection;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 添加手机号，需填写验证码
 */
public class CSTSettingAddPhonePresenter extends BasePresenter<SettingPhoneView> {
    /**
     * A total of 60000 ms with 1000 ms ticks; the single timer is created with the presenter and
     * restarted on every successful send.
     */
    private static final long MAX_TIMER = 60 * 1000;
    private MyTimerCounter mCounter = new MyTimerCounter(MAX_TIMER, 1000);

    /**
     * Compared against getView().getClueFlag(); any value other than BUY_ADD_PHONE takes the sell
     * path.
     */
    public static final int BUY_ADD_PHONE = 1;
    public static final int SELL_ADD_PHONE = 2;

    /**
     * Dispatches by view id; any other id does nothing.
     */
    public void doViewClick(View view) {
        int id = view.getId();
        if (id == R.id.addPhoneBtn) {
            addPhone(view);
        } else if (id == R.id.sendVerifyCodeBtn) {
            sendVerifyCode(view);
        }
    }

    private class MyTimerCounter extends CountDownTimer {

        public MyTimerCounter(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59500 ms left shows as 59.
            int second = (int) (millisUntilFinished / 1000);
            getView().onCountTime(second);
        }

        @Override
        public void onFinish() {
            getView().onStopCountTimer();
        }
    }


    /**
     * Only emptiness is checked, so any non-empty text passes. The view's context is cast to
     * Activity for the alert.
     */
    private boolean checkPhoneRegex(View view) {
        if (TextUtils.isEmpty(getView().getPhoneInputInfo())) {
            Crouton.makeText((Activity) view.getContext(), "请输入手机号码", Style.ALERT).show();
            return false;
        }
        return true;
    }

    private boolean checkVerifyCodeInput(View view) {
        if (TextUtils.isEmpty(getView().getVerifyInputInfo())) {
            Crouton.makeText((Activity) view.getContext(), "请输入验证码", Style.ALERT).show();
            return false;
        }

        return true;
    }

    /**
     * Called from SendVerifyCodeCallback on success; the view is told to enter counting state
     * before the first tick arrives.
     */
    public void startCountDownTimer() {
        getView().onStartCountTimer();
        mCounter.start();
    }

    public void stopCountDownTimer() {
        mCounter.cancel();
    }

    private void sendVerifyCode(View view) {
        // The network check comes before input validation, so an offline user sees the network
        // error even with an empty phone field.
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError();
            return;
        }

        if (!checkPhoneRegex(view)) {
            return;
        }

        getView().onShowLoading(true, "发送中");
        String url = ConfigUrl.CAR_CLUE_GET_VERCODE_URL;
        CarHttpClient.getInstance().get(url, getVerifiyCodeParams(), new SendVerifyCodeCallback());

    }

    private void addPhone(View view) {
        if (!NetworkDetection.getIsNetworkConnected(BaseApp.getInstance())) {
            getView().onNetError();
            return;
        }
        if (!checkPhoneRegex(view)) {
            return;
        }

        if (!checkVerifyCodeInput(view)) {
            return;
        }

        getView().onShowLoading(true, "");
        String url = getUrl();
        Map<String, String> params = getAddPhoneParams();

        // Buy clues send a GET and all others a POST, and both use the same callback.
        if (BUY_ADD_PHONE == getView().getClueFlag()) {
            CarHttpClient.getInstance().get(url, params, new AddPhoneCallback());
        } else {
            CarHttpClient.getInstance().post(url, params, new AddPhoneCallback());
        }
    }

    /**
     * The URL is chosen by the same flag as the parameters and the HTTP method, so all three
     * change together.
     */
    private String getUrl() {
        String url = "";
        if (BUY_ADD_PHONE == getView().getClueFlag()) {
            url = ConfigUrl.CAR_CLUE_ADD_PHONE_URL;
        } else {
            //卖车线索添加手机号
            url = ConfigUrl.QG_CLUE_PHONE_ADD_URL;
        }
        return url;
    }

    private Map<String, String> getAddPhoneParams() {
        Map<String, String> params = new HashMap<>();
        // The two endpoints expect different fields: buy sends uid, phone and "code", while sell
        // sends only phone and "verifycode".
        if (BUY_ADD_PHONE == getView().getClueFlag()) {
            params.put("uid", String.valueOf(User.getInstance().getUid()));
            params.put("phone", getView().getPhoneInputInfo());
            params.put("code", getView().getVerifyInputInfo());
        } else {
            params.put("phone", getView().getPhoneInputInfo());
            params.put("verifycode", getView().getVerifyInputInfo());
        }

        return params;
    }

    /**
     * A code request always sends uid and phone to one endpoint, whatever the clue flag is.
     */
    private Map<String, String> getVerifiyCodeParams() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(User.getInstance().getUid()));
        params.put("phone", getView().getPhoneInputInfo());
        return params;
    }


    private class AddPhoneCallback extends JsonCallback<BaseResult> {

        @Override
        public void onError(int statusCode, Exception e) {
            // A transport error reports a string resource id, whereas a server rejection passes
            // the server's message text.
            getView().onAddPhoneFail(R.string.clue_common_server_error_text);
        }

        @Override
        public void onResponse(BaseResult response) {
            if (response.getRespCode() == 0) {
                getView().onAddPhoneSuccess();
            } else {
                getView().onAddPhoneFail(response.getErrMsg());
            }
        }
    }

    private class SendVerifyCodeCallback extends JsonCallback<BaseResult> {

        @Override
        public void onError(int statusCode, Exception e) {
            getView().onAddPhoneFail(R.string.clue_common_server_error_text);
        }

        @Override
        public void onResponse(BaseResult response) {
            // Any exception thrown while handling the response or starting the timer is caught
            // here and dropped, so the callback returns without notifying the view.
            try {
                if (response.getRespCode() == 0) {
                    startCountDownTimer();
                } else {
                    getView().onAddPhoneFail(response.getErrMsg());
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * The view is detached first and the timer is cancelled after, which stops further onTick
     * calls from reaching getView().
     */
    @Override
    public void detachView() {
        super.detachView();
        stopCountDownTimer();
    }
}
