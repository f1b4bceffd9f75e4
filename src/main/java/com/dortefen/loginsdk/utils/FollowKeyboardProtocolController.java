/*
 * Places a bottom-anchored protocol TextView in an Activity's decor view and moves it up as the
 * visible window frame shrinks, so it sits above the soft keyboard. The constructor registers a
 * global layout listener. That listener compares each new visible frame with the stored one. On a
 * change it posts work that recomputes the view's bottom margin, notifies the optional
 * keyboardListener with KEYBOARD_UP or a delayed KEYBOARD_DOWN, and reports SHOW or HIDE with an
 * estimated keyboard height. Call destroy to unregister the layout listener.
 */
package com.dortefen.loginsdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.dortefen.loginsdk.R;
import com.dortefen.loginsdk.log.LOGGER;

/**
 * 跟随键盘弹出协议控制器
 */
@Keep
public final class FollowKeyboardProtocolController {

    /**
     * Last visible window frame seen by the layout listener; it starts empty, so a non-empty first
     * frame counts as a change.
     */
    private Rect rect = new Rect();
    /**
     * Decor view height captured on each frame change and read later by the posted runnable.
     */
    private int rootTotalHeight = 0;
    private TextView protocolView;
    private ViewGroup decorView;

    private keyboardListener keyboardListener;

    /**
     * Values passed to keyboardListener.onAction: 0 when the gap below the visible frame is under
     * 300 px, 1 when it is 300 px or more.
     */
    public static int KEYBOARD_DOWN = 0;
    public static int KEYBOARD_UP = 1;

    private KeyboardStatusListener mKeyboardStatusListener;

    @Keep
    public interface keyboardListener {
        void onAction(int action);
    }

    public void setKeyBoardActionListener(keyboardListener keyboardListener) {
        this.keyboardListener = keyboardListener;
    }

    public void clearKeyBoardActionListener() {
        this.keyboardListener = null;
    }

    public FollowKeyboardProtocolController(@NonNull Activity context, Bundle bundle, int pageType) {
        Window window = context.getWindow();
        decorView = (ViewGroup) window.getDecorView();
        //添加全局布局侦听器
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        addProtocolView(context);
        //使用兼容模式初始化数据
        new LoginProtocolController().parseCompact(bundle, protocolView, pageType);
    }
    /**
     * Re-applies protocol content to the existing view with a new bundle and page type, without
     * touching layout or listeners.
     */
    public void refreshProtocol(Bundle bundle, int pageType) {
        new LoginProtocolController().parseCompact(bundle, protocolView, pageType);
    }

    /**
     * 添加协议View,如果需要更改协议的位置、间距等，请修改对应逻辑
     */
    private void addProtocolView(@NonNull Activity context) {
        // Reuses a protocol view already attached to this decor view by id, keeping its current
        // style and layout params instead of adding a second one.
        protocolView = decorView.findViewById(R.id.protocolTextViewID);

        if (protocolView != null) {
            return;
        }

        protocolView = new TextView(context);
        protocolView.setId(R.id.protocolTextViewID);

        // 42 dp tall, full width minus 37 dp on each side, anchored to the bottom; onGlobalLayout
        // later casts these params to FrameLayout.LayoutParams to change bottomMargin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 42.0F));
        protocolView.setTextColor(protocolView.getResources().getColor(R.color.loginsdk_protocol_text_color));
        protocolView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        protocolView.setGravity(Gravity.CENTER);
        protocolView.setBackgroundColor(protocolView.getResources().getColor(R.color.loginsdk_main_bg_color));
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.leftMargin = DensityUtils.dpToPx(context, 37.0F);
        layoutParams.rightMargin = DensityUtils.dpToPx(context, 37.0F);
        decorView.addView(protocolView, layoutParams);
    }



    /**
     * Posted with a 100 ms delay and cancelled by removeCallbacks when a large bottom gap is
     * measured first, so a brief small gap followed by a large one reports only KEYBOARD_UP.
     */
    private Runnable keyboardShowRunnable = new Runnable() {
        @Override
        public void run() {
            if (keyboardListener != null) {
                keyboardListener.onAction(KEYBOARD_DOWN);
            }
        }
    };

    /**
     * 全局布局侦听器
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            //获取当前界面可视部分
            decorView.getWindowVisibleDisplayFrame(r);

            // Skips repeated layout passes with an unchanged visible frame, so margins and
            // listeners update only on real frame changes.
            if (rect.equals(r)) {
                return;
            }
            rect = r;
            rootTotalHeight = decorView.getHeight();
            // Defers the update to the view's message queue; the runnable reads the rect and
            // rootTotalHeight fields when it runs, so it uses the latest frame seen by then.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    //计算协议底部边距
                    int marginBottom = rootTotalHeight - rect.height() - rect.top;
                    // Example: decor height 2000, top 80 and visible height 1200 give 720, so
                    // KEYBOARD_UP and a 720 px margin; a visible height of 1920 gives 0, so a
                    // delayed KEYBOARD_DOWN. Negative results are clamped to 0.
                    if (marginBottom < 0) {
                        marginBottom = 0;
                    }

                    if (keyboardListener != null) {
                        if (marginBottom < 300) {
                            decorView.postDelayed(keyboardShowRunnable, 100);
                        } else {
                            decorView.removeCallbacks(keyboardShowRunnable);
                            keyboardListener.onAction(KEYBOARD_UP);
                        }
                    }

                    LOGGER.d("FollowKeyboardProtocolController", "rootTotalHeight=" + rootTotalHeight + " , marginBottom=" + marginBottom + " , visibleHeight=" + rect.height() + " , top=" + rect.top);

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) protocolView.getLayoutParams();
                    // Calls setLayoutParams only when the margin changed, since that call requests
                    // another layout pass.
                    if (layoutParams.bottomMargin != marginBottom) {
                        layoutParams.bottomMargin = marginBottom;
                        protocolView.setLayoutParams(layoutParams);
                    }
                    //获取状态栏高度
                    int statusBarHeight = DeviceUtils.getStatusBarHeight((Activity) protocolView.getContext());
                    //获取虚拟按键高度
                    int navBarHeight = DeviceUtils.getNavigationBarHeight(protocolView.getContext());
                    //计算键盘高度
                    int keyboardHeight = DeviceUtils.getScreenHeight((Activity) protocolView.getContext()) - rect.height() - statusBarHeight - navBarHeight;
                    // Clamped at 0, then a value above 300 px is reported as SHOW and anything
                    // else as HIDE, independently of the marginBottom test above.
                    keyboardHeight = keyboardHeight < 0 ? 0 : keyboardHeight;
                    LOGGER.d("FollowKeyboardProtocolController", "keyboardHeght:"+keyboardHeight);
                    if(mKeyboardStatusListener != null){
                        if (keyboardHeight > 300) {
                            mKeyboardStatusListener.onKeyboardStatusChanged(KeyboardStatus.SHOW, keyboardHeight);
                        } else {
                            mKeyboardStatusListener.onKeyboardStatusChanged(KeyboardStatus.HIDE, keyboardHeight);
                        }
                    }
                }
            });

        }
    };


    /**
     * 销毁资源
     */
    public void destroy() {
        // Unregisters the same listener instance added in the constructor; the listener set
        // through setKeyboardStatusListener is left in place.
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        clearKeyBoardActionListener();
    }

    public KeyboardStatusListener getKeyboardStatusListener() {
        return mKeyboardStatusListener;
    }

    public void setKeyboardStatusListener(KeyboardStatusListener keyboardStatusListener) {
        this.mKeyboardStatusListener = keyboardStatusListener;
    }

    /**
     * 刷新界面，请求重新布局以重新计算view的位置。
     */
    public void refreshOnResume() {
        // onGlobalLayout recomputes only if the visible frame now differs from the stored rect.
        decorView.requestLayout();
    }

    @Keep
    public interface KeyboardStatusListener {
        /**
         * height is the keyboard estimate in pixels, clamped at 0.
         */
        void onKeyboardStatusChanged(KeyboardStatus keyboardStatus, int height);
    }

    @Keep
    public enum KeyboardStatus {
        // 隐藏
        HIDE,
        // 显示
        SHOW
    }
    
}
