package com.dortefen.bangbang.uicomponents.swipe;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The buttons a list row shows when it is swiped to the left. */
public class SwipeMenu {
    private final Context mContext;
    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
