/*
 * Runs a phone verification-code check inside an IMAlert dialog. showCheckBindMobilePhone wires a
 * caller-supplied layout, and the get-code button calls getVerCode, whose success starts a 60
 * second countdown on that button. VerCodeTextWatcher enables confirm only for a six-character
 * code. Confirming posts the code, tagged with the constructor's opt_type, as an AsyncEvent on the
 * default EventDispater, so the actual check happens in whichever subscriber handles it. Widgets
 * and the timer live in fields because the later callbacks share them.
 */
package car.wuba.saas.olpost.common;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.eventbus.AsyncEvent;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.olpost.R;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;

public class PayValidateFlow {

    private Button positive_bt,negative_bt,get_vercode_btn;
    private Context applicationContext;
    private EditText ver_code_et;
    /**
     * Copied into arg2 of the posted event so subscribers can tell which operation this check was
     * opened for.
     */
    private String opt_type;
    private MyCountDownTimer myCountDownTimer;
    public PayValidateFlow(String opt_type){
        this.applicationContext = BaseApp.getInstance();
        this.opt_type = opt_type;
    }
    /**
     * The view must contain ver_code_et, get_vercode_btn and phone_tv. Any exception while
     * building the dialog, including a layout lacking one of these ids, is only logged, and no
     * dialog appears if it happens before show().
     */
    public void showCheckBindMobilePhone(String mobilePhone, Context context, View view) {

        try {

            ver_code_et = (EditText) view.findViewById(R.id.ver_code_et);
            get_vercode_btn = (Button) view.findViewById(R.id.get_vercode_btn);
            ver_code_et.addTextChangedListener(new VerCodeTextWatcher());
            TextView phone_tv = (TextView)view.findViewById(R.id.phone_tv);
            phone_tv.setText(
                    String.format(context.getString(R.string.post_bind_phone),mobilePhone));
            IMAlert.Builder builder = new IMAlert.Builder(context);
            builder.setEditable(false);
            builder.setTitleStyle(R.style.custom_alert_title_style);
            builder.setAlertTheme(R.style.custom_white_alert_style);
            //设置按钮字体颜色color
            builder.setButtonStyle(R.drawable.alert_white_button_background);

            builder.setTitle("温馨提示");
            builder.setContentView(view);
            builder.setPositiveButton(R.string.post_confirm, new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View view,int whichButton) {
                    // Sends whatever the field holds when tapped; the watcher keeps this button
                    // disabled unless that text is six characters long.
                    String vercode = ver_code_et.getText().toString();
                    AsyncEvent publishEvent = AsyncEvent.Obtain();
                    publishEvent.message = vercode;
                    publishEvent.arg2= opt_type;
                    EventDispater.getDefault().postEvent(publishEvent);
                }
            });
            builder.setNegativeButton(R.string.cancel, new IMAlert.IOnClickListener() {
                @Override
                public void onClick(View view, int whichButton) {
                    // Stops the countdown so it no longer rewrites the get-code button once the
                    // user cancels.
                    if (myCountDownTimer != null) {
                        myCountDownTimer.cancel();
                    }
                }
            });get_vercode_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getVerCode();
                }
            });
            IMAlert alert = builder.create();
            alert.show();

            // The dialog's buttons are only available after create() and show(), so they are
            // fetched here. Confirm starts disabled, and the watcher relies on positive_bt being
            // set by this point.
            negative_bt = builder.getNegative_bt();
            positive_bt = builder.getPositive_bt();
            positive_bt.setClickable(false);
            positive_bt.setEnabled(false);
        } catch (Exception e) {
            Log.e("PayValidateFlow","e:"+e.getMessage());
        }
    }
    private class VerCodeTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Checks the whole text length, not the change: typing the sixth character enables
            // confirm, and deleting one or typing a seventh disables it again.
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
    private void getVerCode() {

        // A GET with no parameters, so the request carries nothing about the mobilePhone shown in
        // the dialog.
        CarHttpClient.getInstance().get(ConfigUrl.GET_BIND_MOBLIEPHONE_VER_CODE, null, new JsonCallback<String>() {
            @Override
            public void onError(int code, Exception e) {
                Log.d("PayValidateFlow","onError code:"+code);
                WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(),"手机验证码发送成失败",Style.FAIL).show();
            }

            @Override
            public void onResponse(String response) {
                try{
                    JSONObject jsonObject = JSON.parseObject(response);
                    int code = jsonObject.getIntValue("respCode");
                    Log.d("PayValidateFlow","code:"+code);
                    // respCode -31 shows the failure toast, while 0 shows the success toast and
                    // starts the countdown. Any other code shows nothing and leaves the button
                    // clickable.
                    if (code != -31) {
                        if (code == 0) {
                            WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(),"手机验证码发送成功",Style.FAIL).show();
                            // Any earlier timer is cancelled first, so only one timer writes to
                            // the button.
                            if (myCountDownTimer != null) {
                                myCountDownTimer.cancel();
                            }
                            myCountDownTimer = new MyCountDownTimer(60000, 1000);
                            myCountDownTimer.start();
                        }
                    } else {
                        WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(),"手机验证码发送成失败",Style.FAIL).show();
                    }
                }catch (Exception e)
                {
                    // Reached when the body is not a JSON object, such as an empty or HTML body,
                    // since parsing or reading respCode then throws.
                    WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(),"服务端异常",Style.FAIL).show();
                }
            }
        });
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            get_vercode_btn.setClickable(false);
            get_vercode_btn.setBackgroundColor(applicationContext.getResources().getColor(R.color.general_nextbutton_bg));
            // Integer division truncates, so 59998 ms left shows 59秒. The button is made
            // unclickable on each tick so a new code cannot be requested mid-countdown.
            get_vercode_btn.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // Restores the clickable red button and its original label once the 60 seconds run
            // out.
            get_vercode_btn.setClickable(true);
            get_vercode_btn.setBackgroundResource(R.drawable.light_red_button_background);
            get_vercode_btn.setText(R.string.post_comm_get_authcode);
            cancel();
        }
    }
}
