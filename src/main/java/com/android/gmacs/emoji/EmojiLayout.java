package com.android.gmacs.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The send layout's emoji panel (the emoji faces are not in the build); the send layout closes it
 * with {@link #iv()} when another panel opens.
 */
public class EmojiLayout extends FrameLayout {

    public EmojiLayout(Context context) {
        super(context);
    }

    public EmojiLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** closes the panel */
    public void iv() {
        setVisibility(GONE);
    }
}
