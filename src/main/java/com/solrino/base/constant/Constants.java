package com.solrino.base.constant;

/**
 * Keys and values the auction screens pass to each other (the channel page's type, the car list's
 * tab type).
 */
public final class Constants {
    private Constants() {
    }

    /** Int extra of "/App/Channel": which channel list the page shows. */
    public static final String KEY_CHANNEL_TYPE = "channel_type";
    public static final int CHANNEL_TYPE_ONLINE = 1;
    public static final int CHANNEL_TYPE_MERCHANT = 2;

    /** Int argument of SingleCarListFragment: the list's tab type. */
    public static final String KEY_CAR_LIST_TYPE = "car_list_type";
    public static final int PAGE_TYPE_GUIDE = 3;
}
