/*
 * Holds annual loan interest rates by loan term, for commercial loans in five term bands and for
 * provident-fund loans in two, starting from built-in defaults that setters can replace. The
 * values are kept exactly as written, such as 4.85, with no scaling or range check, so reader and
 * writer must agree on their unit. Instances can be Java-serialized whole.
 */
package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;

/**
 * 房贷利率Vo
 */
public class HouseLoanRateVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable after compatible
     * changes such as adding a field; changing this number makes those older forms fail to
     * deserialize.
     */
    private static final long serialVersionUID = 7187264879976245210L;
    /**
     * Bands are only told apart by field name; this class has no method that maps a loan term in
     * months or years to one of them, and neighboring bands may hold equal rates, as the two
     * shortest do here.
     */
    private float commercial_loan_less_than_six_month = 4.85f;  //商业贷款6个月以下（含6个月）的利率。单位：年
    private float commercial_loan_less_than_one_year = 4.85f;   //商业贷款6个月到1年（含1年）的利率。单位：年
    private float commercial_loan_less_than_three_year = 5.25f; //商业贷款1年到3年（含3年）的利率。单位：年
    private float commercial_loan_less_than_five_year = 5.25f;  //商业贷款3年到5年（含5年）的利率。单位：年
    private float commercial_loan_more_than_five_year = 5.4f;   //商业贷款5年以上的利率。单位：年
    private float provident_fund_loan_less_than_five_year = 4.0f;//公积金贷款5年以内（含5年）的利率。单位：年
    private float provident_fund_loan_more_than_five_year = 4.2f; //公积金贷款5年以上的利率。单位：年

    public float getCommercial_loan_less_than_six_month() {
        return commercial_loan_less_than_six_month;
    }

    /**
     * Setters store any float, including zero or negative values, without checks.
     */
    public void setCommercial_loan_less_than_six_month(
            float commercial_loan_less_than_six_month) {
        this.commercial_loan_less_than_six_month = commercial_loan_less_than_six_month;
    }

    public float getCommercial_loan_less_than_one_year() {
        return commercial_loan_less_than_one_year;
    }

    public void setCommercial_loan_less_than_one_year(
            float commercial_loan_less_than_one_year) {
        this.commercial_loan_less_than_one_year = commercial_loan_less_than_one_year;
    }

    public float getCommercial_loan_less_than_three_year() {
        return commercial_loan_less_than_three_year;
    }

    public void setCommercial_loan_less_than_three_year(
            float commercial_loan_less_than_three_year) {
        this.commercial_loan_less_than_three_year = commercial_loan_less_than_three_year;
    }

    public float getCommercial_loan_less_than_five_year() {
        return commercial_loan_less_than_five_year;
    }

    public void setCommercial_loan_less_than_five_year(
            float commercial_loan_less_than_five_year) {
        this.commercial_loan_less_than_five_year = commercial_loan_less_than_five_year;
    }

    public float getCommercial_loan_more_than_five_year() {
        return commercial_loan_more_than_five_year;
    }

    public void setCommercial_loan_more_than_five_year(
            float commercial_loan_more_than_five_year) {
        this.commercial_loan_more_than_five_year = commercial_loan_more_than_five_year;
    }

    public float getProvident_fund_loan_less_than_five_year() {
        return provident_fund_loan_less_than_five_year;
    }

    public void setProvident_fund_loan_less_than_five_year(
            float provident_fund_loan_less_than_five_year) {
        this.provident_fund_loan_less_than_five_year = provident_fund_loan_less_than_five_year;
    }

    public float getProvident_fund_loan_more_than_five_year() {
        return provident_fund_loan_more_than_five_year;
    }

    public void setProvident_fund_loan_more_than_five_year(
            float provident_fund_loan_more_than_five_year) {
        this.provident_fund_loan_more_than_five_year = provident_fund_loan_more_than_five_year;
    }

}
