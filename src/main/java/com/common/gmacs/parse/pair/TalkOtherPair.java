/*
 * Bundles the other party of a one-to-one talk, its id and source, with shop parameters; all three
 * are set once in the constructor and read through getters.
 */
package com.common.gmacs.parse.pair;

import androidx.annotation.NonNull;

import com.common.gmacs.parse.contact.ShopParams;

/**
 * 单聊会话基本数据：对方id、对方来源、对方店铺参数
 */
public class TalkOtherPair {

    /** 会话对方id */
    private String      otherId;
    /** 会话对方来源 */
    private int         otherSource;
    /** 店铺参数 */
    private ShopParams  shopParams;

    public TalkOtherPair(@NonNull String otherId, int otherSource, ShopParams shopParams){
        this.otherId = otherId;
        this.otherSource = otherSource;
        this.shopParams = shopParams;
    }

    public String getOtherId() {
        return otherId;
    }

    public int getOtherSource() {
        return otherSource;
    }

    public ShopParams getShopParams() {
        return shopParams;
    }
}
