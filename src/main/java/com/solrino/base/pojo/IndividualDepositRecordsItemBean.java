/*
 * Describes one deposit record: car id and name, an integer deposit type, an order name, and
 * amount, description and time kept as strings.
 */
package com.solrino.base.pojo;

public class IndividualDepositRecordsItemBean {

    private String carId;
    private String carName;
    private int depositType;

    private String orderName;

    public String getOrderName() {
        return orderName;
    }

    /**
     * Order name is the only field with a setter, so it is the only value this class lets callers
     * change after creation.
     */
    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    private String amount;
    private String desc;
    private String time;

    public int getDepositType() {
        return depositType;
    }

    public String getCarId() {
        return carId;
    }

    public String getCarName() {
        return carName;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getTime() {
        return time;
    }
}
