/*
 * Provides an in-layout counterpart of RequestLoadingDialog: a FrameLayout that inflates the same
 * dialog layout into itself and switches its panels among Normal, Loading, Error and Success. Each
 * stateTo method returns at once when the view is already in the target state, so a second call
 * with new text has no effect until the state changes. Normal hides the whole view and the other
 * states show it. Button clicks report the current state to OnStateClickListener. Touches reaching
 * the view are consumed, so they do not fall through to views behind it.
 */
package com.dortefen.loginsdk.views.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.R;

/**
 * dialog
 */
@Keep
public class RequestLoadingView extends FrameLayout implements
        View.OnClickListener {

    public enum State {
        Normal,
        Loading,
        Error,         //失败
        Success        //成功
    }

    private final String REQUESTLOADING_LOADING;
    private State mState = State.Normal;
    
    Button mAgain;
    Button mCancel;
    View mLeftSpacer;
    View mRightSpacer;
    View mBtnDivider;
    View mButtonPanel;

    View mResultView;
    NativeLoadingLayout mLoadingPanel;
    View mMessageLayout;
    TextView mMessage;
    TextView mMessageHint;


    private OnStateClickListener mButClickListener;

    public RequestLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        REQUESTLOADING_LOADING=context.getResources().getString(R.string.request_loading_info);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below search them.
        inflater.inflate(R.layout.loginsdk_request_dialog, this, true);
        ((TextView)findViewById(R.id.title)).setText("提示");

        mResultView = findViewById(R.id.dialog_result);
        mLoadingPanel = (NativeLoadingLayout)findViewById(R.id.loading_dialog_content_layout);
        mMessageLayout = findViewById(R.id.message_layout);
        mMessage = (TextView)findViewById(R.id.message);
        mMessageHint = (TextView)findViewById(R.id.message_hint);
        mButtonPanel = findViewById(R.id.buttonPanel);

        mAgain = (Button)findViewById(R.id.positiveButton);
        mAgain.setOnClickListener(this);
        mCancel = (Button)findViewById(R.id.negativeButton);
        mCancel.setOnClickListener(this);
        mLeftSpacer = findViewById(R.id.leftSpacer);
        mRightSpacer = findViewById(R.id.rightSpacer);
        mBtnDivider = findViewById(R.id.dialog_btn_divider);
    }

    /**
     * 当前的状态
     *
     * @return
     */
    public State getState() {
        return mState;
    }

    public void setOnButClickListener(OnStateClickListener listener) {
        mButClickListener = listener;
    }


    public RequestLoadingView(Context context) {
        this(context, null);
    }
    
    public RequestLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public interface OnStateClickListener {

    	 void onPositiveClick(State state);

    	 void onNegativeClick(State state);
    }
 
    @Override
    public void onClick(View v) {
    	// Each button only forwards the current state to the listener when one is set; a negative
    	// click with no listener resets the state to Normal and hides the view.
    	if (v.getId() == R.id.positiveButton) {
            if (mButClickListener != null) {
                mButClickListener.onPositiveClick(mState);
            }
        }else if (v.getId() == R.id.negativeButton) {
            if (mButClickListener != null) {
                mButClickListener.onNegativeClick(mState);
            }else{
                mState = State.Normal;
                setVisibility(View.GONE);
            }
        }
    }

    public void stateToNormal() {

        // Already Normal means nothing is shown, so the hide and stop steps are skipped.
        if (mState == State.Normal) {
            return;
        }

         mState = State.Normal;
         setVisibility(View.GONE);
         // Hiding this FrameLayout does not call setVisibility on the loading panel, so the
         // spinner has to be stopped explicitly.
         mLoadingPanel.stopLoading();
    }

    public void stateToLoading() {
        stateToLoading(REQUESTLOADING_LOADING);
    }

    public void stateToLoading(String message) {
        // Ignored while already loading, so the first message stays until another state is
        // entered.
        if (mState == State.Loading) {
            return;
        }
        mState = State.Loading;
        mResultView.setVisibility(View.GONE);
        // The view itself is made visible first, then the loading panel, whose
        // setVisibility(VISIBLE) starts the spinner.
        setVisibility(View.VISIBLE);
        mLoadingPanel.setVisibility(View.VISIBLE);
        mLoadingPanel.setText(message);
        mMessageLayout.setVisibility(View.GONE);

    }


    /**
     * Defaults to two buttons labelled with the retry and cancel strings from resources.
     */
    public void stateToError(String content) {
        stateToError(content,getResources().getString(R.string.requestloading_retry), getResources().getString(R.string.requestloading_cancel));
    }

    /**
     * Passing null as secondaryText gives a single-button error.
     */
    public void stateToError(String content, String primaryText){
        stateToError(content, primaryText, null);
    }

    /**
     * Error state: the hint line is hidden here. An empty or null secondaryText hides the negative
     * button and divider and shows both spacers; otherwise both buttons are shown with the given
     * labels.
     */
    public void stateToError(String content, String primaryText, String secondaryText) {
        // A second error while already in Error is ignored, so its text never replaces the first.
        if (mState == State.Error) {
            return;
        }
        mState = State.Error;

        setVisibility(View.VISIBLE);
        mResultView.setVisibility(View.VISIBLE);
        // Hiding the loading panel stops its spinner.
        mLoadingPanel.setVisibility(View.GONE);
        mMessageLayout.setVisibility(View.VISIBLE);
        mMessageHint.setVisibility(View.GONE);
        mMessage.setText(content);
        mButtonPanel.setVisibility(View.VISIBLE);

        mAgain.setText(primaryText);
        if(TextUtils.isEmpty(secondaryText)){
            mCancel.setVisibility(View.GONE);
            mLeftSpacer.setVisibility(View.VISIBLE);
            mRightSpacer.setVisibility(View.VISIBLE);
            mBtnDivider.setVisibility(View.GONE);
        }else{
            mCancel.setVisibility(View.VISIBLE);
            mBtnDivider.setVisibility(View.VISIBLE);
            mLeftSpacer.setVisibility(View.GONE);
            mRightSpacer.setVisibility(View.GONE);

            mCancel.setText(secondaryText);
        }
    }

    /**
     * Differs from the Error state by showing hintText under the message when it is non-empty; the
     * buttons follow the same one- or two-button rule based on secondaryText. For example,
     * stateToSuccess(content, primaryText) passes a null hint and a null secondaryText, giving the
     * message alone with one button.
     */
    public void stateToSuccess(String content, String hintText, String primaryText, String secondaryText) {
        if (mState == State.Success) {
            return;
        }
        mState = State.Success;
        setVisibility(View.VISIBLE);
        mResultView.setVisibility(View.VISIBLE);
        mLoadingPanel.setVisibility(View.GONE);
        mMessageLayout.setVisibility(View.VISIBLE);
        mMessage.setText(content);
        if(TextUtils.isEmpty(hintText)){
            mMessageHint.setVisibility(View.GONE);
        }else{
            mMessageHint.setVisibility(View.VISIBLE);
            mMessageHint.setText(hintText);
        }

        mButtonPanel.setVisibility(View.VISIBLE);

        mAgain.setText(primaryText);

        if(TextUtils.isEmpty(secondaryText)){
            mCancel.setVisibility(View.GONE);
            mBtnDivider.setVisibility(View.GONE);
            mLeftSpacer.setVisibility(View.VISIBLE);
            mRightSpacer.setVisibility(View.VISIBLE);
        }else{
            mCancel.setVisibility(View.VISIBLE);
            mBtnDivider.setVisibility(View.VISIBLE);
            mLeftSpacer.setVisibility(View.GONE);
            mRightSpacer.setVisibility(View.GONE);

            mCancel.setText(secondaryText);
        }

    }

    public void stateToSuccess(String content, String primaryText, String secondaryText){
        stateToSuccess(content, null, primaryText, secondaryText);
    }

    /**
     * Passes null for both the hint and secondaryText, so only the message and a single button are
     * shown.
     */
    public void stateToSuccess(String content, String primaryText){
        stateToSuccess(content, null, primaryText, null);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //拦截事件
        return  true;
    }
}
