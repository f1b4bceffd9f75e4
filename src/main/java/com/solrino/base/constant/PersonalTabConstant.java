/*
 * Personal center tab indices TAB_1 to TAB_3, valued 0 to 2.
 */
package com.solrino.base.constant;

/**
 * 类名：PersonalTabConstant
 * 描述：个人中心 tab
 */

public @interface PersonalTabConstant {
    int TAB_1 = 0;
    int TAB_2 = 1;
    int TAB_3 = 2;
}
