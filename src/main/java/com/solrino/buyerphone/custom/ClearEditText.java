/*
 * A text field that shows a clear button as its right compound drawable while it has focus and
 * holds text. Focus changes and text changes both pass through setClearIconVisible, which swaps
 * only the right drawable. A touch-down inside that drawable's column empties the field, and the
 * text listener then hides the button.
 */
package com.solrino.buyerphone.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.solrino.buyerphone.R;

/**
 * Description:     带删除按钮的输入框
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearDrawable;
    /**
     * Holds the last focus change so that onTextChanged shows the button only while the field is
     * focused.
     */
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        // Index 2 is the right drawable; a drawable set in the layout takes precedence over the
        // default selector resource.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(getContext(), R.drawable.xml_clear_btn_selector);
        }

        // setCompoundDrawables uses the drawable's existing bounds, so they are set once here to
        // its intrinsic size.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());

        setClearIconVisible(false);

        // The view registers itself as its own focus listener; if a caller sets another listener
        // later, it replaces this one and the button stops following focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only while the button is shown, since hiding it sets the right drawable to null.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getCompoundDrawables()[2] != null) {
            // The band between width minus total right padding and width minus plain right padding
            // holds the drawable; with width 400, total 60 and padding 10, x runs from 340 to 390.
            boolean touched = event.getX() > (getWidth() - getTotalPaddingRight()) && event.getX() < (getWidth() - getPaddingRight());
            if (touched) {
                // Clearing fires onTextChanged with length 0, which hides the button; the event
                // still goes to super.
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Keeps the left, top and bottom drawables and changes only the right one.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
