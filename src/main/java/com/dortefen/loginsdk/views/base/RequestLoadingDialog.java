/*
 * Shows a dialog that moves among three states. Loading shows the spinning NativeLoadingLayout,
 * Result shows a message with one or two buttons, and Normal hides the loading panel and dismisses
 * the dialog. Each stateTo method shows the dialog if needed and switches which panels are
 * visible. It also records the state and an optional tag, and both are handed to
 * OnButClickListener when a button is clicked. The back key goes first to an optional
 * OnBackListener that can consume it.
 */
package com.dortefen.loginsdk.views.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.external.OnBackListener;

/**
 * dialog
 */
@Keep
public class RequestLoadingDialog extends Dialog implements
        View.OnClickListener, RequestLoadingStates {

    public enum State {
        Normal,
        Loading,
        Result
    }

    /**
     * Default loading text, read from resources once in the constructor.
     */
    private final String REQUESTLOADING_LOADING;

    private Context mContext;
    private Activity mParentActivity;
    private State mState = State.Normal;
    
    Button mAgain;
    Button mCancel;
    View mLeftSpacer;
    View mRightSpacer;
    View mBtnDivider;
    View mButtonPanel;

    View mContentWrap;
    View mResultDialog;
    NativeLoadingLayout mLoadingPanel;
    View mMessageLayout;
    TextView mMessage;
    
    /**
     * Caller-supplied value that a Result state sets and that Normal and Loading clear; it is
     * passed back unchanged to the button listener.
     */
    private Object mTag;
    
    private OnButClickListener mButClickListener;
    
    private OnBackListener mBackListener;


    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public RequestLoadingDialog(Context context) {
        super(context, R.style.LoginSDK_RequestDialog);
        mContext = context;
        // Touches outside the window do not cancel the dialog.
        this.setCanceledOnTouchOutside(false);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        mParentActivity = (Activity) mContext;
        
        REQUESTLOADING_LOADING=mContext.getResources().getString(R.string.request_loading_info);
        init(context);
    }

    /**
     * 当前的状态
     *
     * @return
     */
    public State getState() {
        return mState;
    }

    public void setOnButClickListener(OnButClickListener listener) {
        mButClickListener = listener;
    }

    @Keep
    public interface OnButClickListener {
    	abstract void onLeft(State state, Object tag);

    	abstract void onRight(State state, Object tag);
    }

    @Override
    public void show() {
        // Shows only when not already showing, so repeated stateTo calls do not show it twice;
        // dismiss below likewise acts only while showing.
        if (null != mContext && !this.isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (null != mContext && this.isShowing()) {
            super.dismiss();
        }
    }
    
    public void setTitleText(int res){
    	((TextView)findViewById(R.id.title)).setText(res);
    }
    
    public void setTitleTextVisiblity(int visibility){
    	findViewById(R.id.title).setVisibility(visibility);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added to the dialog with match_parent width and
        // wrap_content height; the views are then looked up through the dialog.
        View view = inflater.inflate(R.layout.loginsdk_request_dialog, null);
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        
        ((TextView)findViewById(R.id.title)).setText("提示");

        mContentWrap = findViewById(R.id.content_wrap);
        mResultDialog = findViewById(R.id.dialog_result);
        mLoadingPanel = (NativeLoadingLayout)findViewById(R.id.loading_dialog_content_layout);
        mMessageLayout = findViewById(R.id.message_layout);
        mMessage = (TextView)findViewById(R.id.message);
        mButtonPanel = findViewById(R.id.buttonPanel);
        
        mAgain = (Button)findViewById(R.id.positiveButton);
        mAgain.setOnClickListener(this);
        mCancel = (Button)findViewById(R.id.negativeButton);
        mCancel.setOnClickListener(this);
        mLeftSpacer = findViewById(R.id.leftSpacer);
        mRightSpacer = findViewById(R.id.rightSpacer);
        mBtnDivider = findViewById(R.id.dialog_btn_divider);
    }
    
    public void setBackListener(OnBackListener listener) {
        mBackListener = listener;
    }

    @Override
    public void onBackPressed() {
        // A back listener that returns true consumes the key and leaves the dialog open; otherwise
        // the default Dialog handling runs, which cancels a cancelable dialog.
        if (mBackListener != null && mBackListener.onBack()){
            return ;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
    	// The positive button reports onLeft and the negative button reports onRight, each with
    	// the current state and tag; with no listener set, the negative button just dismisses and
    	// the positive button does nothing.
    	if (v.getId() == R.id.positiveButton) {
            if (mButClickListener != null) {
                mButClickListener.onLeft(mState, mTag);
            }
        }else if (v.getId() == R.id.negativeButton) {
            if (mButClickListener != null) {
                mButClickListener.onRight(mState, mTag);
            }else{
                dismiss();
            }
        }
    }

    @Override
    public void stateToNormal() {
         mState = State.Normal;
         mTag = null;
         // Hiding the loading panel goes through NativeLoadingLayout.setVisibility, which stops
         // the spinner before the dialog closes.
         mLoadingPanel.setVisibility(View.GONE);
         dismiss();
    }

    public void stateToLoading() {
        stateToLoading(REQUESTLOADING_LOADING);
    }

    @Override
    public void stateToLoading(String message) {
        // Repeated loading requests are ignored while the dialog is showing, so the message of a
        // later call does not replace the first.
        if (mState == State.Loading && this.isShowing()) {
            return;
        }
        mState = State.Loading;
        mTag = null;
        if(!this.isShowing()){
        	show();	
        }
        mResultDialog.setVisibility(View.GONE);
        mButtonPanel.setVisibility(View.GONE);
        // Making the panel VISIBLE restarts its spinner through NativeLoadingLayout.setVisibility.
        mLoadingPanel.setVisibility(View.VISIBLE);
        if (message != null) {
            mLoadingPanel.setText(message);
        }
        mMessageLayout.setVisibility(View.GONE);
    }

    /**
     * One-button result: the negative button and divider are hidden and both spacers are shown,
     * leaving the positive button, labelled primaryText, as the only action; its click reports
     * onLeft with State.Result and the given tag.
     */
    public void stateToResult(Object tag,String content, String primaryText) {
        mState = State.Result;
        mTag = tag;
        if(!this.isShowing()){
            show();
        }
        mResultDialog.setVisibility(View.VISIBLE);
        mLoadingPanel.setVisibility(View.GONE);
        mMessageLayout.setVisibility(View.VISIBLE);
        mMessage.setText(content);
        mMessage.requestLayout();
        
        mButtonPanel.setVisibility(View.VISIBLE);
        
        // one button
        mCancel.setVisibility(View.GONE);
        mBtnDivider.setVisibility(View.GONE);
        mLeftSpacer.setVisibility(View.VISIBLE);
        mRightSpacer.setVisibility(View.VISIBLE);
        
        mAgain.setText(primaryText);
    }

    /**
     * Two-button result: both buttons and the divider are shown and the spacers hidden;
     * primaryText labels the positive button and secondaryText the negative one.
     */
    public void stateToResult(Object tag,String content, String primaryText, String secondaryText) {
        mState = State.Result;
        mTag = tag;
        if(!this.isShowing()){
            show();
        }
        mResultDialog.setVisibility(View.VISIBLE);
        mLoadingPanel.setVisibility(View.GONE);
        mMessageLayout.setVisibility(View.VISIBLE);
        mMessage.setText(content);
        
        mButtonPanel.setVisibility(View.VISIBLE);
        
        // two button 
        mCancel.setVisibility(View.VISIBLE);
        mBtnDivider.setVisibility(View.VISIBLE);
        mLeftSpacer.setVisibility(View.GONE);
        mRightSpacer.setVisibility(View.GONE);
        
        mAgain.setText(primaryText);
        mCancel.setText(secondaryText);
    }

}
