package com.solrino.buyerphone.auction6.constant;

/**
 * Values 0 to 5 are consecutive, so they can serve as item positions in that order.
 */
public @interface NoPicCheckItemPosition {

    /**
     * The Fire or water.
     */
    int FIRE_OR_WATER = 0,

    /**
     * The Easy lose.
     */
    EASY_LOSE = 1,

    /**
     * The Launch.
     */
    LAUNCH = 2,

    /**
     * The Refit check.
     */
    REFIT_CHECK = 3,

    /**
     * The With tools.
     */
    WITH_TOOLS = 4,

    /**
     * The Electrical configuration.
     */
    ELECTRICAL_CONFIGURATION = 5;
}
