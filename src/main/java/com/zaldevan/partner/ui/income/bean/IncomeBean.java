package com.zaldevan.partner.ui.income.bean;

import java.io.Serializable;

public class IncomeBean implements Serializable {

    /**
     * One income entry: the fee type, the settled amount, the car it came from and when.
     */
    public static class Income implements Serializable {

        private String feeTypeText;
        private String settlePrice;
        private String carBrief;
        private String createTime;

        public String getFeeTypeText() {
            return feeTypeText;
        }

        public String getSettlePrice() {
            return settlePrice;
        }

        public String getCarBrief() {
            return carBrief;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
