package com.dortefen.loginsdk.views.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * A full-screen dialog whose content slides in when shown and out before it closes. The
 * TransitionListener hears the dialog shown and may take over a back press (onDialogDismissed
 * returns true), closing it itself with dismissWithAnimation.
 */
public class TransitionDialog extends Dialog {

    public interface TransitionListener {
        /** The user asked to close the dialog; true when the listener closes it itself. */
        boolean onDialogDismissed();

        void onDialogShown();
    }

    private Animation animationIn;
    private Animation animationOut;
    private TransitionListener transitionListener;
    private View contentView;
    private boolean closing;

    public TransitionDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setAnimations(Animation animationIn, Animation animationOut) {
        this.animationIn = animationIn;
        this.animationOut = animationOut;
    }

    public void setTransitionListener(TransitionListener listener) {
        this.transitionListener = listener;
    }

    @Override
    public void setContentView(int layoutResID) {
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void show() {
        closing = false;
        super.show();
        if (contentView != null && animationIn != null) {
            contentView.startAnimation(animationIn);
        }
        if (transitionListener != null) {
            transitionListener.onDialogShown();
        }
    }

    @Override
    public void onBackPressed() {
        if (transitionListener != null && transitionListener.onDialogDismissed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Plays the out animation, then closes the dialog. */
    public void dismissWithAnimation() {
        if (!isShowing() || closing) {
            return;
        }
        if (contentView == null || animationOut == null) {
            dismiss();
            return;
        }
        closing = true;
        contentView.startAnimation(animationOut);
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    dismiss();
                }
            }
        }, animationOut.getDuration());
    }
}
