package com.solrino.base.constant;

/**
 * Keys of the extras and arguments the auction screens hand each other.
 */
public class BundleKeys {
    public static final String KEY_FROM = "from";
    public static final String SOURCE_TYPE = "sourceType";
    public static final String CAR_SOURCE_ID = "carSourceId";
    public static final String CAR_PICTURE = "carPicture";
}
