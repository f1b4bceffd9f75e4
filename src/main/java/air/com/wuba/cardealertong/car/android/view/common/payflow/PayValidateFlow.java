/*
 * Runs a bind-phone verification dialog that shows the phone number, lets the user request an SMS
 * code, and allows confirming only when exactly six characters are typed. showCheckBindMobilePhone
 * builds an IMAlert around a view the caller supplies and wires up its widgets; the fetch button
 * calls getVerCode, and a successful request starts a 60-second countdown that keeps that button
 * unclickable. Confirming does not check the code here: it posts an AsyncEvent with the code and
 * opt_type to subscribers of EventDispater. The timer and the dialog buttons are fields shared by
 * the dialog, the network callback and the inner classes.
 */
package air.com.wuba.cardealertong.car.android.view.common.payflow;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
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

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;

public class PayValidateFlow {

    /**
     * Sent as arg2 on the confirm event so subscribers can tell which operation the code belongs
     * to.
     */
    private String opt_type;

    /**
     * Application context, used only by the countdown to look up the button colour.
     */
    private Context applicationContext;

    private Button negative_bt;

    private Button positive_bt;

    private Button get_vercode_btn;

    private EditText ver_code_et;

    private MyCountDownTimer myCountDownTimer;

    public PayValidateFlow(String opt_type) {
        this.opt_type = opt_type;
        applicationContext = App.getApp().getApplicationContext();
    }

    /**
     * view must contain ver_code_et, get_vercode_btn and phone_tv. Any exception while building,
     * such as a missing view, is only logged, so the dialog may not appear.
     */
    public void showCheckBindMobilePhone(String phone, Context context, View view) {
        try {
            ver_code_et = (EditText) view.findViewById(R.id.ver_code_et);
            get_vercode_btn = (Button) view.findViewById(R.id.get_vercode_btn);
            ver_code_et.addTextChangedListener(new VerCodeTextWatcher());

            TextView phone_tv = (TextView) view.findViewById(R.id.phone_tv);
            phone_tv.setText(String.format(context.getString(R.string.cst_bind_phone), phone));

            // 初始化构造alertbuilder alert的创建方式
            IMAlert.Builder builder = new IMAlert.Builder(context);
            builder.setEditable(false);
            // 设置样式
            builder.setTitleStyle(R.style.custom_alert_title_style);
            builder.setAlertTheme(R.style.custom_white_alert_style);
            builder.setButtonStyle(R.drawable.alert_white_button_background);

            builder.setTitle("温馨提示");

            builder.setContentView(view);

            // Posts the typed text as message and opt_type as arg2; this class never sends the
            // code to the server itself.
            builder.setPositiveButton(R.string.confirm, new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    String verCode = ver_code_et.getText().toString();
                    AsyncEvent asyncEvent = AsyncEvent.Obtain();
                    asyncEvent.message = verCode;
                    asyncEvent.arg2 = opt_type;
                    EventDispater.getDefault().postEvent(asyncEvent);
                }
            });
            builder.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View v, int which) {
                    // Null until the first successful code request.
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

            // 对alert里面的按钮进行控制
            negative_bt = builder.getNegative_bt();
            positive_bt = builder.getPositive_bt();
            // Confirm starts disabled; VerCodeTextWatcher enables it once the input has six
            // characters.
            positive_bt.setClickable(false);
            positive_bt.setEnabled(false);
        } catch (Exception e) {
            Log.e("PayValidateFlow", "e:" + e.getMessage());
        }
    }

    private void getVerCode() {
        // Requests a code with no parameters. respCode 0 shows a success toast and restarts the
        // countdown at 60 s with 1 s ticks; -31 shows a failure toast; other codes show nothing;
        // unparsable JSON shows a server-error toast and starts no timer.
        CarHttpClient.getInstance().get(Config.GET_BIND_MOBLIEPHONE_VER_CODE, null, new JsonCallback<String>() {
            @Override
            public void onError(int code, Exception e) {
                Log.d("PayValidateFlow", "onError code:" + code);
                ToastUtils.showToast("手机验证码发送成失败");
            }

            @Override
            public void onResponse(String s) {
                try {
                    int code = JSON.parseObject(s).getIntValue("respCode");
                    Log.d("PayValidateFlow", "code:" + code);
                    switch (code) {
                        case 0:
                            ToastUtils.showToast("手机验证码发送成功");
                            if (myCountDownTimer != null) {
                                myCountDownTimer.cancel();
                            }
                            myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
                            myCountDownTimer.start();
                            break;
                        case -31:
                            ToastUtils.showToast("手机验证码发送失败");
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    ToastUtils.showToast("服务端异常");
                }
            }
        });
    }

    /**
     * Locks get_vercode_btn while the user waits and restores it at the end.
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
            // Shows whole seconds by integer division, so 45,800 ms left shows 45秒.
            get_vercode_btn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Makes the button clickable again so the user can ask for a new code once the minute
            // has passed.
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
            // Runs on every edit: exactly six characters enables confirm, and five or seven
            // disables it again.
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
