/*
 * Shows a dialog built from a given layout resource that can close itself after a set delay.
 * show() starts a background thread that sleeps for intervalMillis and then sends a message to a
 * Handler, whose handleMessage calls dismiss(). dismiss() clears the shared threadRunning flag so
 * that loop ends. An optional listener runs from onCreate once the layout is set, and the
 * cancelable flag is applied again on every show().
 */
package com.solrino.buyerphone.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.solrino.buyerphone.R;

public class UxinDialog extends Dialog {

    private int layoutId;

    /**
     * Message code that the timer thread sends and the handler checks before dismissing.
     */
    private int dismissMessageId = 1;

    /**
     * Shared by the UI thread and the timer thread: show() sets it to true and dismiss() sets it
     * to false.
     */
    private boolean threadRunning = true;

    /**
     * Delay in milliseconds between show() and the automatic dismiss, and 0 turns the timer off.
     * The two-argument constructor keeps 2000, so that dialog closes about two seconds after
     * show().
     */
    private long intervalMillis = 2000;

    private OnDialogCreatedListener createListener = null;

    private boolean cancelable = true;

    private boolean keepOpen = false;

    public UxinDialog(Context context, int layoutId) {
        super(context, R.style.CustomDialog);
        this.layoutId = layoutId;
    }

    public UxinDialog(Context context, int layoutId, long intervalMillis) {
        super(context, R.style.CustomDialog);
        this.layoutId = layoutId;
        this.intervalMillis = intervalMillis;
    }

    public UxinDialog(Context context, int layoutId, long intervalMillis, OnDialogCreatedListener listener) {
        super(context, R.style.CustomDialog);
        this.layoutId = layoutId;
        this.intervalMillis = intervalMillis;
        this.createListener = listener;
    }

    public UxinDialog(Context context, int layoutId, long intervalMillis, OnDialogCreatedListener listener, boolean cancelable) {
        super(context, R.style.CustomDialog);
        this.layoutId = layoutId;
        this.intervalMillis = intervalMillis;
        this.createListener = listener;
        this.cancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is added, so this must
        // stay above setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutId);

        // Called after setContentView so the listener can reach the layout's views through
        // findViewById.
        if (createListener != null) {
            createListener.onDialogCreated(this);
        }
    }

    @Override
    public void show() {
        try {
            super.show();
            // Set after super.show() so every show uses the flag given to the constructor, which
            // defaults to true.
            setCancelable(cancelable);
            if (intervalMillis != 0) {
                // A Thread can be started only once, so a finished timer thread is replaced before
                // a later show() on this instance starts it again.
                threadRunning = true;
                if (mThread.getState() == Thread.State.TERMINATED) {
                    mThread = new Thread(mTimerTask);
                }
                if (mThread.getState() == Thread.State.NEW) {
                    mThread.start();
                }
            }
        } catch (Exception e) {
        }
    }

    // Sends a dismiss message after each interval until the dialog is dismissed
    private final Runnable mTimerTask = new Runnable() {
        @Override
        public void run() {
            // The flag is read only between rounds, so after dismiss() the loop ends once the
            // current sleep and send have finished.
            while (threadRunning) {
                try {
                    // Sleeping before sending means the first dismiss message arrives one full
                    // interval after show().
                    Thread.sleep(intervalMillis);
                    Message msg = mHandler.obtainMessage();
                    msg.what = dismissMessageId;
                    // The message is handled on the handler's thread, so dismiss() runs there and
                    // not on this timer thread.
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Must stay below mTimerTask: field initializers run in textual order, and this simple-name
     * reference to mTimerTask is only legal after its declaration.
     */
    private Thread mThread = new Thread(mTimerTask);

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == dismissMessageId) {
                dismiss();
            }
        }
    };

    @Override
    public void dismiss() {
        try {
            // The flag is cleared before super.dismiss(), so the timer thread stops even if it
            // throws.
            threadRunning = false;
            super.dismiss();
        } catch (Exception e) {
        }
    }

    public boolean getKeepOpen() {
        return keepOpen;
    }

    public void setKeepOpen(boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    public interface OnDialogCreatedListener {
        public void onDialogCreated(Dialog mDialog);
    }
}
