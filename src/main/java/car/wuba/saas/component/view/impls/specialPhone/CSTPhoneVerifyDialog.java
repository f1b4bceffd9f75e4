/*
 * An alert dialog for confirming a phone number with a code. It shows a title, the phone number, a
 * code input, a send-code button with a countdown, an error line and two buttons. Setters fill
 * texts and colors, and an empty title or phone hides its view. Each click is forwarded to an
 * OnDialogClickListener with the dialog and the clicked view. The countdown is stopped whenever
 * the dialog is dismissed.
 */
package car.wuba.saas.component.view.impls.specialPhone;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.component.R;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.widgets.VerifyCodeButton;

public class CSTPhoneVerifyDialog extends AlertBaseDialog {

    private TextView titleText,contentText,errorText,negativeText,positiveText;
    private EditText codeText;
    private VerifyCodeButton verifyCodeButton;
    public CSTPhoneVerifyDialog(Context context) {
        super(context);
    }

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.com_phone_verify_dialog,null);
    }

    @Override
    protected void initViews(View content) {
        titleText = (TextView) content.findViewById(R.id.verify_phone_title);
        contentText = (TextView) content.findViewById(R.id.verify_content_text);
        codeText = (EditText) content.findViewById(R.id.verify_phone_code_text);
        verifyCodeButton = (VerifyCodeButton) content.findViewById(R.id.verify_code_button);
        errorText = (TextView) content.findViewById(R.id.verify_phone_error_text);
        negativeText = (TextView) content.findViewById(R.id.verify_phone_negative_text);
        positiveText = (TextView) content.findViewById(R.id.verify_phone_positive_text);
        // Stopping the countdown on dismiss keeps the send button's timer from running on after
        // the dialog closes.
        this.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                stopTimer();
            }
        });
    }

    @Override
    protected WindowManager.LayoutParams getLayoutParams(WindowManager.LayoutParams lp) {
        // The width is the base class's screenWidth minus 200 pixels, so a 1080-wide screen gives
        // 880; the height follows the content.
        lp.width = screenWidth -200;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        return lp;
    }

    public String getCodeText(){
        return codeText.getText().toString();
    }

    public void setTitleText(String title){
        if(TextUtils.isEmpty(title)){
            titleText.setVisibility(View.GONE);
        }else{
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    public void setTitleTextColor(int color){
        titleText.setTextColor(color);
    }

    /**
     * The phone is also stored as the view's tag. An empty value hides the view but leaves an
     * earlier tag in place.
     */
    public void setContentText(String phone){
        if(TextUtils.isEmpty(phone)){
            contentText.setVisibility(View.GONE);
        }else{
            contentText.setVisibility(View.VISIBLE);
            contentText.setText(phone);
            contentText.setTag(phone);
        }
    }

    public void setContentTextColor(int color){
        contentText.setTextColor(color);
    }

    public String getContentText(){
        // Reads the tag, not the displayed text. It gives "" when setContentText never stored a
        // phone.
        return String.valueOf(null == contentText.getTag() ? "" : contentText.getTag());
    }

    public void setErrorText(String errorContent){
        // Empty text is ignored and does not hide an error already shown; use showError(false) for
        // that.
        if(!TextUtils.isEmpty(errorContent)){
            errorText.setText(errorContent);
            showError(true);
        }
    }

    public void showError(boolean isShow){
        if(isShow){
            errorText.setVisibility(View.VISIBLE);
        }else{
            errorText.setVisibility(View.GONE);
        }
    }

    public void setNagetiveTextColor(int color){
        this.negativeText.setTextColor(color);
    }

    public void setPositiveTextColor(int color){
        this.positiveText.setTextColor(color);
    }

    public void startTimer(){
        verifyCodeButton.startDownTimer();
    }

    public void stopTimer(){
        verifyCodeButton.stopDownTimer();
    }

    public void setNegativeButton(String text, final AlertBaseDialog.OnDialogClickListener listener){
        // The click listener is wired only when the text is non-empty. Otherwise the label and any
        // earlier listener stay as they were.
        if(!TextUtils.isEmpty(text)){
            negativeText.setText(text);
            negativeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDialogClick(getDialog(),v);
                    }
                }
            });
        }
    }

    public void setPositiveButton(String text, final AlertBaseDialog.OnDialogClickListener listener){
        if(!TextUtils.isEmpty(text)){
            positiveText.setText(text);
            positiveText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onDialogClick(getDialog(),v);
                    }
                }
            });
        }
    }
    public void setSendButtonClick(final AlertBaseDialog.OnDialogClickListener listener){
        // Unlike the two buttons, this replaces the click listener on every call, even with null.
        // A null listener makes clicks do nothing.
        verifyCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onDialogClick(getDialog(),v);
                }
            }
        });
    }
}
