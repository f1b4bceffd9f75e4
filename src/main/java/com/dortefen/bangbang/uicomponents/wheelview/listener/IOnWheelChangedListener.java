package com.dortefen.bangbang.uicomponents.wheelview.listener;

import com.dortefen.bangbang.uicomponents.wheelview.IMWheelView;

/** Hears the wheel's current item change. */
public interface IOnWheelChangedListener {
    void onChanged(IMWheelView wheel, int oldValue, int newValue);
}
