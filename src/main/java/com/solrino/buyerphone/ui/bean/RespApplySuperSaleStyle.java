/*
 * Read-only pair of a code string and a value string. It has getters only, no setters and no
 * constructor.
 */
package com.solrino.buyerphone.ui.bean;

public class RespApplySuperSaleStyle {
    /**
     * 业务模式码
     */
   private String code;
    /**
     * 业务模式名称
     */
    private String value;

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
