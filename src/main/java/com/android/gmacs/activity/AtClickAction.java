package com.android.gmacs.activity;

/**
 * What a tap on the member picker's search bar does (the @ picker opens the member search).
 */
public interface AtClickAction {

    void onClick();
}
