/*
 * String constants: damage area labels, plus new, burned and flooded car flags that all share the
 * value "1".
 */
package com.solrino.buyerphone.auction6.constant;

public @interface StringConstant {

    /**
     * 新车
     */
    String NEW_CAR = "1";
    /**
     * 外观
     */
    String APPEARANCE = "外观";
    /**
     * 内饰
     */
    String TRIM = "内饰";
    /**
     * 骨架
     */
    String CONSTRUCTION = "骨架";
    /**
     * 火烧车
     */
    String BurnedCar = "1";
    /**
     * 泡水车
     */
    String BubbledCar = "1";
}
