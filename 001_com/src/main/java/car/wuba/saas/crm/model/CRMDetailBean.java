package car.wuba.saas.crm.model;

import car.wuba.saas.baseRes.BaseResult;

/**
 * A customer's detail (CRMDetailActivity): the card, the profile tags ("userface"), the buy requirement, the car
 * asked about, and the counts of follow-ups and orders.
 */
public class CRMDetailBean extends BaseResult {
    private DataBean respData;

    public DataBean getRespData() {
        return respData;
    }

    public void setRespData(DataBean respData) {
        this.respData = respData;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String sex;
        private String intention;
        private String telephone;
        private String createTime;
        private String source;
        private String remark;
        private String customerUserId;
        private int followNum;
        private int orderNum;
        private UserfaceBean userface;
        private BuyCarDemandBean buyCarDemand;
        private IntentionCarBean intentionCar;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getSex() { return sex; }
        public String getIntention() { return intention; }
        public String getTelephone() { return telephone; }
        public String getCreateTime() { return createTime; }
        public String getSource() { return source; }
        public String getRemark() { return remark; }
        public String getCustomerUserId() { return customerUserId; }
        public int getFollowNum() { return followNum; }
        public int getOrderNum() { return orderNum; }
        public UserfaceBean getUserface() { return userface; }
        public BuyCarDemandBean getBuyCarDemand() { return buyCarDemand; }
        public IntentionCarBean getIntentionCar() { return intentionCar; }
    }

    /** The profile tags, each a comma-separated list; price ranges are written "10_20". */
    public static class UserfaceBean {
        private String priceRange;
        private String type;
        private String brand;

        public String getPriceRange() { return priceRange; }
        public String getType() { return type; }
        public String getBrand() { return brand; }
    }

    public static class BuyCarDemandBean {
        private String id;
        private String budget;
        private String carModel;
        private String buyTime;
        private String color;
        private String rundistance;
        private String gearbox;
        private String paifang;
        private String title;

        public String getId() { return id; }
        public String getBudget() { return budget; }
        public String getCarModel() { return carModel; }
        public String getBuyTime() { return buyTime; }
        public String getColor() { return color; }
        public String getRundistance() { return rundistance; }
        public String getGearbox() { return gearbox; }
        public String getPaifang() { return paifang; }
        public String getTitle() { return title; }
    }

    public static class IntentionCarBean {
        private String id;
        private String pic;
        private String title;
        private String postdate;
        private String age;
        private String price;
        private String syncResult;

        public String getId() { return id; }
        public String getPic() { return pic; }
        public String getTitle() { return title; }
        public String getPostdate() { return postdate; }
        public String getAge() { return age; }
        public String getPrice() { return price; }
        public String getSyncResult() { return syncResult; }
    }
}
