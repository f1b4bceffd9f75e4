package com.android.gmacs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that shows a picture from its address (through Glide), its default picture
 * while there is none and its error picture when loading fails.
 */
public class NetworkImageView extends AppCompatImageView {

    /** the size (px) avatars are asked at */
    public static final int IMG_RESIZE = 120;

    private int defaultImageResId;
    private int errorImageResId;

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NetworkImageView setDefaultImageResId(int resId) {
        this.defaultImageResId = resId;
        return this;
    }

    public NetworkImageView setErrorImageResId(int resId) {
        this.errorImageResId = resId;
        return this;
    }

    public void setImageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(getContext()).clear(this);
            if (defaultImageResId != 0) {
                setImageResource(defaultImageResId);
            }
            return;
        }
        Glide.with(getContext()).load(url).placeholder(defaultImageResId).error(errorImageResId).into(this);
    }

    /** a picture of several (a group's members): shows the first one there is */
    public void setImageUrls(String[] urls) {
        String first = null;
        if (urls != null) {
            for (String url : urls) {
                if (!TextUtils.isEmpty(url)) {
                    first = url;
                    break;
                }
            }
        }
        setImageUrl(first);
    }
}
