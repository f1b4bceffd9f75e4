/*
 * Pairs an int type flag with an optional SubscribeItem; the one-argument constructor leaves the
 * item null, so readers of getmSubscribeItem must check for null.
 */
package com.solrino.buyerphone.pojo;

public class SubscribeType {

    public static final int ADDTYPE = 0;
    public static final int NORMAL = 1;
    /**
     * Both constructors overwrite this NORMAL default.
     */
    private int mType = NORMAL;

    private SubscribeItem mSubscribeItem;

    public SubscribeType(int type) {
        mType = type;
    }

    public SubscribeType(int type, SubscribeItem subscribeItem) {
        mType = type;
        mSubscribeItem = subscribeItem;
    }

    public SubscribeItem getmSubscribeItem() {
        return mSubscribeItem;
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
    }

}
