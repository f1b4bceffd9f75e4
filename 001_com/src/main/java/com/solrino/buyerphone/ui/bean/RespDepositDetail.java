package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * The dealer's deposit account as the deposit page shows it: its type (1 and 3 can neither be recharged nor
 * withdrawn from), the available and frozen amounts in yuan, and the recharge amounts offered, comma-separated.
 */
public class RespDepositDetail implements Serializable {
    private int type;
    private String availableAmount;
    private String frozenAmount;
    private String chargeMoney;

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
}
