/*
 * Shows a verification dialog with an optional message, the phone number being verified, a code
 * input field, a send-code button with a countdown, and negative and positive buttons. initViews
 * looks up the views and registers a dismiss listener that stops the countdown, so getDialog()
 * must already return the dialog by then, and the setters need initViews to have run. Each click
 * handler passes the dialog and the clicked view to the caller's listener. The caller starts the
 * countdown through startTimer and reads back the typed code and the stored number through the
 * getters.
 */
package car.wuba.saas.ui.dialogs.parts;

import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.ui.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.VerifyCodeButton;

public class PhoneDialog extends AlertBaseDialog {

    private TextView mContentTV;
    private EditText mVerifyCodeET;
    private TextView mPhoneTV;
    private VerifyCodeButton mVerifyBtn;
    private TextView mNegativeTV;
    private TextView mPositiveTV;
    

    public PhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.ui_phone_verify_dialog_layout, null);
    }


    @Override
    protected void initViews(View rootView) {
        mContentTV = rootView.findViewById(R.id.content);
        mVerifyCodeET = rootView.findViewById(R.id.ver_code_et);
        mPhoneTV = rootView.findViewById(R.id.phone_tv);
        mVerifyBtn = rootView.findViewById(R.id.verifyBtn);
        mNegativeTV = rootView.findViewById(R.id.negative);
        mPositiveTV = rootView.findViewById(R.id.positive);
        // Stopping the timer on every dismiss, however the dialog was closed, keeps the countdown
        // from running on after it closes.
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopTimer();
            }
        });
    }




    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams params) {
        // The width is in pixels; a screenWidth of 1080 gives 880.
        params.width = screenWidth - 200;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return params;
    }

    public void setContentText(SpannableString content) {
        // Null or empty content hides the message view instead of leaving a blank area.
        if (TextUtils.isEmpty(content)) {
            mContentTV.setVisibility(View.GONE);
        } else {
            mContentTV.setText(content);
            mContentTV.setVisibility(View.VISIBLE);
        }
    }

    public void setContentTextColor(int contentTextColor){
        mContentTV.setTextColor(contentTextColor);
    }


    public void setPhoneText(String content) {
        // The resource string is a format pattern with a placeholder for the number; the raw
        // number goes into the view's tag so that getPhoneTest can return it without the
        // surrounding text.
        String phoneRegexStr = mDialog.getContext().getString(R.string.ui_bind_phone_regex);
        String phoneStr = String.format(phoneRegexStr, content);
        mPhoneTV.setText(phoneStr);
        mPhoneTV.setTag(content);
    }


    public void setNagetiveTextColor(int nagetiveTextColor){
        mNegativeTV.setTextColor(nagetiveTextColor);
    }

    public void setPositiveTextColor(int positiveTextColor){
        mPositiveTV.setTextColor(positiveTextColor);
    }


    public String getInputVerifyCode(){
        return mVerifyCodeET.getText().toString();
    }

    public void setNegativeButton(String text, final OnDialogClickListener listener) {
        // Empty text returns early, leaving the button's layout text and any earlier handler
        // unchanged; unlike in some other dialogs, the button is not hidden.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mNegativeTV.setText(text);
        mNegativeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public void setPositiveButton(String text, final OnDialogClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        mPositiveTV.setText(text);
        mPositiveTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    public void setSendButtonClick(final OnDialogClickListener listener){
        // Only forwards the click; the countdown starts when the caller calls startTimer.
        mVerifyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onDialogClick(getDialog(), v);
                }
            }
        });
    }

    /**
     *开始倒计时
     */
    public void startTimer(){

        mVerifyBtn.startDownTimer();
    }

    public void stopTimer(){

        mVerifyBtn.stopDownTimer();
    }

    /**
     * 获取手机号
     */
    public String getPhoneTest() {

        // Until setPhoneText has stored a number the tag is null, and an empty string is returned.
        return String.valueOf(null == mPhoneTV.getTag() ? "" :mPhoneTV.getTag() );
    }

    /**
     * 获取验证码
     */
    public String getVerifyCode() {
        // Reads the same field as getInputVerifyCode.
        return mVerifyCodeET.getText().toString();
    }


}
