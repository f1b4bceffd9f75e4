package com.dortefen.bangbang.uicomponents.wheelview.listener;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;

/** Hears the wheel start and stop scrolling. */
public interface IOnWheelScrollListener {
    void onScrollingStarted(IMWheelView wheel);

    void onScrollingFinished(IMWheelView wheel);
}
