package com.dortefen.loginsdk.login.anim;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * Flips the container between the login and the register page: a turn to a negative angle
 * shows register, to a positive one login.
 */
public class PageFlipper {
    private static final long HALF_DURATION = 150;
    private final ViewGroup container;
    private SwitchListener listener;

    public PageFlipper(ViewGroup container, Activity activity) {
        this.container = container;
    }

    public void setSwitchListener(SwitchListener listener) {
        this.listener = listener;
    }

    public void flip(int from, int to, final float degree) {
        if (listener != null) {
            listener.onFlipStart();
        }
        container.animate().rotationY(degree / 2).setDuration(HALF_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    if (degree < 0) {
                        listener.onShowRegister();
                    } else {
                        listener.onShowLogin();
                    }
                }
                container.setRotationY(-degree / 2);
                container.animate().rotationY(0).setDuration(HALF_DURATION).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFlipEnd();
                        }
                    }
                }).start();
            }
        }).start();
    }
}
