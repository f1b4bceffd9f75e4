/*
 * Describes one purchased service record: product and type ids, order, package and price-item ids,
 * open and end dates, state, and the city, area, business-area and category lists it covers.
 * Instances are built either with the no-argument constructor plus setters, which suits reflective
 * JSON parsing such as User.getUserFromLocal, or with the JSONObject constructor, which copies
 * only the keys that are present. User reads dispcateList for its category check, the first
 * entries of dispcityList and dispcityNameList for the default city, and wltId to decide whether a
 * vehicle-type record counts. The int constants name platform types, product ids and category ids
 * for callers to compare against.
 */
package car.wuba.saas.baseRes.user;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * vip的相关信息
 */
public class VipInfo {

    /** 商商通平台 */
    public static final int PRODUCT_TYPE_SHENGHUO = 1001;

    /** 招聘的平台类型问题 */
    public static final int PRODUCT_TYPE_ZHAOPIN = 1002;

    /** 房产的平台类型问题 */
    public static final int PRODUCT_TYPE_FANGCHAN = 1003;

    /** 宠物的平台类型 */
    public static final int PRODUCT_TYPE_CHONGWU = 1004;


    /** 汽车的平台类型 */
    public static final int PRODUCT_TYPE_QICHE = 1005;

    /** 跳蚤平台的类型 */
    public static final int PRODUCT_TYPE_TIAOZAO = 1006;

    /** 其他的平台 */
    public static final int PRODUCT_TYPE_OTHER = -100;

    /** 啥都不是 类型 */
    public static final int PRODUCT_TYPE_NONE = -99;

    /** 产品类型是 推送 */
    public static final int PRODUCT_ID_PUSH=100301;

    /** 产品是 真房源 */
    public static final int PRODUCT_ID_REAL_HOUSE = 100302;

    /** 产品是 免费套餐 */
    public static final int PRODUCT_ID_FREETAX = 100303;

    /** 二手车 */
    public static final int PRODUCT_ID_ERSHOUCHEV10 = 100501;

    /** 二手车 */
    public static final int PRODUCT_ID_ERSHOUCHEV20 = 100503;

    /** 二手车 */
    public static final int PRODUCT_ID_ERSHOUCHEV21 = 100505;

    /** 二手车诚信通 */
    public static final int PRODUCT_ID_ERSHOUCHE_HONESTV21 = 100506;

    /** 二手车诚信通 */
    public static final int PRODUCT_ID_ERSHOUCHEV_HONEST10 = 100502;

    /** 二手房 */
    public static final int DISPCATE_HOUSE_SECOND_ID = 12;
    /** 厂房 */
    public static final int DISPCATE_HOUSE_FACTORY_ID = 15;
    /** 商铺 */
    public static final int DISPCATE_HOUSE_SHOP_ID = 14;

    /** 写字楼 */
    public static final int DISPCATE_HOUSE_OFFICE_ID = 13;

    /** 出租 */
    public static final int DISPCATE_HOUSE_RENT_ID = 8;

    /**
     * Category id with no label of its own; like the other category constants here it is an int,
     * while the category lists hold strings.
     */
    public static final int DISPCATE_HOUSE_RENT_SECOND_ID = 10;

    /**
     * 配置的渠道
     */
    private long wltFatherType;

    /**
     * Kept as text exactly as received; nothing here turns it into a boolean.
     */
    private String isTrial;

    private String userId;

    /**
     * User's getIs...Vip methods treat 0 as no service, so a record whose id was never set
     * (default 0) counts as absent.
     */
    private long wltId;

    private long wltType;

    private String openDate;

    private String packageId;

    private String state;

    private String endDate;

    /**
     * productId and productTypeid stay 0 when not supplied, and 0 matches none of the PRODUCT_
     * constants above.
     */
    private int productId;

    private String orderId;

    private String priceItemId;

    private int productTypeid;

    /**
     * This list and the other lists stay null until a setter or the JSONObject constructor fills
     * them.
     */
    private ArrayList<String> dispBizAreaList;

    private ArrayList<String> dispAreaList;

    /**
     * Public as well as having accessors; User.getCityDefaultID reads it directly and parses its
     * first entry as an int.
     */
    public ArrayList<String> dispcityList;

    private ArrayList<String> dispcityNameList;

    /**
     * Category ids as strings; User.checkSupportUserServer compares each entry with a
     * two-character prefix by exact string equality.
     */
    private ArrayList<String> dispcateList;

    public long getWltFatherType() {
        return wltFatherType;
    }

    public long getWltType() {
        return wltType;
    }

    public long getWltId() {
        return wltId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Leaves every list null, every number 0 and every string null; the setters below fill the
     * fields one at a time.
     */
    public VipInfo() {

    }

    public int getProductTypeid() {
        return productTypeid;
    }

    public int getProductId() {
        return productId;
    }

    public String getPackageId() {
        return packageId;
    }

    public ArrayList<String> getDispcateList() {
        // Returns the stored list itself, or null when none was set or parsed.
        return dispcateList;
    }

    public ArrayList<String> getDispcityList() {
        return dispcityList;
    }

    public ArrayList<String> getDispAreaList() {
        return dispAreaList;
    }
    public ArrayList<String> getDispBizAreaList() {
        return dispBizAreaList;
    }

    public String getState() {
        return state;
    }

    public String getOpenDate() {
        return openDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getIsTrial() {
        return isTrial;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPriceItemId() {
        return priceItemId;
    }

    public ArrayList<String> getDispcityNameList() {
        return dispcityNameList;
    }

    public void setDispcityNameList(ArrayList<String> dispcityNameList) {
        this.dispcityNameList = dispcityNameList;
    }

    public void setWltFatherType(long wltFatherType) {
        this.wltFatherType = wltFatherType;
    }

    public void setWltType(long wltType) {
        this.wltType = wltType;
    }

    public void setWltId(long wltId) {
        this.wltId = wltId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setProductTypeid(int productTypeid) {
        this.productTypeid = productTypeid;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setDispcateList(ArrayList<String> dispcateList) {
        this.dispcateList = dispcateList;
    }

    public void setDispcityList(ArrayList<String> dispcityList) {
        this.dispcityList = dispcityList;
    }

    public void setDispAreaList(ArrayList<String> dispAreaList) {
        this.dispAreaList = dispAreaList;
    }

    public void setDispBizAreaList(ArrayList<String> dispBizAreaList) {
        this.dispBizAreaList = dispBizAreaList;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setIsTrial(String isTrial) {
        this.isTrial = isTrial;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPriceItemId(String priceItemId) {
        this.priceItemId = priceItemId;
    }

    /**
    * 通过Json的方式生成VipInfo对象方便自定义
    * @param json
    */
    public VipInfo(JSONObject json) {
        // A null json leaves the object as the default constructor would. Any exception, such as a
        // key holding a value of the wrong type, is printed and stops the copying, so keys handled
        // before it keep their values and the rest keep their defaults.
        try {
            if (json != null) {
                // Each list key builds a new list in the same element order. An absent key leaves
                // the field null rather than empty, so an empty array gives an empty list but a
                // missing key gives null.
                if (json.has("dispAreaList")) {
                    JSONArray dispAreaArray = json.getJSONArray("dispAreaList");
                    int dispAreaLen = dispAreaArray.length();
                    dispAreaList = new ArrayList<String>();
                    for (int i = 0; i < dispAreaLen; i++) {
                        // Android's getString converts non-string elements, so an id sent as the
                        // number 110 is stored as "110".
                        String dispAreaID = dispAreaArray.getString(i);
                        dispAreaList.add(dispAreaID);
                    }
                }

                if (json.has("dispBizAreaList")) {
                    JSONArray dispBizAreaArray = json.getJSONArray("dispBizAreaList");
                    int dispBizAreaLen = dispBizAreaArray.length();
                    dispBizAreaList = new ArrayList<String>();
                    for (int i = 0; i < dispBizAreaLen; i++) {
                        String dispBizAreaID = dispBizAreaArray.getString(i);
                        dispBizAreaList.add(dispBizAreaID);
                    }
                }

                // This is the list User.checkSupportUserServer searches for category matches.
                if (json.has("dispcateList")) {
                    JSONArray cateArray = json.getJSONArray("dispcateList");
                    int cateLen = cateArray.length();
                    dispcateList = new ArrayList<String>();
                    for (int i = 0; i < cateLen; i++) {
                        String cateID = cateArray.getString(i);
                        dispcateList.add(cateID);
                    }
                }

                // The city id and city name lists are filled independently, so nothing here keeps
                // them the same length or in step.
                if (json.has("dispcityList")) {
                    JSONArray dispCityArray = json.getJSONArray("dispcityList");
                    int dispCityLen = dispCityArray.length();
                    dispcityList = new ArrayList<String>();
                    for (int i = 0; i < dispCityLen; i++) {
                        String dispCityID = dispCityArray.getString(i);
                        dispcityList.add(dispCityID);
                    }
                }

                if (json.has("dispcityNameList")) {
                    JSONArray dispCityNameArray = json.getJSONArray("dispcityNameList");
                    int dispCityNameLen = dispCityNameArray.length();
                    dispcityNameList = new ArrayList<String>();
                    for (int i = 0; i < dispCityNameLen; i++) {
                        String dispCityName = dispCityNameArray.getString(i);
                        dispcityNameList.add(dispCityName);
                    }
                }

                // Each scalar key is checked with has before it is read, so a missing key keeps
                // the field's default instead of throwing.
                if (json.has("endDate")) {
                    endDate = json.getString("endDate");
                }
                if (json.has("isTrial")) {
                    isTrial = json.getString("isTrial");
                }
                if (json.has("openDate")) {
                    openDate = json.getString("openDate");
                }
                if (json.has("orderId")) {
                    orderId = json.getString("orderId");
                }
                if (json.has("packageId")) {
                    packageId = json.getString("packageId");
                }
                if (json.has("priceItemId")) {
                    priceItemId = json.getString("priceItemId");
                }
                // getInt and getLong accept numbers and numeric strings; a value that cannot be
                // converted throws and ends the copying at this key.
                if (json.has("productId")) {
                    productId = json.getInt("productId");
                }
                if (json.has("productTypeid")) {
                    productTypeid = json.getInt("productTypeid");
                }
                if (json.has("state")) {
                    state = json.getString("state");
                }
                if (json.has("userId")) {
                    userId = json.getString("userId");
                }
                // wltId decides whether User counts this record in the vehicle-type checks; if it
                // is missing or 0, the record counts as absent.
                if (json.has("wltId")) {
                    wltId = json.getLong("wltId");
                }
                if (json.has("wltType")) {
                    wltType = json.getLong("wltType");
                }
                if (json.has("wltFatherType")) {
                    wltFatherType = json.getLong("wltFatherType");
                }
            }
        } catch (Exception e) {
            // Failures are only printed; the constructor still returns an object, possibly only
            // partly filled.
            e.printStackTrace();
        }
    }
}
