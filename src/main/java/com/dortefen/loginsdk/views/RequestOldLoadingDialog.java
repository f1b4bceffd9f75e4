/*
 * Shows a request dialog that switches between a spinner and a result message with one or two
 * buttons, and records which one it shows in a State field. startLoading hides the buttons and
 * starts the NativeLoadingLayout. showResult and showResultWithTwoButtons stop it, show the
 * message and store a caller tag; onClick hands that tag and the current state to the
 * ButtonClickListener. reset posts TimeoutTask to a main-looper handler to dismiss the dialog, and
 * the show methods remove that pending task, so calling one right after reset keeps the dialog
 * open. A BackPressInterceptor can consume back presses.
 */
package com.dortefen.loginsdk.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.service.MainThreadHandler;
import com.dortefen.loginsdk.views.base.LoadingController;
import com.dortefen.loginsdk.views.base.NativeLoadingLayout;

/**
 * 封装了原生的Dialog，提供showLoading、showResult等方法。
 */
public class RequestOldLoadingDialog extends Dialog implements View.OnClickListener, LoadingController {

    /**
     * Normal after construction or reset, Loading after startLoading, and Result after either
     * showResult variant.
     */
    public enum State {
        Normal, Loading, Result
    }

    private MainThreadHandler handler = new DialogHandler(this, Looper.getMainLooper());

    /**
     * One shared instance, so removeCallbacks(timeoutTask) cancels exactly the pending dismissal
     * that reset posted.
     */
    private Runnable timeoutTask = new TimeoutTask(this);

    private State state = State.Normal;

    /**
     * Read once from resources in the constructor; showLoading passes it to startLoading as the
     * default text.
     */
    private final String loadingInfo;

    private ButtonClickListener listener;

    private BackPressInterceptor backInterceptor;

    public RequestOldLoadingDialog(Context context) {
        super(context, R.style.LoginSDK_RequestDialog);
        // Outside taps do not close the dialog; back presses still go through onBackPressed below.
        setCanceledOnTouchOutside(false);
        loadingInfo = context.getResources().getString(R.string.request_loading_info);
        // Views are looked up here, so every view field is set before any show or state method can
        // use it.
        initViews(context);
    }

    /**
     * Set by setTag and both showResult variants, cleared by startLoading and reset, and passed to
     * the listener on each click.
     */
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public State getState() {
        return state;
    }

    public void setListener(ButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the default title text that initViews sets.
     */
    public void setTitleRes(int resid) {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(resid);
    }

    View contentWrap;
    NativeLoadingLayout loadingLayout;
    View messageLayout;
    TextView messageView;
    View buttonPanel;
    Button positiveButton;
    Button negativeButton;
    View leftSpacer;
    View rightSpacer;
    View dividerView;

    @SuppressWarnings({"ResourceType"})
    private void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent, then given MATCH_PARENT width and WRAP_CONTENT height
        // through addContentView.
        View contentView = inflater.inflate(R.layout.loginsdk_request_dialog, null);
        super.addContentView(contentView, new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("提示");
        LinearLayout panel = (LinearLayout) findViewById(R.id.contentPanel);
        // Inflated against the panel so its layout params suit a LinearLayout, but with
        // attachToRoot false, then added explicitly on the next line.
        View progressView = inflater.inflate(R.layout.loginsdk_request_dialog_progress, panel, false);
        panel.addView(progressView);
        contentWrap = findViewById(R.id.content_wrap);
        loadingLayout = (NativeLoadingLayout) findViewById(R.id.loading_dialog_content_layout);
        messageLayout = findViewById(R.id.message_layout);
        messageView = (TextView) findViewById(R.id.message);
        buttonPanel = findViewById(R.id.buttonPanel);
        positiveButton = (Button) findViewById(R.id.positiveButton);
        positiveButton.setOnClickListener(this);
        negativeButton = (Button) findViewById(R.id.negativeButton);
        negativeButton.setOnClickListener(this);
        leftSpacer = findViewById(R.id.leftSpacer);
        rightSpacer = findViewById(R.id.rightSpacer);
        dividerView = findViewById(R.id.dialog_btn_divider);
    }

    /**
     * Callback to receive the back press event.
     */
    public interface BackPressInterceptor {
        /**
         * Return true to consume the back press; false lets the dialog handle it normally.
         */
        boolean interceptBack();
    }

    public void setBackInterceptor(BackPressInterceptor backInterceptor) {
        this.backInterceptor = backInterceptor;
    }

    @Override
    public void onBackPressed() {
        // With no interceptor, or one that returns false, Dialog's default back handling runs.
        if (backInterceptor == null || !backInterceptor.interceptBack()) {
            super.onBackPressed();
        }
    }

    public interface ButtonClickListener {
        void onPositiveClick(State state, Object tag);

        void onNegativeClick(State state, Object tag);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.positiveButton) {
            if (listener != null) {
                listener.onPositiveClick(state, tag);
            }
        } else if (v.getId() == R.id.negativeButton) {
            // With no listener, the negative button still closes the dialog, while the positive
            // button does nothing.
            if (listener != null) {
                listener.onNegativeClick(state, tag);
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void reset() {
        // Dismissal is asynchronous: the task is posted to the main looper's queue, so the dialog
        // is still showing when reset returns. For example, reset() followed by startLoading() in
        // the same pass removes the task at startLoading's removeCallbacks step, and the dialog
        // stays open in Loading. State and tag are cleared whether or not the dialog was showing.
        if (isShowing()) {
            handler.removeCallbacks(timeoutTask);
            handler.post(timeoutTask);
            loadingLayout.stopLoading();
        }
        state = State.Normal;
        tag = null;
    }

    public void showLoading() {
        startLoading(loadingInfo);
    }

    /**
     * 把对话框展示为Loading状态
     */
    @Override
    public void startLoading(String loading) {
        // A repeat call while already loading and showing returns early, so a new loading text is
        // not applied either.
        if (state == State.Loading && isShowing()) {
            return;
        }
        state = State.Loading;
        tag = null;
        // Cancels a dismissal posted by reset so the loading view about to be shown is not closed.
        handler.removeCallbacks(timeoutTask);
        if (!isShowing()) {
            show();
        }
        buttonPanel.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoading();
        // A null text keeps whatever text the loading layout showed last.
        if (loading != null) {
            loadingLayout.setText(loading);
        }
        messageLayout.setVisibility(View.GONE);
    }

    public void showResult(Object tag, String message, String confirm) {
        state = State.Result;
        this.tag = tag;
        handler.removeCallbacks(timeoutTask);
        if (!isShowing()) {
            show();
        }
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopLoading();
        messageLayout.setVisibility(View.VISIBLE);
        messageView.setText(message);
        messageView.requestLayout();
        buttonPanel.setVisibility(View.VISIBLE);
        // One-button layout: the negative button and divider are hidden, and both spacers are
        // shown around the positive button.
        negativeButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        leftSpacer.setVisibility(View.VISIBLE);
        rightSpacer.setVisibility(View.VISIBLE);
        positiveButton.setText(confirm);
    }

    public void showResultWithTwoButtons(Object tag, String message, String confirm, String cancle) {
        state = State.Result;
        this.tag = tag;
        handler.removeCallbacks(timeoutTask);
        if (!isShowing()) {
            show();
        }
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.stopLoading();
        messageLayout.setVisibility(View.VISIBLE);
        messageView.setText(message);
        buttonPanel.setVisibility(View.VISIBLE);
        // Two-button layout reverses the one-button settings: the divider and negative button are
        // shown and the spacers hidden.
        negativeButton.setVisibility(View.VISIBLE);
        dividerView.setVisibility(View.VISIBLE);
        leftSpacer.setVisibility(View.GONE);
        rightSpacer.setVisibility(View.GONE);
        positiveButton.setText(confirm);
        negativeButton.setText(cancle);
    }

    /** The dialog's handler on the given looper. */
    private static class DialogHandler extends MainThreadHandler {
        DialogHandler(RequestOldLoadingDialog dialog, Looper looper) {
            super(looper);
        }
    }

    /** Closes the dialog (reset posts it to run at once). */
    private static class TimeoutTask implements Runnable {
        /**
         * Weak, so a posted task waiting in the handler queue does not keep the dialog reachable
         * on its own.
         */
        private final java.lang.ref.WeakReference<RequestOldLoadingDialog> dialog;

        TimeoutTask(RequestOldLoadingDialog dialog) {
            this.dialog = new java.lang.ref.WeakReference<>(dialog);
        }

        @Override
        public void run() {
            RequestOldLoadingDialog d = dialog.get();
            // Skips a dialog that has been collected or already dismissed.
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }
    }
}
