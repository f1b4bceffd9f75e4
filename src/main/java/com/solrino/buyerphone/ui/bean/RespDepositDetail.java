package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The dealer's deposit account as the deposit page shows it: its type (1 and 3 can neither be recharged nor
 * withdrawn from), the available and frozen amounts in yuan, the recharge amounts offered, comma-separated, and
 * the amount that can be withdrawn in yuan.
 */
public class RespDepositDetail implements Serializable {
    private int type;
    private String availableAmount;
    private String frozenAmount;
    private String chargeMoney;
    private String extractedAmount;

    public int getType() {
        return type;
    }

    public String getAvailableAmount() {
        return availableAmount;
    }

    public String getFrozenAmount() {
        return frozenAmount;
    }

    public String getChargeMoney() {
        return chargeMoney;
    }

    public String getExtractedAmount() {
        return extractedAmount;
    }
}
