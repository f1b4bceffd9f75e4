/*
 * Extends DealerCarItem with an int type, which is set only through the two-argument constructor
 * and read through getType.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.buyerphone.pojo.DealerCarItem;

/**
 *作用：关注列表的类型
 */
public class WishRespAuction extends DealerCarItem{

    private int type ;//0 用户关注的关键字 1 普通拍卖单

    /**
     * Passes text to DealerCarItem's one-string constructor, then records type.
     */
    public WishRespAuction(String text, int type ) {
        super(text);
        this.type = type ;
    }

    /**
     * Forwards all twenty-six arguments unchanged and in the same order to the matching
     * DealerCarItem constructor; type is not assigned here, so it stays 0.
     */
    public WishRespAuction( String text1,String text2, String text3 ,String text4, String text5, String text6, String text7, String text8, String text9, Integer num1, String text10, String text11, String text12, String text13, String text14, String text15, int num2, String text16, int num3, int num4, int num5, String text17, String text18, String text19, String text20, int num6) {
        super(text1, text2, text3, text4, text5, text6, text7, text8, text9, num1, text10, text11, text12, text13, text14, text15, num2, text16, num3, num4, num5, text17, text18, text19, text20, num6);
    }

    public int getType() {
        return type;
    }
}
