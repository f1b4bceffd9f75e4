package com.car.wuba.saas.mycenterlib.model;

/**
 * The kinds of rows on the my-center page: the server's groupCode (code) of a card or of a row
 * inside a card, and the view type (value) the adapters register its delegate under.
 */
public enum EnumMyCenterCard {
    RESOURCE_MONEY_AREA("resource_money_area", 1),
    RESOURCE_MONEY_TITLE_AREA("resource_money_title_area", 2),
    RESOURCE_MONEY_FUNC_AREA("resource_money_func_area", 3),
    RESOURCE_SUB_AREA("resource_sub_area", 4),
    RESOURCE_SUB_PRODUCT_TITLE_AREA("resource_sub_product_title_area", 5),
    RESOURCE_SUB_PRODUCT_FUNC_AREA("resource_sub_product_func_area", 6),
    RESOURCE_ONLINE_SHOP("resource_online_shop", 7),
    RESOURCE_WODEFUWU("resource_wodefuwu", 8),
    RESOURCE_GUANLISHEZHI("resource_guanlishezhi", 9),
    RESOURCE_COMMON_TITLE_AREA("resource_common_title_area", 10),
    RESOURCE_COMMON_FUNC_AREA("resource_common_func_area", 11),
    RESOURCE_FOOTER_CARD("resource_footer_card", 12);

    private final String code;
    private final int value;

    EnumMyCenterCard(String code, int value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public int getValue() {
        return value;
    }

    /** The view type of a groupCode; -1 for a code the page does not know. */
    public static int getValueByCode(String code) {
        for (EnumMyCenterCard card : values()) {
            if (card.code.equals(code)) {
                return card.value;
            }
        }
        return -1;
    }
}
