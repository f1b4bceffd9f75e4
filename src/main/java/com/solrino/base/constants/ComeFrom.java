package com.solrino.base.constants;

/**
 * 类名：ComeFrom
 */

public @interface ComeFrom {
    //从首页来
    final int HOME = 1;
    //从选车页面来
    final int PICK_CAR = 2;
}
