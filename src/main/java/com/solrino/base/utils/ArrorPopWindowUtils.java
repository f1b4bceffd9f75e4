/*
 * Shows a tooltip PopupWindow whose arrow points at an anchor view. The content is inflated and
 * measured to size the window, which is shown as a drop-down from the anchor. After the first
 * layout, a one-shot listener shows the up or down arrow depending on whether the window landed
 * above the anchor, and moves both arrows under the anchor's centre. Tapping the content dismisses
 * the window before calling the listener.
 */
package com.solrino.base.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.base.R;

/**
 * 带箭头的提示框
 */
public class ArrorPopWindowUtils {

    public static PopupWindow showTipPopupWindow(View target, String tip, View.OnClickListener listener) {
        return showTipPopupWindow(target, tip, 0, 0, listener);
    }

    /**
     * 展示提示框
     *
     * @param target    指示箭头作用的锚点
     * @param tip       提示框内容
     * @param xOff      x轴偏移量
     * @param yOff      y轴偏移量
     * @param listener  点击监听器
     * @return          返回PopupWindow对象
     */
    public static PopupWindow showTipPopupWindow(View target, String tip, int xOff, int yOff, View.OnClickListener listener) {
        View contentView = LayoutInflater.from(target.getContext()).inflate(R.layout.base_pop_content_arrow_layout, null);

        TextView tipText = contentView.findViewById(R.id.tip_text);
        tipText.setLineSpacing(5, 1);
        tipText.setText(tip);
        // UNSPECIFIED lets the content take its natural size, which becomes the window's fixed
        // width and height.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        PopupWindow popupWindow = new PopupWindow(contentView, contentView.getMeasuredWidth(), contentView.getMeasuredHeight(), false);

        // 点击事件
        contentView.setOnClickListener(v -> {
            popupWindow.dismiss();

            if (listener != null) {
                listener.onClick(v);
            }
        });

        // 视图挂到布局树中后，会回调onGlobalLayout，根据anchor的位置和是在anchor上还是下显示，调整指示箭头的位置
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                autoAdjustArrowPos(popupWindow, contentView, target);
                // Removed after the first call, so the arrow is placed once per window.
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        // An empty ColorDrawable background lets outside touches dismiss the window. The window is
        // not focusable, so the screen below keeps focus, and the interceptor returns false so
        // touches are handled normally.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setTouchInterceptor((v, event) -> false);
        popupWindow.showAsDropDown(target, xOff, yOff);

        return popupWindow;
    }

    /**
     * 自动调整指示箭头的位置
     * @param pop           PopupWindow
     * @param contentView   提示框视图
     * @param anchor        指示箭头作用的锚点
     */
    private static void autoAdjustArrowPos(PopupWindow pop, View contentView, View anchor) {
        View upArrow = contentView.findViewById(R.id.up_arrow);
        View downArrow = contentView.findViewById(R.id.down_arrow);

        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        int left = location[0];
        anchor.getLocationOnScreen(location);
        // Horizontal offset of the anchor's centre from the content's left edge, minus half an
        // arrow. E.g. content left 100, anchor left 300, anchor width 80, arrow width 20: 300 -
        // 100 + 40 - 10 = 230. The up arrow's width is used for both arrows.
        int arrowMargin = location[0] - left + anchor.getWidth() / 2 - upArrow.getWidth() /2;

        upArrow.setVisibility(pop.isAboveAnchor() ? View.INVISIBLE : View.VISIBLE);
        downArrow.setVisibility(pop.isAboveAnchor() ? View.VISIBLE : View.INVISIBLE);
        // Both arrows must be direct children of a RelativeLayout for these casts to hold.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) upArrow.getLayoutParams();
        param.leftMargin = arrowMargin;
        upArrow.setLayoutParams(param);

        param = (RelativeLayout.LayoutParams) downArrow.getLayoutParams();
        param.leftMargin = arrowMargin;
        downArrow.setLayoutParams(param);
    }
}
