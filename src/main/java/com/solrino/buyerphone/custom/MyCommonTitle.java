package com.solrino.buyerphone.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.buyerphone.R;

/**
 * The title bar of the auction screens (id ui_mytitle in their layouts): a back button on the left, the title, and a
 * text or an icon on the right; the listener hears the left and the right clicks.
 */
public class MyCommonTitle extends FrameLayout {

    public interface OnClickCallBackListener {
        void onLeftClick();

        /** Screens with nothing on the right leave it out. */
        default void onRightClick() {
        }
    }

    public interface OnTitleClickListener extends OnClickCallBackListener {
    }

    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final ImageView ivRight;
    private final View divider;
    private OnClickCallBackListener mOnClickCallBackListener;

    public MyCommonTitle(Context context) {
        this(context, null);
    }

    public MyCommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.buyer_common_title, this, true);
        ivLeft = findViewById(R.id.mytitle_iv_left);
        tvTitle = findViewById(R.id.mytitle_tv_title);
        tvRight = findViewById(R.id.uitv_right);
        ivRight = findViewById(R.id.uiiv_right);
        divider = findViewById(R.id.mytitle_divider);
        ivLeft.setOnClickListener(v -> {
            if (mOnClickCallBackListener != null) {
                mOnClickCallBackListener.onLeftClick();
            }
        });
        OnClickListener right = v -> {
            if (mOnClickCallBackListener != null) {
                mOnClickCallBackListener.onRightClick();
            }
        };
        tvRight.setOnClickListener(right);
        ivRight.setOnClickListener(right);
    }

    public void setmOnClickCallBackListener(OnClickCallBackListener listener) {
        mOnClickCallBackListener = listener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setRightText(String text) {
        tvRight.setText(text);
    }

    public void setLeftBtnVisible(boolean visible) {
        ivLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightBtnVisible(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightTextVisible(boolean visible) {
        tvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitleDividerVisiblity(int visibility) {
        divider.setVisibility(visibility);
    }

    public void setTitleBackground(Drawable background, View root) {
        root.setBackground(background);
    }

    /** After a page has recoloured the title text, the right-hand text takes the same colour. */
    public void updateTitleStyle() {
        tvRight.setTextColor(tvTitle.getCurrentTextColor());
    }

    /** Under a see-through status bar: the bar's height is added above the title's content. */
    public void fitStatusBar() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setPadding(getPaddingLeft(), getPaddingTop() + height, getPaddingRight(), getPaddingBottom());
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvRight() {
        return tvRight;
    }

    public ImageView getIvleft() {
        return ivLeft;
    }
}
