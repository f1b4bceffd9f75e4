/*
 * A dialog fragment that verifies a phone number by SMS code. The PhoneVerifyProtocol passed
 * through the fragment arguments supplies the dialog's title, phone text and colors, with resource
 * colors as fallbacks. Tapping send checks the network and requests a code with the protocol's
 * infoId and platform. ResultCallback then starts the dialog's countdown or shows an error.
 * Confirm reports the typed code as JSON through report with the protocol callback, and the
 * negative button dismisses the dialog.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.view;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.hybrid.bean.PhoneVerifyProtocol;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;

import com.alibaba.fastjson.JSONObject;
import com.android.hybrid.view.BaseDialogFragment;
import com.android.hybrid.view.component.ToastUtils;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class CSTPhoneVerifyComponet extends BaseDialogFragment {

    private PhoneVerifyProtocol protocol;
    private PhoneVerifyDialog dialog;
    /**
     * Starts at -1, becomes 0 after a successful send response, and goes back to -1 after any
     * failed one.
     */
    private int code;

    /**
     * The protocol travels in the arguments Bundle so that it is restored if the framework
     * recreates the fragment.
     */
    public static CSTPhoneVerifyComponet newInstance(PhoneVerifyProtocol protocol){
        CSTPhoneVerifyComponet verifyComponet = new CSTPhoneVerifyComponet();
        Bundle args = new Bundle();
        args.putSerializable("data_key",protocol);
        verifyComponet.setArguments(args);
        return verifyComponet;
    }

    /**
     * The public no-argument constructor is what fragment recreation uses, so state must come from
     * arguments, not constructor parameters.
     */
    public CSTPhoneVerifyComponet(){
        this.code = -1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The protocol is read here, so any getter that uses it must run after onCreate.
        protocol = (PhoneVerifyProtocol) getArguments().getSerializable("data_key");
    }

    @Override
    protected BaseDialog createDialog() {
        // The instance is kept in the dialog field because startVerify and ResultCallback write to
        // it later.
        dialog = new PhoneVerifyDialog(getContext());
        return dialog;
    }

    @Override
    protected void initDialogViews(BaseDialog dialog) {
        PhoneVerifyDialog verifyDialog = (PhoneVerifyDialog) dialog;
        verifyDialog.setTitleText(getTitle());
        verifyDialog.setTitleTextColor(getTitleColor());
        verifyDialog.setContentText(getPhone());
        verifyDialog.setContentTextColor(getContentColor());
        verifyDialog.setNagetiveTextColor(getNegativeColor());
        verifyDialog.setPositiveTextColor(getPositiveColor());
        // Both buttons share one listener type, which tells them apart by the clicked view's id.
        verifyDialog.setNegativeButton("", new VerifyButtonListener(this));
        verifyDialog.setPositiveButton("",new VerifyButtonListener(this));
        verifyDialog.setSendButtonClick(new SendCodeListener(this));
    }

    /**
     * Any exception while walking the protocol chain, such as a missing elements or content node,
     * gives an empty phone text.
     */
    public String getPhone(){
        try{
            return protocol.getElements().getContent().getText();
        }catch (Exception e){
            return "";
        }
    }

    public String getTitle(){
        return protocol.getElements().getTitle().getText();
    }

    /**
     * Falls back to the resource color when a node is missing or Color.parseColor rejects the
     * string. For example, "#333333" parses, while "#12" throws and yields the fallback. The other
     * three color getters follow the same pattern with their own defaults.
     */
    public int getTitleColor(){
        int color = getResources().getColor(R.color.color_333333);
        try{
            return Color.parseColor(protocol.getElements().getTitle().getColor());
        }catch (Exception e){
            return color;
        }
    }

    public int getContentColor(){
        int color = getResources().getColor(R.color.color_666666);
        try{
            return Color.parseColor(protocol.getElements().getContent().getColor());
        }catch (Exception e){
            return color;
        }
    }

    public int getNegativeColor(){
        int color = getResources().getColor(R.color.color_666666);
        try{
            return Color.parseColor(protocol.getElements().getButton().getFirstBtn().getColor());
        }catch (Exception e){
            return color;
        }
    }

    public int getPositiveColor(){
        int color = getResources().getColor(R.color.color_FF552E);
        try{
            return Color.parseColor(protocol.getElements().getButton().getSecondBtn().getColor());
        }catch (Exception e){
            return color;
        }
    }

    /**
     * Static with a WeakReference, so the dialog's listener does not keep the fragment alive after
     * it is gone. Clicks after that are ignored.
     */
    private static class VerifyButtonListener implements AlertBaseDialog.OnDialogClickListener {
        private WeakReference<CSTPhoneVerifyComponet> wr;
        public VerifyButtonListener(CSTPhoneVerifyComponet componet){
            wr = new WeakReference<>(componet);
        }
        @Override
        public void onDialogClick(Dialog dialog, View v) {
            if(wr == null || wr.get() == null){
                return;
            }
            // Ids other than the two button ids fall through and do nothing.
            switch (v.getId()){
                case R.id.verify_phone_negative_text:
                    wr.get().dismissAllowingStateLoss();
                    break;
                case R.id.verify_phone_positive_text:
                    wr.get().startVerify();
                    break;
            }
        }
    }

    /**
     * A non-empty code is wrapped as {"vercode": code} and reported as the "confirm" action. An
     * empty code only sets the dialog's error text and sends nothing.
     */
    private void startVerify(){
        if(!TextUtils.isEmpty(dialog.getCodeText())){
            JSONObject jsObj = new JSONObject();
            jsObj.put("vercode",dialog.getCodeText());
            report("confirm", protocol.getCallback(), jsObj.toString());
        }else{
            dialog.setErrorText("");
        }
    }

    private static class SendCodeListener implements AlertBaseDialog.OnDialogClickListener {
        private WeakReference<CSTPhoneVerifyComponet> wr;
        public SendCodeListener(CSTPhoneVerifyComponet componet){
            wr = new WeakReference<>(componet);
        }
        @Override
        public void onDialogClick(Dialog dialog, View v) {
            if(wr == null || wr.get() == null){
                return;
            }
            wr.get().sendVerifyCode();
        }
    }

    private void sendVerifyCode() {
        // With no connection, the error is shown inside the dialog and no request is made.
        if(!NetworkDetection.getIsNetworkConnected(getActivity())){
            dialog.setErrorText("您的网络状况不佳，请检查后重试");
            return;
        }
        // The request carries the infoId and platform from the protocol's data section.
        Map<String, String> params = new HashMap<>();
        params.put("infoId",protocol.getData().getInfoId());
        params.put("platform",protocol.getData().getPlatform());
        CarHttpClient.getInstance().get(ConfigUrl.SEND_PHONE_VERIFY_CODE, params, new ResultCallback());
    }

    /**
     * A non-static inner class, because it writes the code field and the dialog of the fragment
     * that made the request.
     */
    private class ResultCallback extends JsonCallback<BaseResult> {

        @Override
        public void onError(int code, Exception error) {
            ToastUtils.showAlertToast(getActivity(), "您的网络状况不佳，请检查后重试");
        }

        @Override
        public void onResponse(BaseResult result) {
            // A respCode of 0 starts the resend countdown. A respCode of -35 shows a fixed
            // send-failure message. Any other code shows the server's errMsg, and only when that
            // message is non-empty.
            switch (result.getRespCode()) {
                case 0:
                    code = 0;
                    dialog.startTimer();
                    Log.d("CSTPhoneVerifyComponet","获取验证码成功");
                    break;
                case -35:
                    // 验证码失败
                    code = -1;
                    dialog.setErrorText("手机验证码发送失败");
                    break;
                default:
                    code = -1;
                    String errMsg = result.getErrMsg();
                    if(!StringUtils.isEmpty(errMsg)){
                        dialog.setErrorText(errMsg);
                    }
                    break;
            }
        }
    }

    /**
     * The tag under which the base class identifies this dialog.
     */
    @Override
    public String dialogTag() {
        return "syncSMSVerify";
    }
}
