package com.dortefen.xxzl.common.fragment;

/**
 * KolkieActivity 先把返回键交给顶层界面，已处理时返回 true
 */
public interface BackPressHandler {
    boolean handleBackPressed();
}
