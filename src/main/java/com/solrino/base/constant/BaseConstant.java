package com.solrino.base.constant;

/**
 * Keys the auction screens read from their arguments (the attention list's tab).
 */
public class BaseConstant {
    /** Int argument of UiAttentionFragment: which tab of the attention list to show. */
    public static final String KEY_ATTENTION_TAB = "attention_tab";
}
