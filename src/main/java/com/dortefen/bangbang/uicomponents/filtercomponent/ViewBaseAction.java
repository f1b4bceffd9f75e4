package com.dortefen.bangbang.uicomponents.filtercomponent;

/**
 * A filter's drop-down view, told when its menu opens and closes.
 */
public interface ViewBaseAction {

    void showMenu();

    void hideMenu();
}
