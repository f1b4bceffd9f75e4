/*
 * Dealer membership levels as string codes, from "-1" (frozen) through "3" (new).
 */
package com.evnero.personalmodule.constant;

/**
 * Declares no annotation elements and only holds implicitly static final String constants.
 */
public @interface DealerLevel {
    /**
     * 冻结会员
     */
    String FREEZE_MEMBER = "-1";
    /**
     * 免降级会员
     */
    String AVOID_RELEGATION_MEMBER = "0";
    /**
     * VIP
     */
    String VIP_NUMBER = "1";
    /**
     * 准VIP
     */
    String ENTRY_LEVEL_NUMBER = "2";
    /**
     * 新手
     */
    String NEW_NUMBER = "3";
}
