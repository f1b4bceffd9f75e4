package com.solrino.base.constant;

/**
 * 类名：HomeTabConstant
 * 描述：首页 tab 索引类型注解类
 */

public @interface HomeTabConstant {
    /**
     * Indexes are zero based and consecutive, so a tab position can be used directly as an index.
     */
    int TAB_1 = 0;
    int TAB_2 = 1;
    int TAB_3 = 2;
    int TAB_4 = 3;
    int TAB_5 = 4;
}
