package com.scwang.smartrefresh.layout.constant;

/** Stand-in for SmartRefreshLayout 1.x's header styles (refused by the registry): how a header moves with the pull. */
public enum SpinnerStyle {
    Translate, Scale
}
