package com.dortefen.loginsdk.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input whose right-hand drawable clears it: a tap there empties the text and tells the clear
 * listener what was cleared.
 */
public class LoginAutoClearEditView extends EditText {

    public interface OnClickClearListener {
        void onClick(String text);
    }

    private OnClickClearListener mClearClickListener;

    public LoginAutoClearEditView(Context context) {
        super(context);
    }

    public LoginAutoClearEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoginAutoClearEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setClearClickListener(OnClickClearListener listener) {
        this.mClearClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable clear = getCompoundDrawables()[2];
        if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getPaddingRight() - clear.getIntrinsicWidth()
                && getText().length() > 0) {
            String text = getText().toString();
            setText("");
            if (mClearClickListener != null) {
                mClearClickListener.onClick(text);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
