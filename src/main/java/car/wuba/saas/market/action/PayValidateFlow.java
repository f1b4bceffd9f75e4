/*
 * Runs a phone-verification dialog before a payment action. showCheckBindMobilePhone fills a
 * supplied layout with the bound number, wraps it in an alert and disables the confirm button
 * until six characters are typed. The code button requests a verification code and, on success,
 * starts a one-minute countdown that locks and relabels that button. Confirming posts the typed
 * code and the operation type as an AsyncEvent, so the outcome is handled by whoever listens on
 * the event bus. The timer and button fields are shared by the dialog, the text watcher and the
 * countdown, so the show method must run before either of them acts.
 */
package car.wuba.saas.market.action;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.market.R;
import car.wuba.saas.market.common.ConfigUrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;

/**
 * describe：支付验证流程
 */

public class PayValidateFlow {

    /**
     * Application context, used for toasts and colours so they do not depend on the dialog's
     * context.
     */
    private Context applicationContext;

    private EditText ver_code_et;
    private Button get_vercode_btn;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Passed through unchanged as arg2 of the posted event, so the receiver can tell which
     * operation is being verified.
     */
    private String opt_type;
    private Button negative_bt;
    private Button positive_bt;

    public PayValidateFlow(String opt_type) {
        this.applicationContext = BaseApp.getInstance().getApplicationContext();
        this.opt_type = opt_type;
    }

    /**
     * 显示 检测绑定手机号弹层
     *
     * @param bindMobileNo
     * @param context
     * @param view
     */
    public void showCheckBindMobilePhone(String bindMobileNo, Context context, View view) {

        // Any failure while wiring the layout or building the alert is only logged, so the dialog
        // may not appear.
        try {
            ver_code_et = (EditText) view.findViewById(R.id.ver_code_et);
            get_vercode_btn = (Button) view.findViewById(R.id.get_vercode_btn);
            ver_code_et.addTextChangedListener(new VerCodeTextWatcher());
            TextView phone_tv = (TextView) view.findViewById(R.id.phone_tv);
            phone_tv.setText(String.format(context.getString(R.string.market_bind_phone), bindMobileNo));
            IMAlert.Builder builder = new IMAlert.Builder(context);
            builder.setEditable(false);
            builder.setTitleStyle(R.style.custom_alert_title_style);
            builder.setAlertTheme(R.style.custom_white_alert_style);
            builder.setButtonStyle(R.drawable.alert_white_button_background);
            builder.setTitle("温馨提示");
            builder.setContentView(view);
            // Confirm posts the typed code without checking it here; this class does no
            // verification itself.
            builder.setPositiveButton("确定", new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    String inputVerCode = ver_code_et.getText().toString();
                    AsyncEvent asyncEvent = AsyncEvent.Obtain();
                    asyncEvent.message = inputVerCode;
                    asyncEvent.arg2 = opt_type;
                    EventDispater.getDefault().postEvent(asyncEvent);
                }
            });
            builder.setNegativeButton("取消", new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    // Cancelling stops further ticks, so the code button is no longer updated
                    // after the dialog is dismissed.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                }
            });

            get_vercode_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getVerCode();
                }
            });

            builder.create().show();
            // The buttons are read after create and show. Confirm starts disabled, and only the
            // text watcher enables it.
            negative_bt = builder.getNegative_bt();
            positive_bt = builder.getPositive_bt();
            positive_bt.setClickable(false);
            positive_bt.setEnabled(false);

        } catch (Exception e) {

            Log.e("PayValidateFlow", "e:" + e.getMessage());
        }
    }

    /**
     * 获取验证码
     */

    private void getVerCode() {

        // Sends no parameters. A network failure only shows a toast and leaves the code button
        // usable.
        CarHttpClient.getInstance().get(ConfigUrl.GET_BIND_MOBLIEPHONE_VER_CODE, null, new JsonCallback<String>() {
            @Override
            public void onError(int e, Exception e1) {

                Toast.makeText(applicationContext, "手机验证码发送成失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(String respStr) {

                try {

                    JSONObject respObj = JSON.parseObject(respStr);
                    int respCode = respObj.getIntValue("respCode");
                    Log.d("PayValidateFlow", "code:" + respCode);
                    // Only 0 and -31 have handlers; for any other code the value is logged and
                    // nothing is shown. On 0, an earlier countdown is cancelled before a new 60
                    // 000 ms timer ticking every 1 000 ms replaces it, so repeated successes never
                    // run two timers at once.
                    switch (respCode) {
                        case 0:
                            Toast.makeText(applicationContext, "手机验证码发送成功", Toast.LENGTH_LONG).show();
                            if (myCountDownTimer != null) {
                                myCountDownTimer.cancel();
                            }
                            myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                            myCountDownTimer.start();
                            break;
                        case -31:
                            Toast.makeText(applicationContext, "手机验证码发送失败", Toast.LENGTH_LONG).show();
                            break;

                    }
                } catch (Exception e) {

                    // Reached when the body is null or not JSON, because parsing or reading
                    // respCode then throws.
                    Toast.makeText(applicationContext, "服务端异常", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private class VerCodeTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Exactly six characters enable confirm, while five or seven disable it. Nothing
            // checks that the characters are digits.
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

    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows the whole seconds left by integer division, e.g. 42 800 ms gives
            // "42秒", and keeps the button unclickable.
            get_vercode_btn.setClickable(false);
            get_vercode_btn.setBackgroundColor(applicationContext.getResources().getColor(R.color.general_nextbutton_bg));
            get_vercode_btn.setText(millisUntilFinished / 1000 + "秒");

        }

        @Override
        public void onFinish() {

            // Restores the button's clickability, background and label once the full minute has
            // passed.
            get_vercode_btn.setClickable(true);
            get_vercode_btn.setBackgroundResource(R.drawable.light_red_button_background);
            get_vercode_btn.setText("获取验证码");

            cancel();
        }
    }
}
