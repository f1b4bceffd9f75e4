/*
 * Holds one loan record with many fields: dates as Strings paired with long time values, money
 * amounts as Strings, and status and type codes as ints or Strings. Most fields have only getters;
 * setters exist just for loan_money, sum_money, loan_money_amount, interest, forfeit and the two
 * summary fields, so the rest stay 0 or null unless filled in from outside the class. Nothing here
 * converts between a date field and its paired time field or checks that they agree.
 */
package com.solrino.buyerphone.bean;

public class RespLoanBean {

    /**
     * calc_interest_end_date : 2017-12-14
     * calc_interest_end_time : 1513231200
     * cityname : 北京
     * create_date : 2017-11-30
     * create_time : 1512012541
     * dealer_type : 3
     * forfeit : 0
     * grant_money_date : 2017-11-30
     * grant_money_time : 1512012897
     * interest : 260
     * interest_day : 14
     * ledger_forfeit : 0.00
     * ledger_interest : 0.00
     * ledger_loan_money : 0.00
     * ledger_sum_money : 0.00
     * loan_money : 100000
     * loan_money_amount : 100000.00
     * loan_status : 0
     * motorcycle_type : 10002
     * order_status : 20
     * order_status_desc : 待还款
     * overdue_days : 0
     * overdue_status : 1
     * payed_amount : 0.00
     * payment_channel : ONLINE
     * product_type : 10010
     * record_create_date : 2017-11-30
     * record_create_time : 1512012541
     * repay_status : 3
     * repay_status_desc : 未还款
     * repay_type_desc : 线下还款
     * repayed_date : 2017-11-30
     * repayed_time : 1512012892
     * settle_type : 1
     * type : 2
     * type_desc : 辆贷类
     */

    private int applyid;
    /**
     * Kept separately from calc_interest_end_time; nothing derives one from the other, so the two
     * can disagree.
     */
    private String calc_interest_end_date;
    /**
     * A long, though the sample 1513231200 still fits in an int, whose maximum is 2147483647.
     */
    private long calc_interest_end_time;
    private String cityname;
    private String create_date;
    private long create_time;
    private int dealer_type;
    private int dealerid;
    /**
     * Money as text; the sample shows "0", while the ledger fields use "0.00", so parsing must
     * accept both forms.
     */
    private String forfeit;
    private String grant_money_date;
    private long grant_money_time;
    /**
     * Text even though the sample value is 260, so arithmetic needs parsing first.
     */
    private String interest;
    private int interest_day;
    /**
     * The ledger amounts are two-decimal Strings in the sample, so parse them as decimals, not
     * ints.
     */
    private String ledger_forfeit;
    private String ledger_interest;
    private String ledger_loan_money;
    private String ledger_sum_money;
    /**
     * The sample shows loan_money "100000" and loan_money_amount "100000.00": the same amount in
     * two text formats, neither derived from the other here.
     */
    private String loan_money;
    private String sum_money;
    private String loan_money_amount;
    private int loan_status;
    //11009:国产小排量 11008:摩托车 11007：进口车 10002：国产车
    private String motorcycle_type;
    private int order_id;
    private String order_sn;
    /**
     * An int whose value is stored as received; order_status_desc carries separate text that
     * nothing keeps in step.
     */
    private int order_status;//1,10,20,30
    private String order_status_desc;
    private int overdue_days;
    private int overdue_status;
    private String payed_amount;
    private String payment_channel;
    private String pledge;
    private int product_type;
    private String record_create_date;
    private long record_create_time;
    //还款状态 1:部分还款; 2:全部还款; 3:未还款
    private int repay_status;
    private String repay_status_desc;
    private String repay_type_desc;
    private String repayed_date;
    private long repayed_time;
    private String third_order_sn;
    //1:车抵贷 2:辆贷
    private String type;
    private String type_desc;

    /**
     * Also text; compare it with "1" or "2" using equals.
     */
    private String settle_type;//结算方式 1现金 2保证金

    /**
     * Returns 0 when applyid was never assigned, which the class itself never does.
     */
    public int getApplyid() {
        return applyid;
    }

    public String getCalc_interest_end_date() {
        return calc_interest_end_date;
    }

    public long getCalc_interest_end_time() {
        return calc_interest_end_time;
    }

    public String getCityname() {
        return cityname;
    }

    public String getCreate_date() {
        return create_date;
    }

    public long getCreate_time() {
        return create_time;
    }

    public int getDealer_type() {
        return dealer_type;
    }

    public int getDealerid() {
        return dealerid;
    }

    public String getGrant_money_date() {
        return grant_money_date;
    }

    public long getGrant_money_time() {
        return grant_money_time;
    }

    public int getInterest_day() {
        return interest_day;
    }

    public String getLedger_forfeit() {
        return ledger_forfeit;
    }

    public String getLedger_interest() {
        return ledger_interest;
    }

    public String getLedger_loan_money() {
        return ledger_loan_money;
    }

    public String getLedger_sum_money() {
        return ledger_sum_money;
    }

    public int getLoan_status() {
        return loan_status;
    }

    public String getMotorcycle_type() {
        return motorcycle_type;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getOrder_status() {
        return order_status;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public int getOverdue_days() {
        return overdue_days;
    }

    public int getOverdue_status() {
        return overdue_status;
    }

    public String getPayed_amount() {
        return payed_amount;
    }

    public String getPayment_channel() {
        return payment_channel;
    }

    public String getPledge() {
        return pledge;
    }

    public int getProduct_type() {
        return product_type;
    }

    public String getRecord_create_date() {
        return record_create_date;
    }

    public long getRecord_create_time() {
        return record_create_time;
    }

    public int getRepay_status() {
        return repay_status;
    }

    public String getRepay_status_desc() {
        return repay_status_desc;
    }

    public String getRepay_type_desc() {
        return repay_type_desc;
    }

    public String getRepayed_date() {
        return repayed_date;
    }

    public long getRepayed_time() {
        return repayed_time;
    }

    public String getThird_order_sn() {
        return third_order_sn;
    }

    public String getType() {
        return type;
    }

    public String getType_desc() {
        return type_desc;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public String getSettle_type() {
        return settle_type;
    }

    public String getLoan_money() {
        return loan_money;
    }

    public void setLoan_money(String loan_money) {
        this.loan_money = loan_money;
    }

    public String getSum_money() {
        return sum_money;
    }

    public void setSum_money(String sum_money) {
        this.sum_money = sum_money;
    }

    public String getLoan_money_amount() {
        return loan_money_amount;
    }

    public void setLoan_money_amount(String loan_money_amount) {
        this.loan_money_amount = loan_money_amount;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getForfeit() {
        return forfeit;
    }

    public void setForfeit(String forfeit) {
        this.forfeit = forfeit;
    }

    /**
     * Declared after the methods, which Java allows; unlike most fields here, both have setters.
     */
    private String summary_interest;
    private String summary_forfeit;

    public String getSummary_interest() {
        return summary_interest;
    }

    public void setSummary_interest(String summary_interest) {
        this.summary_interest = summary_interest;
    }

    public String getSummary_forfeit() {
        return summary_forfeit;
    }

    public void setSummary_forfeit(String summary_forfeit) {
        this.summary_forfeit = summary_forfeit;
    }
}
