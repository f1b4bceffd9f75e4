package com.solrino.base.bean.resp;

import java.io.Serializable;

/**
 * One bank card of the dealer's account.
 */
public class RespBankCard implements Serializable {
    private String cardId;
    private int isDefault;
    private String bankCode;
    private String bankName;
    private String bankType;

    public String getCardId() {
        return cardId;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankType() {
        return bankType;
    }
}
