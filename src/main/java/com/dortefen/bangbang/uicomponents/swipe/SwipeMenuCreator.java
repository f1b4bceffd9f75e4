package com.dortefen.bangbang.uicomponents.swipe;

/** Fills the menu that a swiped row shows. */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
