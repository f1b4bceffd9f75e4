/*
 * Replaces a view found by id inside a LinearLayout with a generated TextView that offers a voice
 * verification code, then drives that label from a TimerPresenter countdown. inject builds the
 * label, makes this object its click handler and hooks an update action into the presenter.
 * startCounting disables the label and starts a 60000L count. Each value the presenter delivers
 * either shows the remaining count in grey or, at zero or below, restores the two-colour prompt
 * and re-enables clicks. inject has to run before startCounting, because startCounting uses the
 * label that inject creates, and detach releases the presenter.
 */
package com.dortefen.loginsdk.login;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;

import com.dortefen.loginsdk.model.VerifyMsgBean;
import com.dortefen.loginsdk.mvp.UIAction;

/**
 * 语音验证码状态布局
 *
 */
@Keep
public class VoiceCountingLayoutInflater implements View.OnClickListener {
    private Listener mListener;

    /**
     * Null until inject succeeds; every later change to text, colour or clickability goes to this
     * view.
     */
    private TextView mVoiceLabelView;

    private TimerPresenter mCountDownTimerPresenter = new TimerPresenter();

    private boolean mIsCountingOn = false;

    private VerifyMsgBean mVerifyMsgBean;

    private final String countdownStr = "s后重发语音";

    private final String defaultBackStr = "使用语音验证码";

    private final String defaultFrontStr = "收不到短信验证码？";

    /**
     * Uses the default prompt as the grey leading text; the String argument resolves to the
     * private String overload.
     */
    public void inject(View parent, @IdRes int id, final Listener listener) {
        inject(parent, id, defaultFrontStr, listener);
    }

    public void inject(View parent, @IdRes int id,
                       VerifyMsgBean bean, final Listener listener) {
        mVerifyMsgBean = bean;
        // A null bean or an empty label gives an empty leading text, so only the call-to-action
        // part is meant to show.
        inject(parent, id, mVerifyMsgBean != null && !TextUtils.isEmpty(mVerifyMsgBean.getLabel()) ? mVerifyMsgBean.getLabel() : "", listener);
    }

    private void inject(View parent, @IdRes int id,
                        String label, final Listener listener) {
        // If parent is not a ViewGroup, or the id is not found below it, the method returns early
        // without touching the presenter or storing the listener.
        if (parent == null || !(parent instanceof ViewGroup)) {
            return;
        }

        View original = parent.findViewById(id);
        if (original == null) {
            return;
        }

        // The container is the found view's direct parent, which may sit deeper than parent;
        // removing the original first lets the new label take its exact index.
        ViewGroup parentView = (ViewGroup) original.getParent();
        int index = parentView.indexOfChild(original);
        parentView.removeView(original);

        mVoiceLabelView = addNewTextVIew(parentView, index, label);
        mVoiceLabelView.setOnClickListener(this);

        mCountDownTimerPresenter.attach(this);
        mCountDownTimerPresenter.addTimerCountDownAction(new UIAction<Integer>() {
            @Override
            public void onUpdateUIElements(Integer value) {
                // For example, label "收不到短信验证码？" and value 45 give "收不到短信验证码？45s后重发语音" in grey; a
                // value of 0 restores the prompt and makes the label clickable again.
                if (value <= 0) {
                    resetTextLabel(mVoiceLabelView, label, defaultBackStr);
                    mVoiceLabelView.setClickable(true);//设置为可点击
                } else {
                    mVoiceLabelView.setText(label + value + countdownStr);
                    mVoiceLabelView.setTextColor(0xFF999999);
                }
            }
        });
        mListener = listener;
    }

    /**
     * Builds the label with layout params for a LinearLayout; any other container throws
     * IllegalStateException, and by then inject has already removed the original view.
     */
    private TextView addNewTextVIew(ViewGroup viewGroup, int index, String label) {
        TextView textView = new TextView(viewGroup.getContext());
        if (viewGroup instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            params.gravity = Gravity.RIGHT;
            // dp values become pixels through the display density and are truncated by the cast,
            // e.g. 37dp at density 2.0 gives 74px.
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 37, viewGroup.getResources().getDisplayMetrics());
            params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, viewGroup.getResources().getDisplayMetrics());
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, viewGroup.getResources().getDisplayMetrics());

            resetTextLabel(textView, label, defaultBackStr);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            textView.setTextColor(0xFF999999);
            textView.setPadding(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, viewGroup.getResources().getDisplayMetrics()),
                    0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, viewGroup.getResources().getDisplayMetrics()));

            viewGroup.addView(textView, index, params);
        } else {
            throw new IllegalStateException("Only support LinearLayout");
        }
        return textView;
    }

    /**
     * Colours the first frontStr.length() characters grey and the rest dark; for example, a
     * 9-character prompt plus the 7-character action gives spans 0–9 and 9–16.
     */
    private void resetTextLabel(TextView textView, String frontStr, String backStr) {
        SpannableString frontString = new SpannableString(frontStr + backStr);
        frontString.setSpan(new ForegroundColorSpan(0xFF999999), 0, frontStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        frontString.setSpan(new ForegroundColorSpan(0xFF333333), frontStr.length(), frontString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(frontString);
    }

    @Override
    public void onClick(View v) {
        if (mListener != null && mListener.onClick(v)) {
            return;
        }
    }

    /**
     * Clicks are turned off before the count starts, and only the presenter's update at zero or
     * below turns them back on.
     */
    public void startCounting() {
        if (mCountDownTimerPresenter != null) {
            mVoiceLabelView.setClickable(false);
            mCountDownTimerPresenter.startCounting(60000L);
        }
    }

    /**
     * Call this when the host goes away so that the presenter releases this object.
     */
    public void detach() {
        if (mCountDownTimerPresenter != null) {
            mCountDownTimerPresenter.detach();
        }
    }

    @Keep
    public interface Listener {
        boolean onClick(View v);
    }
}
