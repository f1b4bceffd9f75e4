package car.wuba.saas.clue.bean;

/**
 * One peer's bid on a car source; offerTime is in milliseconds.
 */
public class BidInfoItemModel {
    private String id;
    private String offerPrice;
    private String offerTime;
    private long userId;
    private String offerPriceDesc;
    private String headPic;
    private String userName;
    private String infoId;

    public BidInfoItemModel() {
    }

    public BidInfoItemModel(String id, String offerPrice, String offerTime, long userId, String offerPriceDesc,
                            String headPic, String userName, String infoId) {
        this.id = id;
        this.offerPrice = offerPrice;
        this.offerTime = offerTime;
        this.userId = userId;
        this.offerPriceDesc = offerPriceDesc;
        this.headPic = headPic;
        this.userName = userName;
        this.infoId = infoId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfferPrice() {
        return offerPrice;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
    }

    public String getOfferTime() {
        return offerTime;
    }

    public void setOfferTime(String offerTime) {
        this.offerTime = offerTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOfferPriceDesc() {
        return offerPriceDesc;
    }

    public void setOfferPriceDesc(String offerPriceDesc) {
        this.offerPriceDesc = offerPriceDesc;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }
}
