/*
 * Supplies a phone-verification dialog with its texts, colors and click listeners, all read from a
 * PhoneVerifyProtocol. Each getter walks the nested protocol elements inside a try block. If any
 * level is null, or a color string will not parse, it falls back to an empty string or a resource
 * color. The send-code listener checks the network and then makes a GET request with the
 * protocol's infoId and platform. A success code starts the dialog's timer; any other code shows
 * an error in the dialog. The positive button checks that a code was typed before going on.
 */
package car.wuba.saas.component.view.impls.specialPhone.proxy;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.component.R;
import car.wuba.saas.component.view.BaseComponentProxy;
import car.wuba.saas.component.view.impls.specialPhone.CSTPhoneVerifyComponent;
import car.wuba.saas.component.view.impls.specialPhone.ISpecialPhoneVerify;
import car.wuba.saas.component.view.protocol.hybrid.PhoneVerifyProtocol;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.HashMap;
import java.util.Map;

public class HybridSpecialPhoneProxy extends BaseComponentProxy<PhoneVerifyProtocol,CSTPhoneVerifyComponent>
        implements ISpecialPhoneVerify {

    /**
     * Result of the last send-code response. It is 0 after respCode 0 and -1 before any response
     * or after any other code; onError leaves it unchanged.
     */
    private int code = -1;
    private AlertBaseDialog.OnDialogClickListener mBtnClickListener;
    private AlertBaseDialog.OnDialogClickListener mSendCodeListener;

    /**
     * Endpoint that sendVerifyCode calls with GET parameters infoId and platform.
     */
    public static final String SEND_PHONE_VERIFY_CODE = "https://api.example/platform/sendPhoneVerifyCode";

    public HybridSpecialPhoneProxy(PhoneVerifyProtocol hybridProtocol, CSTPhoneVerifyComponent component) {
        super(hybridProtocol, component);
        // Both listeners are created once here, so the two listener getters hand out the same
        // instances on every call.
        mBtnClickListener = new DialogClickListener();
        mSendCodeListener = new SendCodeClickListener();
    }

    @Override
    public String getTitle() {
        // A null title or elements object throws inside the chain; the catch turns that into the
        // empty-string result.
        try{
            return protocol.getElements().getTitle().getText();
        }catch (Exception e){ }
        return "";
    }

    @Override
    public int getTitleColor() {
        // Resource default used when the protocol gives no color; Color.parseColor throws on a
        // value such as "#333" (only #RRGGBB, #AARRGGBB or named colors parse), leaving this
        // default in place.
        int color = component.getResources().getColor(R.color.color_333333);
        try{
            color = Color.parseColor(protocol.getElements().getTitle().getColor());
        }catch (Exception e){ }
        return color;
    }

    @Override
    public String getPhone() {
        try{
            return protocol.getElements().getContent().getText();
        }catch (Exception e){ }
        return "";
    }

    @Override
    public int getContentColor() {
        int color = component.getResources().getColor(R.color.color_666666);
        try{
            color = Color.parseColor(protocol.getElements().getContent().getColor());
        }catch (Exception e){ }
        return color;
    }

    @Override
    public int getNegativeColor() {
        int color = component.getResources().getColor(R.color.color_666666);
        try{
            // The first button's color is the negative button's color.
            color = Color.parseColor(protocol.getElements().getButton().getFirstBtn().getColor());
        }catch (Exception e){ }
        return color;
    }

    @Override
    public int getPositiveColor() {
        int color = component.getResources().getColor(R.color.color_FF552E);
        try{
            // The second button's color is the positive button's color.
            color = Color.parseColor(protocol.getElements().getButton().getSecondBtn().getColor());
        }catch (Exception e){ }
        return color;
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getButtonClickListener() {
        return mBtnClickListener;
    }

    @Override
    public AlertBaseDialog.OnDialogClickListener getSendCodeClickListener() {
        return mSendCodeListener;
    }

    private void startVerify(){
        // Reads the code currently typed into the dialog; null or "" takes the error branch below.
        String inputCodeStr = component.getPhoneVerifyDialog().getCodeText();
        if(!TextUtils.isEmpty(inputCodeStr)){
            JSONObject params = new JSONObject();
            params.put("vercode", component.getPhoneVerifyDialog().getCodeText());

        }else {
            component.getPhoneVerifyDialog().setErrorText("请输入验证码");
        }
    }

    private void sendVerifyCode(){
        final Activity activity = component.getActivity();
        // When offline, the error is shown in the dialog and no request is sent.
        if (!NetworkDetection.getIsNetworkConnected(activity)) {
            component.getPhoneVerifyDialog().setErrorText("您的网络状况不佳，请检查后重试");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("infoId", protocol.getData().getInfoId());
        params.put("platform", protocol.getData().getPlatform());
        CarHttpClient.getInstance().get(SEND_PHONE_VERIFY_CODE, params,new JsonCallback<BaseResult>() {
            @Override
            public void onError(int i, Exception e) {
                // Transport failures show a toast rather than dialog error text, and they leave
                // code unchanged.
                WBToast.make(activity, "您的网络状况不佳，请检查后重试", Style.FAIL).show();
            }

            @Override
            public void onResponse(BaseResult baseBean) {
                // respCode 0 starts the resend timer; -35 gets a fixed message; any other code
                // shows the server's errMsg.
                switch (baseBean.getRespCode()) {
                    case 0:
                        code = 0;
                        component.getPhoneVerifyDialog().startTimer();
                        Log.d("CSTPhoneVerifyComponet", "获取验证码成功");
                        break;
                    case -35:
                        code = -1;
                        component.getPhoneVerifyDialog().setErrorText("手机验证码发送失败");
                        break;
                    default:
                        code = -1;
                        component.getPhoneVerifyDialog().setErrorText(baseBean.getErrMsg());
                        break;
                }
            }
        });
    }

    /**
     * Routes dialog button clicks by view id: negative dismisses the component, positive runs
     * startVerify, and other ids do nothing.
     */
    private class DialogClickListener implements AlertBaseDialog.OnDialogClickListener {
        @Override
        public void onDialogClick(Dialog dialog, View view) {
            int id = view.getId();
            if (id == R.id.verify_phone_negative_text) {
                component.dismissAllowingStateLoss();

            } else if (id == R.id.verify_phone_positive_text) {
                startVerify();

            }
        }
    }

    /**
     * Send-code clicks ignore which view was pressed and always request a new code.
     */
    private class SendCodeClickListener implements AlertBaseDialog.OnDialogClickListener {

        @Override
        public void onDialogClick(Dialog dialog, View v) {
            sendVerifyCode();
        }
    }
}
