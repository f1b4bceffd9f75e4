/*
 * A text view that keeps its own selected flag and redraws itself as a choice box. Selected
 * applies one background and text colour, unselected applies another.
 */
package com.solrino.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.solrino.base.R;

/**
 * 选择盒TextView
 */

public class CheckableTextView extends AppCompatTextView {

    /**
     * Holds the selected state instead of View's own state. super.setSelected is never called, so
     * drawable states and accessibility selection stay unchanged.
     */
    private boolean isSelected;

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Reports this class's flag, matching what setSelected last stored.
     */
    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The look is applied only when this is called. A freshly built view shows whatever the layout
     * gave it until the first call.
     */
    @Override
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
        if (isSelected) {
            setBackgroundResource(R.drawable.base_choice_box_selected_background_shape);
            setTextColor(Color.parseColor("#FF642E"));
        } else {
            setBackgroundResource(R.drawable.base_choice_box_normal_background_shape);
            setTextColor(Color.parseColor("#292B2F"));
        }
    }
}
