/*
 * Carries one buy-car requirement as plain string fields, read and written only through getters
 * and setters, with no checks or conversion. The parent BaseResult supplies the common reply
 * fields, and CRMGetBuyCarDetailBean nests this class as its respData. Several attributes come in
 * pairs, a code field next to a matching Text field. The buying time is kept both as a start and
 * end pair and as a single buytime.
 */
package car.wuba.saas.crm.model;

import car.wuba.saas.baseRes.BaseResult;

/**
 * <p>
 * 购车需求BEAN
 */

public class CRMBuyCarBean extends BaseResult {

    /**
     * id : 1
     * customerCardId : 1001
     * cateId : 102
     * budget : 限时限量抢千元买车基金！
     * gearbox : 0
     * paifang : 1.6
     * hearPrice : 0-5
     * rundistance : 0-5
     * buytimeStart : 2018-08-09
     * buytimeEnd : 2018-08-31
     * chexi : 123
     * brand : 1
     * carModel : 1
     * color : 0
     * platNumber : 黑J 888888
     * remark : siahsiaishasi
     * demandType : 2
     */

    private String id;
    /**
     * Card id of the owning customer, a number in string form in the sample, such as 1001.
     */
    private String customerCardId;
    private String cateId;
    /**
     * Kept as free text; the sample holds a sentence rather than an amount, and nothing in this
     * class parses it.
     */
    private String budget;
    /**
     * Numeric-looking values such as gearbox 0 and paifang 1.6 stay strings, so 1.6 keeps its
     * exact text with no float rounding.
     */
    private String gearbox;
    private String paifang;
    /**
     * hearPrice and rundistance each hold a range as one string, for example 0-5; this class never
     * splits it into bounds.
     */
    private String hearPrice;
    private String rundistance;
    /**
     * buytimeStart and buytimeEnd hold dates as text in year-month-day form; nothing here compares
     * them or keeps start before end.
     */
    private String buytimeStart;
    private String buytimeEnd;
    /**
     * buytime is kept apart from the start and end pair and does not appear in the sample; the
     * class never derives one from the other.
     */
    private String buytime;
    /**
     * chexi and chexiText form a pair, as do brand/brandText, carModel/carModelText and
     * color/colorText: one holds the code seen in the sample, such as 123 or 0, the other holds
     * text. Each is set on its own, so nothing keeps a pair in step.
     */
    private String chexi;
    private String chexiText;
    private String brand;
    private String brandText;
    private String carModel;
    private String carModelText;
    private String color;
    private String colorText;
    /**
     * Kept verbatim, including non-ASCII characters and the space shown in the sample.
     */
    private String platNumber;
    private String remark;
    /**
     * A string code, 2 in the sample; CRMGetBuyCarBean also carries a demandType.
     */
    private String demandType;

    public String getBuytimeEnd() {
        return buytimeEnd;
    }

    public void setBuytimeEnd(String buytimeEnd) {
        this.buytimeEnd = buytimeEnd;
    }

    public String getBuytimeStart() {
        return buytimeStart;
    }

    public void setBuytimeStart(String buytimeStart) {
        this.buytimeStart = buytimeStart;
    }

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCustomerCardId() {
        return customerCardId;
    }

    public void setCustomerCardId(String customerCardId) {
        this.customerCardId = customerCardId;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getBudget() {
        return budget;
    }

    public void setBudget(String budget) {
        this.budget = budget;
    }

    public String getGearbox() {
        return gearbox;
    }

    public void setGearbox(String gearbox) {
        this.gearbox = gearbox;
    }

    public String getPaifang() {
        return paifang;
    }

    public void setPaifang(String paifang) {
        this.paifang = paifang;
    }

    public String getHearPrice() {
        return hearPrice;
    }

    public void setHearPrice(String hearPrice) {
        this.hearPrice = hearPrice;
    }

    public String getRundistance() {
        return rundistance;
    }

    public void setRundistance(String rundistance) {
        this.rundistance = rundistance;
    }

    public String getBuytime() {
        return buytime;
    }

    public void setBuytime(String buytime) {
        this.buytime = buytime;
    }

    public String getChexi() {
        return chexi;
    }

    public void setChexi(String chexi) {
        this.chexi = chexi;
    }

    public String getChexiText() {
        return chexiText;
    }

    public void setChexiText(String chexiText) {
        this.chexiText = chexiText;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getBrandText() {
        return brandText;
    }

    public void setBrandText(String brandText) {
        this.brandText = brandText;
    }

    public String getCarModel() {
        return carModel;
    }

    public void setCarModel(String carModel) {
        this.carModel = carModel;
    }

    public String getCarModelText() {
        return carModelText;
    }

    public void setCarModelText(String carModelText) {
        this.carModelText = carModelText;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColorText() {
        return colorText;
    }

    public void setColorText(String colorText) {
        this.colorText = colorText;
    }

    public String getPlatNumber() {
        return platNumber;
    }

    public void setPlatNumber(String platNumber) {
        this.platNumber = platNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
