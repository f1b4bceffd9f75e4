package com.car.wuba.saas.business.model;

/**
 * The kinds of cards on the business page: the server's resourceCode (code) of a card and the view
 * type (value) BusinessAdapter picks its holder and layout by. The title row and the 40dp divider
 * are rows the page adds itself.
 */
public enum EnumBusinessCard {
    RESOURCE_PHONE("resource_phone", 1),
    RESOURCE_WEILIAO("resource_weiliao", 2),
    RESOURCE_YXFK("resource_yxfk", 3),
    RESOURCE_YXSJ("resource_yxsj", 4),
    RESOURCE_XJXX("resource_xjxx", 5),
    RESOURCE_BUSINESS_YXZS("resource_business_yxzs", 6),
    RESOURCE_TITLE("resource_title", 7),
    RESOURCE_BUSINESS_40DP_DIVIDED("resource_business_40dp_divided", 8);

    private final String code;
    private final int value;

    EnumBusinessCard(String code, int value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    /** The view type of a resourceCode; -1 for a code the page does not know. */
    public static int getValueByCode(String code) {
        for (EnumBusinessCard card : values()) {
            if (card.code.equals(code)) {
                return card.value;
            }
        }
        return -1;
    }
}
