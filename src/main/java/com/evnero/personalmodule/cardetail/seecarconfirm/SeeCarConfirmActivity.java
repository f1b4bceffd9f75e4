/*
 * Screen where the buyer confirms a car viewing by typing a verification code sent to the owner's
 * phone. onCreate injects the router arguments, binds the views and starts a countdown of expire
 * seconds. While the countdown runs, the resend text cannot be clicked; when it ends, resend
 * becomes clickable and the photo alternative appears. Resend posts request 16071, and its
 * response restarts the countdown with the server's expiry. Submit posts request 16072, and its
 * response closes the screen. The photo route opens TakePicSeeCarConfirmActivity for a result and
 * finishes this screen when that returns RESULT_OK.
 */
package com.evnero.personalmodule.cardetail.seecarconfirm;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.SendMessageBean;

import java.util.HashMap;

/**
 * This route path is the address other screens use to open this activity through ARouter.
 */
@Route(path = "/Personal/SeeCarConfirm")
public class SeeCarConfirmActivity extends BaseActivity {
    @Autowired
    String occupyId;
    @Autowired
    String bookingCarAddress;
    @Autowired
    String carSimpleDes;
    @Autowired
    String phoneNumber;
    /**
     * Lifetime of the code in seconds, converted to milliseconds for the timer; with 0 the
     * countdown finishes at once, so resend and the photo option are offered right away.
     */
    @Autowired
    int expire;
    private TextView tipsText;
    private EditText phoneCodeEdit;
    private TextView countDownText;
    private Button submitButton;
    /**
     * Only one timer is kept: it is cancelled and replaced after each resend and cancelled in
     * onDestroy, so two timers never write to countDownText.
     */
    private SendCodeCountDown countDownTimer;
    private static final int SECOND_MILLIS = 1000;
    private LinearLayout takePicContainer;
    private TextView takePicText;
    /**
     * Request code for the photo screen; onActivityResult matches it.
     */
    private final static int REQUEST_TAKE_PIC = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        tipsText = (TextView) this.findViewById(R.id.id_see_car_tips);
        phoneCodeEdit = (EditText) findViewById(R.id.id_see_car_phone_code_et);
        countDownText = (TextView) findViewById(R.id.id_see_car_count_down);
        submitButton = (Button) findViewById(R.id.id_see_car_submit_bt);
        takePicContainer = (LinearLayout) findViewById(R.id.id_car_detail_take_pic_container);
        // Hidden with INVISIBLE rather than GONE; SendCodeCountDown.onFinish tests for INVISIBLE
        // when it reveals this container.
        takePicContainer.setVisibility(View.INVISIBLE);
        takePicText = (TextView)findViewById(R.id.id_car_detail_take_pic);
        takePicText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        takePicText.getPaint().setAntiAlias(true);//抗锯齿
        // For example, expire = 60 gives a 60000 ms countdown that ticks every 1000 ms.
        countDownTimer = new SendCodeCountDown(expire * SECOND_MILLIS, SECOND_MILLIS);
        countDownTimer.start();
        showTips();
        initListener();
    }
    private void showTips() {
        // Html.fromHtml renders the font tag, so the phone number inside the parentheses is drawn
        // in black within the surrounding sentence.
        tipsText.setText(Html.fromHtml(StringUtil.joinStr("已向车主<font color='#000000'>(",phoneNumber,")</font>发送您看车确认的验证码，请询问车主后进行填写")));
    }
    private void initListener() {
        takePicText.setOnClickListener( v -> {

            // Navigates only when all three values are non-empty; otherwise the click does
            // nothing.
            if(!TextUtils.isEmpty(carSimpleDes) && !TextUtils.isEmpty(bookingCarAddress) && !TextUtils.isEmpty(occupyId)){
                ARouter.getInstance().build("/Personal/TakePicSeeCarConfirm")
                        .withString("carSimpleDes", carSimpleDes)
                        .withString("bookingCarAddress", bookingCarAddress)
                        .withString("occupyId", occupyId)
                        .navigation(this, REQUEST_TAKE_PIC);

            }
        });
        // The countdown text doubles as the resend button; onTick makes it unclickable and
        // onFinish makes it clickable again.
        countDownText.setOnClickListener(v -> sendVerifyCode());
        submitButton.setOnClickListener(v -> checkAuthCodeInput());
    }

    @Override
      protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //判断请求码是拍摄图片的请求码
        if (requestCode == REQUEST_TAKE_PIC && resultCode == RESULT_OK) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void sendVerifyCode(){
        HashMap<String, String> map = new HashMap<>();
        // The same map feeds both the headers and the body: session, occupyId, requestType "2" and
        // type "1".
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        map.put("occupyId", occupyId);
        map.put("requestType", "2");
        map.put("type", String.valueOf(1));
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.SEND_MOBILE_AUTH_CODE)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setRequestId(16071)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map)
                .setTag(this)
                .setShowLoading(false)
                .setResponseClass(SendMessageBean.class)
                .build();
        // The activity is passed as the callback, so the reply arrives in onResponse or onFailure
        // with id 16071.
        HttpClient.getInstance().execute(request, this);
    }

    /**
     * An empty input only shows a toast; nothing is sent.
     */
    private void checkAuthCodeInput() {
        String authCode = phoneCodeEdit.getText().toString();
        if (TextUtils.isEmpty(authCode)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        submitAuthCode(authCode);

    }

    private void submitAuthCode(String authCode) {
        // Dismissed in onResponse or onFailure under id 16072.
        showLoadingDialog(true);
        HashMap map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        map.put("occupyId", occupyId);
        map.put("mobile", phoneNumber);
        map.put("authCode", authCode);
        // Sends the stored user location as "longitude,latitude", the same order
        // TakePicSeeCarConfirmActivity uses for visitCoordinate.
        map.put("visitCoordinate", UserInfoHelper.getInstance(this).getLon() + "," + UserInfoHelper.getInstance(this).getLat());
        reqHttpDataByPost(new HttpRequest.HttpRequestBuilder()
                .setRequestType(2)
                .setUrl(ApiConstants.Api.SUBMIT_MOBILE_AUTH_CODE)
                .setRequestId(16072)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map)
                .setTag(this)
                .setShowLoading(false)
                .setResponseClass(Object.class)
                .build());
    }

    @Override
    public synchronized void onResponse(BaseGlobalBean response, int responseId) {
        super.onResponse(response, responseId);
        switch (responseId) {
            case 16071:
                // The response data for 16071 is expected to be a SendMessageBean; its expire
                // value sets the new countdown, for example 120 gives 120000 ms.
                SendMessageBean msgBean = (SendMessageBean) response.getData();
                // Cancels the running timer first, so the old and new timers don't both update the
                // resend text.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer  = null;
                }
                countDownTimer = new SendCodeCountDown(msgBean.getExpire() * SECOND_MILLIS, SECOND_MILLIS);
                countDownTimer.start();
                // Shows the server tip only when it is non-empty.
                if (!TextUtils.isEmpty(response.getTip()))
                    ToastUtil.showToast(response.getTip());
                break;
            case 16072:
                    // Shows the server's tip, closes the dialog opened in submitAuthCode and
                    // finishes the screen.
                    ToastUtil.showToast(response.getTip());
                    cancelLoadingDialog();
                    finish();
                break;
        }
    }

    @Override
    public synchronized void onFailure(Exception e, String errorString, int responseId) {
        super.onFailure(e, errorString, responseId);
        // A failed submit closes the dialog and clears the input for a new attempt; a failed
        // resend (16071) is left to the base class and the timer keeps its state.
        if(responseId == 16072) {
            cancelLoadingDialog();
            phoneCodeEdit.getText().clear();
        }
    }

    /**
     * Inner class, so its callbacks work directly on the activity's views.
     */
    private class SendCodeCountDown extends CountDownTimer {
        public SendCodeCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            countDownText.setText("重新发送");
            countDownText.setClickable(true);
            // The check makes the reveal happen only on the first finish; later finishes after a
            // resend leave the container as it is.
            if(takePicContainer.getVisibility() == View.INVISIBLE){
                takePicContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDownText.setClickable(false);
            // Integer division floors the seconds, for example 59400 ms shows "59s".
            countDownText.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no tick or finish callback touches the views after
        // the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_see_car_confirm;
    }

    @Override
    protected void initToolBar() {
        setTitleNavigationVisibility(true, true, false, true, false,false);
        setMiddleTitle("确认看车");
    }

}
