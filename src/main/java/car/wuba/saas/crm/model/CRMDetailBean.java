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
        public void setId(String id) { this.id = id; }
        public void setName(String name) { this.name = name; }
        public void setSex(String sex) { this.sex = sex; }
        public void setIntention(String intention) { this.intention = intention; }
        public void setTelephone(String telephone) { this.telephone = telephone; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }
        public void setSource(String source) { this.source = source; }
        public void setRemark(String remark) { this.remark = remark; }
        public void setCustomerUserId(String customerUserId) { this.customerUserId = customerUserId; }
        public void setFollowNum(int followNum) { this.followNum = followNum; }
        public void setOrderNum(int orderNum) { this.orderNum = orderNum; }
        public void setUserface(UserfaceBean userface) { this.userface = userface; }
        public void setBuyCarDemand(BuyCarDemandBean buyCarDemand) { this.buyCarDemand = buyCarDemand; }
        public void setIntentionCar(IntentionCarBean intentionCar) { this.intentionCar = intentionCar; }
    }

    /** The profile tags, each a comma-separated list; price ranges are written "10_20". */
    public static class UserfaceBean {
        private String priceRange;
        private String type;
        private String brand;

        public String getPriceRange() { return priceRange; }
        public String getType() { return type; }
        public String getBrand() { return brand; }
        public void setPriceRange(String priceRange) { this.priceRange = priceRange; }
        public void setType(String type) { this.type = type; }
        public void setBrand(String brand) { this.brand = brand; }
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
        public void setId(String id) { this.id = id; }
        public void setBudget(String budget) { this.budget = budget; }
        public void setCarModel(String carModel) { this.carModel = carModel; }
        public void setBuyTime(String buyTime) { this.buyTime = buyTime; }
        public void setColor(String color) { this.color = color; }
        public void setRundistance(String rundistance) { this.rundistance = rundistance; }
        public void setGearbox(String gearbox) { this.gearbox = gearbox; }
        public void setPaifang(String paifang) { this.paifang = paifang; }
        public void setTitle(String title) { this.title = title; }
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
        public void setId(String id) { this.id = id; }
        public void setPic(String pic) { this.pic = pic; }
        public void setTitle(String title) { this.title = title; }
        public void setPostdate(String postdate) { this.postdate = postdate; }
        public void setAge(String age) { this.age = age; }
        public void setPrice(String price) { this.price = price; }
        public void setSyncResult(String syncResult) { this.syncResult = syncResult; }
    }
}
