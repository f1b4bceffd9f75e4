package com.dortefen.bangbang.uicomponents.wheelview.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A wheel adapter whose items are centred text lines. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
    public static final int DEFAULT_TEXT_COLOR = 0xFF1B1B1B;
    public static final int DEFAULT_TEXT_SIZE = 16;

    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(DEFAULT_TEXT_COLOR);
        view.setTextSize(DEFAULT_TEXT_SIZE);
        view.setSingleLine();
        view.setText(getItemText(index));
        return view;
    }
}
