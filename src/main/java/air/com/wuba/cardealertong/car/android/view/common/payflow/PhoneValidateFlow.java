/*
 * Runs a phone verification dialog that gathers, over two server round trips, everything a
 * subscriber needs to verify an SMS code. The caller's params must hold a phone entry; they are
 * displayed and also sent as the code request. A successful reply stores its responseid and
 * encryptStr, plus the phone, in verifyParams. Confirming adds the typed code as verifycode and
 * posts that map with opt_type through EventDispater, leaving the actual check to the subscriber.
 * Confirm stays disabled until six characters are typed, and a 60-second countdown locks the
 * request button after each successful send.
 */
package air.com.wuba.cardealertong.car.android.view.common.payflow;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.MsgVerifyBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;

import java.util.HashMap;
import java.util.Map;

public class PhoneValidateFlow {

    private String opt_type;

    private Context applicationContext;

    private Button negative_bt;

    private Button positive_bt;

    private Button get_vercode_btn;

    private EditText ver_code_et;

    private MyCountDownTimer myCountDownTimer;

    /**
     * Collects the verification fields. It is created once per flow, so later sends overwrite
     * earlier values, and the same map object is posted on every confirm.
     */
    private Map<String, String> verifyParams;

    public PhoneValidateFlow(String opt_type) {
        this.opt_type = opt_type;
        applicationContext = App.getApp().getApplicationContext();
        verifyParams = new HashMap<String, String>();
    }

    /**
     * params is both displayed, through its phone entry, and reused as the query of each code
     * request. Failures while building the dialog are only logged.
     */
    public void showCheckBindMobilePhone(final Map<String, String> params, Context context, View view) {
        try {
            TextView textView = (TextView) view.findViewById(R.id.prompt_tv);
            textView.setText("请验证手机号码并输入验证码");
            ver_code_et = (EditText) view.findViewById(R.id.ver_code_et);
            get_vercode_btn = (Button) view.findViewById(R.id.get_vercode_btn);
            ver_code_et.addTextChangedListener(new VerCodeTextWatcher());

            TextView phone_tv = (TextView) view.findViewById(R.id.phone_tv);
            // The cst_verify_phone template receives the phone entry of params.
            phone_tv.setText(String.format(context.getString(R.string.cst_verify_phone), params.get("phone")));

            // 初始化构造alertbuilder alert的创建方式
            IMAlert.Builder builder = new IMAlert.Builder(context);
            builder.setEditable(false);
            // 设置样式
            builder.setTitleStyle(R.style.custom_alert_title_style);
            builder.setAlertTheme(R.style.custom_white_alert_style);
            builder.setButtonStyle(R.drawable.alert_white_button_background);

            builder.setTitle("提示");

            builder.setContentView(view);

            builder.setPositiveButton(R.string.confirm, new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    // If no send has succeeded yet, the posted map holds only verifycode, without
                    // responseid, encryptStr or phone.
                    verifyParams.put("verifycode", ver_code_et.getText().toString());
                    AsyncEvent asyncEvent = AsyncEvent.Obtain();
                    asyncEvent.message = verifyParams;
                    asyncEvent.arg2 = opt_type;
                    EventDispater.getDefault().postEvent(asyncEvent);
                }
            });

            builder.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    // Null until the first successful send.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                }
            });

            get_vercode_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerCode(params);
                }
            });

            builder.create().show();

            // 对alert里面的按钮进行控制
            negative_bt = builder.getNegative_bt();
            positive_bt = builder.getPositive_bt();
            // Confirm starts disabled; VerCodeTextWatcher enables it at exactly six characters.
            positive_bt.setClickable(false);
            positive_bt.setEnabled(false);
        } catch (Exception e) {
            Log.e("PayValidateFlow", "e:" + e.getMessage());
        }
    }

    private void getVerCode(final Map<String, String> params) {
        // JsonCallback maps the reply to MsgVerifyBean. respCode 0 restarts the countdown and
        // records the reply fields; -35 shows a failure toast and -5 a server-error toast; other
        // codes do nothing.
        CarHttpClient.getInstance().get(Config.GET_MSG_VER_CODE, params, new JsonCallback<MsgVerifyBean>() {
            @Override
            public void onError(int code, Exception e) {
                Log.d("PayValidateFlow", "onError code:" + code);
                ToastUtils.showToast("手机验证码发送成失败");
            }

            @Override
            public void onResponse(MsgVerifyBean s) {

                switch (s.getRespCode()) {
                    case 0:
                        ToastUtils.showToast("手机验证码发送成功");
                        // A second success cancels the old timer before creating a new one.
                        if (myCountDownTimer != null) {
                            myCountDownTimer.cancel();
                        }
                        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                        myCountDownTimer.start();
                        // These values feed the later confirm event. The phone is copied from the
                        // request so the posted map names the number the code was sent to.
                        verifyParams.put("responseid", s.getRespData().getResponseid());
                        verifyParams.put("encryptStr", s.getRespData().getEncryptStr());
                        verifyParams.put("phone", params.get("phone"));
                        break;
                    case -35:
                        ToastUtils.showToast("手机验证码发送失败");
                        break;
                    case -5:
                        ToastUtils.showToast("服务器异常");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Ticks every second for 60 s, keeping get_vercode_btn unclickable and showing the seconds
     * left, then restores it.
     */
    private class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture
         *            总共的时间
         * @param countDownInterval
         *            每次倒计时间隔的时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_vercode_btn.setClickable(false);
            get_vercode_btn.setBackgroundColor(applicationContext.getResources().getColor(R.color.general_nextbutton_bg));
            // Integer division rounds down, so 7,900 ms left shows 7秒.
            get_vercode_btn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Makes the request button clickable again so a new code can be requested.
            get_vercode_btn.setClickable(true);
            get_vercode_btn.setBackgroundResource(R.drawable.light_red_button_background);
            get_vercode_btn.setText(R.string.comm_get_authcode);
            this.cancel();
        }
    }

    private class VerCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit: six characters enable confirm, and any other length, including
            // zero after clearing, disables it.
            if (s.length() == 6) {
                positive_bt.setClickable(true);
                positive_bt.setEnabled(true);
            } else {
                positive_bt.setClickable(false);
                positive_bt.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
