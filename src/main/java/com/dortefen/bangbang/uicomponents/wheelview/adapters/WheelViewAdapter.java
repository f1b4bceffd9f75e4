package com.dortefen.bangbang.uicomponents.wheelview.adapters;

import android.view.View;
import android.view.ViewGroup;

/** The items of an {@link com.dortefen.bangbang.uicomponents.wheelview.IMWheelView}. */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View cachedView, ViewGroup parent);
}
