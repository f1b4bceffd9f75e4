/*
 * A selectable compound button. It inflates a label and a corner image into itself and takes its
 * text and initial selection from XML attributes. setStatus stores the state, swaps the label
 * background, and shows the corner image only when selected; getIsSelected reads that stored state
 * back.
 */
package com.solrino.buyerphone.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrino.buyerphone.R;

public class TransferButton extends RelativeLayout {
    private TextView label;
    private ImageView cornerImage;

    /**
     * Kept separately from View.isSelected, since setSelected is never called here.
     */
    private boolean selected;

    private Context mContext;

    public TransferButton(Context context) {
        this(context,null);
    }

    public TransferButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TransferButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public TransferButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TransferButton);
        String label = ta.getString(R.styleable.TransferButton_text);
        selected = ta.getBoolean(R.styleable.TransferButton_selected, false);
        // The attributes are read into locals before recycling, so the TypedArray is not touched
        // afterwards.
        ta.recycle();

        // Passing true attaches the inflated views as children of this layout, so the returned
        // view is this.
        View buttonView = LayoutInflater.from(mContext).inflate(R.layout.ui_transfer_button,this,true);
        this.label = buttonView.findViewById(R.id.txt_transfer_button);
        cornerImage = buttonView.findViewById(R.id.left_top_bg);
        this.label.setText(label);
        // This must run after both views are found, because setStatus dereferences them.
        setStatus(selected);
    }

    public void setStatus(boolean selected) {
        this.selected = selected;
        if (this.selected) {
            label.setBackgroundResource(R.drawable.bg_transfer_press);
            cornerImage.setVisibility(VISIBLE);
        } else {
            label.setBackgroundResource(R.drawable.bg_transfer_unpress);
            cornerImage.setVisibility(GONE);
        }
    }

    public boolean getIsSelected(){
        return this.selected;
    }
}
