/*
 * Backs the phone verification dialog with data from a PhoneDialogProtocol and runs a two-step SMS
 * check. The send-code button calls sendVerifyCode, which sends a GET to the send endpoint with
 * the city, category, phone and device identifiers. On success it stores respId and encryStr and
 * starts the dialog countdown. The positive button calls startVerify, which sends a GET to the
 * check endpoint with those stored values, the typed code and the phone shown in the dialog. A
 * successful check closes the dialog. Both steps check connectivity first and report failures with
 * toasts.
 */
package car.wuba.saas.component.view.impls.phoneDialog.proxy;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.component.R;
import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.publish.bean.MsgVerifyBean;
import car.wuba.saas.component.view.impls.loading.LoadingComponent;
import car.wuba.saas.component.view.impls.phoneDialog.IPhoneVerifyComponent;
import car.wuba.saas.component.view.impls.phoneDialog.PhoneVerifyComponent;
import car.wuba.saas.component.view.protocol.hybrid.PhoneDialogProtocol;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class HybridPhoneVerifyProxy extends BaseComponentProxy<PhoneDialogProtocol, PhoneVerifyComponent> implements IPhoneVerifyComponent {

    /**
     * One instance serves both the negative and positive buttons and tells them apart by the
     * clicked view's id.
     */
    private DialogClickListener listener = new DialogClickListener();

    private SendCodeClick sendCodeClick = new SendCodeClick();

    /**
     * These change only when a send response succeeds and carries respData, and getVerifyParams
     * reads them. A verify request therefore carries the server's values only after such a send.
     */
    private String respId = "";
    private String encryStr = "";
    public static final String VERIFY_MSG_CODE = "https://dealerapi.example/ershouche/linkmanverify/checkverifycode";
    public static final String GET_MSG_VER_CODE = "https://dealerapi.example/ershouche/linkmanverify/sendverifycode";

    public HybridPhoneVerifyProxy(PhoneDialogProtocol protocol, PhoneVerifyComponent component) {
        super(protocol,component);
    }

    /**
     * Any exception while reading the nested data, such as a null protocol or data object, yields
     * an empty phone instead of failing dialog setup.
     */
    @Override
    public String getPhone() {
        try {
            return protocol.getData().getPhone();
        }catch (Exception e){
            return "";
        }
    }

    /**
     * Color.parseColor throws on null or unparseable strings. Those cases, and a null protocol or
     * content object, fall back to the default color.
     */
    @Override
    public int getContentColor() {
        int defaultValue = Color.parseColor("#666666");
        try {
            return Color.parseColor(protocol.getContent().getColor());
        }catch (Exception e){
            return defaultValue;
        }
    }

    /**
     * Returns an empty span when the protocol, content or text is missing. Otherwise only the
     * first occurrence of the urltext gets a clickable span.
     */
    @Override
    public SpannableString getContentText() {
        if (null == protocol || null == protocol.getContent() || TextUtils.isEmpty(protocol.getContent().getText())) {
            return new SpannableString("");
        }
        String content = protocol.getContent().getText();
        String urlText = protocol.getContent().getUrltext();
        SpannableString spannableString = new SpannableString(content);
        if (TextUtils.isEmpty(urlText)) {
            return spannableString;
        }
        int index = content.indexOf(urlText);
        if (index == -1) {
            return spannableString;
        }
        // For example, content "Read the terms now" with urltext "terms" gives index 9 and
        // lastIndex 14, so characters 9 to 13 are clickable. Text inserted at the span start joins
        // it, and text inserted at the end does not.
        int lastIndex = index + urlText.length();
        UrlClickableSpan clickableSpan = new UrlClickableSpan();
        spannableString.setSpan(clickableSpan, index, lastIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getDialogClickListener() {
        return listener;
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getSendCodeClickListener() {
        return sendCodeClick;
    }

    private class SendCodeClick implements AlertBaseDialog.OnDialogClickListener {
        @Override
        public void onDialogClick(Dialog dialog, View view) {
            sendVerifyCode();
        }
    }

    /**
     * Phone, city and category come from the protocol data, which must be non-null here, unlike in
     * getPhone. The device id and MAC address are read through the hosting activity.
     */
    private Map<String, String> getSendAuthCodeParams() {
        FragmentActivity activity = component.getActivity();
        final Map<String, String> params = new HashMap<>();
        params.put("cityid", protocol.getData().getCityId());
        params.put("useragent", AndroidUtil.getDeviceId(activity));
        params.put("phone", protocol.getData().getPhone());
        params.put("macaddress", AndroidUtil.getLocalMacAddress(activity));
        params.put("cateid", protocol.getData().getCateId());
        return params;
    }

    /**
     * When offline it shows a toast and returns, so no request is sent and the timer does not
     * start.
     */
    private void sendVerifyCode() {
        final Activity activity = component.getActivity();
        if (!NetworkDetection.getIsNetworkConnected(activity)) {
            WBToast.make(activity, "您的网络状况不佳，请检查后重试", Style.FAIL).show();
            return;
        }
        CarHttpClient.getInstance().get(GET_MSG_VER_CODE, getSendAuthCodeParams(), new JsonCallback<MsgVerifyBean>() {
            @Override
            public void onError(int code, Exception ex) {
                WBToast.make(activity, "您的网络状况不佳，请检查后重试", Style.FAIL).show();
            }

            @Override
            public void onResponse(MsgVerifyBean verifyBean) {
                // Code 0 stores the response id and encrypted string and starts the countdown, but
                // only when respData is present. Code -35 shows a fixed send-failure message, and
                // any other code shows the server's errMsg.
                int respCode = verifyBean.getRespCode();
                if (respCode == 0) {
                    if (verifyBean.getRespData() != null) {
                        respId = verifyBean.getRespData().getResponseid();
                        encryStr = verifyBean.getRespData().getEncryptStr();
                        component.startTimer();
                    }
                } else if (respCode == -35) {
                    WBToast.make(activity, "手机验证码发送失败", Style.FAIL).show();
                } else {
                    WBToast.make(activity, verifyBean.getErrMsg(), Style.FAIL).show();
                }
            }
        });
    }

    /**
     * The negative button dismisses the dialog without a request. The positive button starts
     * verification and leaves the dialog open until the server returns code 0.
     */
    private class DialogClickListener implements AlertBaseDialog.OnDialogClickListener {
        @Override
        public void onDialogClick(Dialog dialog, View view) {
            int id = view.getId();
            if (id == R.id.negative) {
                component.dismissAllowingStateLoss();
            } else if (id == R.id.positive) {
                startVerify();
            }
        }
    }

    private void startVerify(){
        FragmentActivity activity = component.getActivity();
        if (!NetworkDetection.getIsNetworkConnected(activity)) {
            WBToast.make(activity, "您的网络状况不佳，请检查后重试", Style.FAIL).show();
            return;
        }
        // The typed code is checked only after connectivity, so an offline user sees the network
        // toast even when the code is empty.
        if (TextUtils.isEmpty(component.getVerifyCode())){
            WBToast.make(activity, "验证码不能为空", Style.FAIL).show();
            return;
        }
        CarHttpClient.getInstance().get(VERIFY_MSG_CODE, getVerifyParams(), new VerifyPhoneCallback());
    }

    private Map<String, String> getVerifyParams() {
        final Map<String, String> params = new HashMap<>();
        params.put("responseid", respId);
        params.put("encryptStr", encryStr);
        params.put("verifycode", component.getVerifyCode());
        // The phone comes from the dialog's field, not from the protocol data that was used when
        // sending the code.
        params.put("phone", component.getPhoneText());
        return params;
    }

    /**
     * The loading dialog is shown before the request and dismissed on both error and response. All
     * of this goes through the verify fragment's child fragment manager.
     */
    private class VerifyPhoneCallback extends JsonCallback<BaseResult> {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            LoadingComponent.showLoading(component.getChildFragmentManager());
        }

        @Override
        public void onError(int code, Exception ex) {
            WBToast.make(component.getActivity(), "您的网络状况不佳，请检查后重试", Style.FAIL).show();
            LoadingComponent.dismissLoading(component.getChildFragmentManager());
        }

        @Override
        public void onResponse(BaseResult baseResult) {
            // Loading is dismissed before the result is checked, so it closes whether verification
            // passes or fails.
            LoadingComponent.dismissLoading(component.getChildFragmentManager());
            if (baseResult.getRespCode() == 0) {
                component.dismissAllowingStateLoss();
                callbackAction();
            } else {
                WBToast.make(component.getActivity(), baseResult.getErrMsg(), Style.FAIL).show();
            }
        }

        private void callbackAction(){

        }
    }


    private static class UrlClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {

        }
    }
}
