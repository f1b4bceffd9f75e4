package com.dortefen.bangbang.uicomponents.swipe;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** One button of a row's swipe menu: background, width, icon and title. */
public class SwipeMenuItem {
    private final Context mContext;
    private Drawable mBackground;
    private int mWidth;
    private int mIcon;
    private String mTitle;
    private int mTitleColor;
    private int mTitleSize;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        mBackground = background;
    }

    /** The background from a drawable or colour resource. */
    public void setBackground(int resId) {
        mBackground = ContextCompat.getDrawable(mContext, resId);
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setIcon(int icon) {
        mIcon = icon;
    }

    public int getIcon() {
        return mIcon;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    /** The title's size in sp. */
    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    public int getTitleSize() {
        return mTitleSize;
    }
}
