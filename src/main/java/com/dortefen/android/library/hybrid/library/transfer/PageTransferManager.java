/*
 * Declares only public static string constants and no behaviour or state; each value is a fixed
 * key string, so code that stores and code that reads a value under one of these keys must both
 * use the same constant for the lookup to match.
 */
package com.dortefen.android.library.hybrid.library.transfer;

public class PageTransferManager {

    public static final String INTENT_PAGEJUMPBEAN  = "intent_pageJumpBean";
    public static final String INTENT_HBASEBEAN       = "intent_hyBaseBean";
    public static final String INTENT_CONDITION = "condition";
    public static final String INTENT_JUMP_PARAMETER = "intent_jumpParameter";
    public static final String INTENT_PROTOCOL = "intent_protocol";
    public static final String INTENT_BUNDLE = "intent_bundle";

    /**
     * 是否需要初始化城市
     */
    public static final String INITCITY = "initcity";
    public static final String SHOULD_SHOW_CITYDIALOG = "should_show_citydialog";
    public static final String IS_MODIFY = "is_modify";

}
