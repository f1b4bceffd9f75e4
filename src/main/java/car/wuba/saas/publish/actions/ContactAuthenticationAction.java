/*
 * Builds the dialog that checks a contact phone by SMS code before publishing.
 * createContactAuthenticationDialog splits publishData into city, phone and category, inflates the
 * content view, wires the send button and a text watcher, then builds an IMAlert whose confirm
 * button starts disabled. A send request that returns code 0 stores responseId and encryptStr and
 * starts a 60-second lockout on the send button. Typing exactly six characters enables confirm,
 * which needs both stored values and sends the typed code back. A successful check posts
 * ContactAuthenticationEvent through EventDispater.
 */
package car.wuba.saas.publish.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.bean.MsgVerifyBean;
import car.wuba.saas.publish.common.ConfigUrl;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;

import java.util.HashMap;
import java.util.Map;

/**
 * 联系方式鉴权弹出框的处理类
 */

public class ContactAuthenticationAction {
    /**
     * Application context used for inflation, string lookups and device identifiers; the activity
     * is used only by the dialog builder and analytics calls.
     */
    private final Context appContext = BaseApp.getInstance();

    private EditText mEditTextAuthCode;
    private Button mButtonSendAuthCode;
    private Button mButtonPositive;
    /**
     * Null until the first successful send; each later successful send cancels it and replaces it.
     */
    private MyCountDownTimer mCountDownTimer;

    /**
     * cityId, phone and cateId come from publishData; responseId and encryptStr are set only by a
     * successful send response and are echoed back in the verify request.
     */
    private String cityId;
    private String phone;
    private String responseId;
    private String encryptStr;
    private String cateId;

    /**
     * The order matters: initData must run first because initView formats the phone into its
     * prompt, and initDialog assigns the confirm button that the text watcher toggles.
     */
    public Dialog createContactAuthenticationDialog(String publishData, Activity activity) {
        //初始化数据
        initData(publishData);
        //初始化View
        View contentView = LayoutInflater.from(appContext).inflate(R.layout.publish_verification_code_dialog_content, null);
        initView(contentView);
        return initDialog(activity, contentView);
    }

    private void initData(String publishData) {
        // publishData needs at least three underscore-separated parts, e.g. "12_555_29" gives
        // cityId "12", phone "555", cateId "29"; extra parts are ignored. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and because split drops trailing empty strings,
        // "12_555_" also has only two.
        String[] contactData = publishData.split("_");
        this.cityId = contactData[0];
        this.phone = contactData[1];
        this.cateId = contactData[2];
    }

    private void initView(View contentView) {
        TextView mPromptView = (TextView) contentView.findViewById(R.id.prompt_tv);
        mPromptView.setText(appContext.getString(R.string.publish_dialog_contact_authenticate_content));

        TextView mTextViewPhone = ((TextView) contentView.findViewById(R.id.phone_tv));
        String phoneStr = String.format(appContext.getString(R.string.publish_verify_phone), phone);
        mTextViewPhone.setText(phoneStr);

        mEditTextAuthCode = (EditText) contentView.findViewById(R.id.ver_code_et);

        mButtonSendAuthCode = (Button) contentView.findViewById(R.id.get_vercode_btn);

        // The watcher writes to mButtonPositive, which is only assigned later in initDialog, so
        // typing can happen only after the whole dialog has been built.
        mEditTextAuthCode.addTextChangedListener(new AuthCodeTextWatcher());

        mButtonSendAuthCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAuthCode();
            }
        });
    }

    private Dialog initDialog(final Activity activity, View contentView) {
        final IMAlert.Builder builder = new IMAlert.Builder(activity);
        builder.setEditable(false);
        builder.setTitleStyle(R.style.custom_alert_title_style);
        builder.setAlertTheme(R.style.custom_white_alert_style);
        builder.setButtonStyle(R.drawable.alert_white_button_background);
        builder.setTitle(appContext.getString(R.string.publish_dialog_alert));
        builder.setContentView(contentView);
        builder.setPositiveButton(R.string.publish_confirm, new IMAlert.IOnClickListener() {

            @Override
            public void onClick(View v, int which) {
                AnalyticsAgent.getInstance().onEvent(activity, "lxrrz_qr");
                // The timer is stopped on both buttons; on confirm the send button is also reset
                // so a new code can be requested if the dialog stays open.
                if (mCountDownTimer != null) {
                    mCountDownTimer.onFinish();
                }
                // A code can be checked only after a send succeeded, since only that sets these
                // two values.
                if (TextUtils.isEmpty(responseId) || TextUtils.isEmpty(encryptStr)) {
                    WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "请先获取验证码", Style.FAIL).show();
                    return;
                }
                checkAuthCode();
            }

        });

        builder.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {

            @Override
            public void onClick(View v, int which) {
                AnalyticsAgent.getInstance().onEvent(activity, "lxrrz_qx");
                if (mCountDownTimer != null) {
                    // cancel() only stops the ticks; unlike the confirm path it does not run
                    // onFinish, so the button label and enabled state stay as the last tick left
                    // them.
                    mCountDownTimer.cancel();
                }
            }
        });
        IMAlert imAlert = builder.create();
        // The positive button exists only after create(); it stays disabled until the watcher sees
        // a six-character code.
        mButtonPositive = builder.getPositive_bt();
        mButtonPositive.setClickable(false);
        mButtonPositive.setEnabled(false);
        return imAlert;
    }

    /**
     * Sends city, phone, category and device identifiers. Response code 0 is success, -35 shows a
     * fixed failure message and any other code shows the server's errMsg; a network error only
     * toasts and leaves earlier responseId and encryptStr in place.
     */
    private void sendAuthCode() {
        CarHttpClient.getInstance().get(ConfigUrl.GET_MSG_VER_CODE, getSendAuthCodeParams(), new JsonCallback<MsgVerifyBean>() {
            @Override
            public void onError(int statusCode, Exception e) {
                WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "您的网络状况不佳，请检查后重试", Style.FAIL).show();
            }

            @Override
            public void onResponse(MsgVerifyBean result) {
                int respCode = result.getRespCode();
                switch (respCode) {
                    case 0:
                        WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "手机验证码发送成功", Style.FAIL).show();
                        // Each successful send cancels the previous timer before replacing it.
                        // Sixty seconds with one-second ticks gives the button labels 59秒
                        // down to 0秒, then it is re-enabled.
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        mCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                        mCountDownTimer.start();
                        // Each success overwrites these, so confirm checks the code against the
                        // most recent send.
                        responseId = result.getRespData().getResponseid();
                        encryptStr = result.getRespData().getEncryptStr();
                        break;
                    case -35:
                        WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "手机验证码发送失败", Style.FAIL).show();
                        break;
                    default:
                        WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), result.getErrMsg(), Style.FAIL).show();
                        break;
                }
            }
        });
    }

    /**
     * Verifies the trimmed code against the stored responseId and encryptStr. On code 0 it posts
     * the event for listeners to continue publishing; any other code shows errMsg and keeps the
     * stored values, so the user can retry without a new send.
     */
    private void checkAuthCode() {
        CarHttpClient.getInstance().get(ConfigUrl.VERIFY_MSG_CODE, getCheckAuthCodeParams(), new JsonCallback<BaseResult>() {
            @Override
            public void onError(int statusCode, Exception e) {
                WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "您的网络状况不佳，请检查后重试", Style.FAIL).show();
            }

            @Override
            public void onResponse(BaseResult result) {
                if (result.getRespCode() == 0) {
                    EventDispater.getDefault().postEvent(ContactAuthenticationEvent.obtain());
                } else {
                    WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), result.getErrMsg(), Style.FAIL).show();
                }
            }
        });
    }

    private Map<String, String> getSendAuthCodeParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cityid", cityId);
        params.put("useragent", AndroidUtil.getDeviceId(appContext));
        params.put("phone", phone);
        params.put("macaddress", AndroidUtil.getLocalMacAddress(appContext));
        params.put("cateid", cateId);
        return params;
    }

    private Map<String, String> getCheckAuthCodeParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("responseid", responseId);
        params.put("encryptStr", encryptStr);
        // Trimmed before sending, while the watcher counts the raw length, so a code with
        // surrounding spaces is judged by its length including the spaces.
        params.put("verifycode", mEditTextAuthCode.getText().toString().trim());
        params.put("phone", phone);
        return params;
    }

    private class AuthCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Exactly six characters enable confirm; 5 or 7 characters disable it again, so
            // deleting a digit re-locks the button.
            if (s.length() == 6) {
                mButtonPositive.setClickable(true);
                mButtonPositive.setEnabled(true);
            } else {
                mButtonPositive.setClickable(false);
                mButtonPositive.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling again on every tick keeps the button locked for the whole countdown; the
            // label is whole seconds left, rounded down, e.g. 12400 ms shows 12秒.
            mButtonSendAuthCode.setClickable(false);
            mButtonSendAuthCode.setEnabled(false);
            mButtonSendAuthCode.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            mButtonSendAuthCode.setClickable(true);
            mButtonSendAuthCode.setEnabled(true);
            mButtonSendAuthCode.setText(R.string.publish_comm_get_authcode);
            // This matters when the confirm handler calls onFinish directly: cancel() stops the
            // still-running countdown, so later ticks cannot lock the button again.
            this.cancel();
        }
    }

    /**
     * Carries no data; subscribers act on its type alone, and the private constructor means it can
     * only be created through obtain().
     */
    public static class ContactAuthenticationEvent {
        private ContactAuthenticationEvent() {
        }

        public static ContactAuthenticationEvent obtain() {
            return new ContactAuthenticationEvent();
        }
    }
}
