/*
 * Describes one purchased service package: user, product type, product and package ids, the
 * category, city and area lists where it applies, and its state, dates, trial flag and order ids.
 * The JSON constructor copies each key that is present. Missing lists stay null and missing
 * numbers stay 0. Any exception stops parsing at the key where it occurs, leaving earlier fields
 * set and later ones at their defaults. The public int constants hold product type codes, product
 * ids and house category ids.
 */
package air.com.wuba.cardealertong.common.model.bean.user;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipInfo {

    /**
     * These category ids are ints, while dispcateList holds strings.
     */
    public static final int DISPCATE_HOUSE_FACTORY_ID = 15;
    public static final int DISPCATE_HOUSE_OFFICE_ID = 13;
    public static final int DISPCATE_HOUSE_RENT_ID = 8;
    public static final int DISPCATE_HOUSE_RENT_SECOND_ID = 10;
    public static final int DISPCATE_HOUSE_SECOND_ID = 12;
    public static final int DISPCATE_HOUSE_SHOP_ID = 14;

    /** 汽车服务 **/
    public static final int PRODUCT_TYPE_QICHE = 1005;
    /** 房产服务 **/
    public static final int PRODUCT_TYPE_FANGCHAN = 1003;
    /** 招聘服务 **/
    public static final int PRODUCT_TYPE_ZHAOPIN = 1002;
    /** 生活服务 **/
    public static final int PRODUCT_TYPE_SHENGHUO = 1001;
    /** 跳蚤服务 **/
    public static final int PRODUCT_TYPE_TIAOZAO = 1006;
    /** 宠物服务 **/
    public static final int PRODUCT_TYPE_CHONGWU = 1004;

    // 其他类型
    public static final int PRODUCT_TYPE_OTHER = -100;

    public static final int PRODUCT_TYPE_NONE = -99;

    /** 推送服务 **/
    public static final int PRODUCT_ID_PUSH = 100301;

    public static final int PRODUCT_ID_REAL_HOUSE = 100302;

    public static final int PRODUCT_ID_FREETAX = 100303;

    /** 二手车 **/
    public static final int PRODUCT_ID_ERSHOUCHEV10 = 100501;

    /** 二手车 **/
    public static final int PRODUCT_ID_ERSHOUCHEV_HONEST10 = 100502;

    /** 二手车 **/
    public static final int PRODUCT_ID_ERSHOUCHEV20 = 100503;

    /** 二手车 **/
    public static final int PRODUCT_ID_ERSHOUCHEV21 = 100505;

    /** 二手车 **/
    public static final int PRODUCT_ID_ERSHOUCHE_HONESTV21 = 100506;

    private String userId;

    private int productTypeid;

    private int productId;

    private String packageId;

    /**
     * Read from JSON when present; a missing key leaves 0.
     */
    private long wltId;
    private long wltType;
    private long wltFatherType;

    /** 生效类别和城市 **/
    private ArrayList<String> dispcateList;
    /**
     * Public and read directly by User.getCityDefaultID, which parses its first entry as the
     * default city id.
     */
    public ArrayList<String> dispcityList;
    private ArrayList<String> dispcityNameList;

    /** 过滤地区 **/
    private ArrayList<String> dispAreaList;
    private ArrayList<String> dispBizAreaList;

    private String state;

    private String openDate;

    private String endDate;

    private String isTrial;

    private String orderId;

    private String priceItemId;

    public VipInfo() {
        super();
    }

    /**
     * The five list keys are parsed first, then the string and int fields, then the three wlt
     * values, so a failure inside a list leaves every later field at its default.
     */
    public VipInfo(JSONObject vipInfo) {

        // A null object leaves all fields at their defaults: lists null, strings null, numbers 0.
        if (vipInfo != null) {

            try {
                if (vipInfo.has("dispAreaList")) {
                    // Each list is created only when its key exists; without the key the matching
                    // getter returns null, not an empty list.
                    JSONArray array = vipInfo.getJSONArray("dispAreaList");

                    int len = array.length();

                    dispAreaList = new ArrayList<String>();

                    for (int i = 0; i < len; i++) {
                        dispAreaList.add(array.getString(i));
                    }
                }

                if (vipInfo.has("dispBizAreaList")) {
                    JSONArray array = vipInfo.getJSONArray("dispBizAreaList");

                    int len = array.length();

                    dispBizAreaList = new ArrayList<String>();

                    for (int i = 0; i < len; i++) {
                        dispBizAreaList.add(array.getString(i));
                    }
                }

                // User.checkSupportUserServer scans this list for a two-character category prefix.
                if (vipInfo.has("dispcateList")) {
                    JSONArray array = vipInfo.getJSONArray("dispcateList");

                    int len = array.length();

                    dispcateList = new ArrayList<String>();

                    for (int i = 0; i < len; i++) {
                        dispcateList.add(array.getString(i));
                    }
                }

                if (vipInfo.has("dispcityList")) {
                    JSONArray array = vipInfo.getJSONArray("dispcityList");

                    int len = array.length();

                    dispcityList = new ArrayList<String>();

                    for (int i = 0; i < len; i++) {
                        dispcityList.add(array.getString(i));
                    }
                }

                if (vipInfo.has("dispcityNameList")) {
                    JSONArray array = vipInfo.getJSONArray("dispcityNameList");

                    int len = array.length();

                    dispcityNameList = new ArrayList<String>();

                    for (int i = 0; i < len; i++) {
                        dispcityNameList.add(array.getString(i));
                    }
                }

                if (vipInfo.has("endDate")) {
                    endDate = vipInfo.getString("endDate");
                }

                if (vipInfo.has("isTrial")) {
                    isTrial = vipInfo.getString("isTrial");
                }

                if (vipInfo.has("openDate")) {
                    openDate = vipInfo.getString("openDate");
                }

                if (vipInfo.has("orderId")) {
                    orderId = vipInfo.getString("orderId");
                }

                if (vipInfo.has("packageId")) {
                    packageId = vipInfo.getString("packageId");
                }

                if (vipInfo.has("priceItemId")) {
                    priceItemId = vipInfo.getString("priceItemId");
                }

                // Read with getInt, so these ids compare directly with the int constants above.
                if (vipInfo.has("productId")) {
                    productId = vipInfo.getInt("productId");
                }

                if (vipInfo.has("productTypeid")) {
                    productTypeid = vipInfo.getInt("productTypeid");
                }

                if (vipInfo.has("state")) {
                    state = vipInfo.getString("state");
                }

                if (vipInfo.has("userId")) {
                    userId = vipInfo.getString("userId");
                }

                if (vipInfo.has("wltId")) {
                    wltId = vipInfo.getLong("wltId");
                }

                if (vipInfo.has("wltType")) {
                    wltType = vipInfo.getLong("wltType");
                }

                if (vipInfo.has("wltFatherType")) {
                    wltFatherType = vipInfo.getLong("wltFatherType");
                }

            } catch (Exception e) {
                // Catches every Exception, not just JSONException; the partly filled object is
                // still built and returned to the caller.
                e.printStackTrace();
            }

        }

    }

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
        // Returns the stored list itself, so changes made by the caller show up in this package
        // and in User.checkSupportUserServer.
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

    /**
     * 获取dispcityNameList
     *
     * @return dispcityNameList
     */
    public ArrayList<String> getDispcityNameList() {
        return dispcityNameList;
    }

    /**
     * 设置dispcityNameList
     */
    public void setDispcityNameList(ArrayList<String> dispcityNameList) {
        // Along with the public dispcityList, this is the only list that can be replaced after
        // construction.
        this.dispcityNameList = dispcityNameList;
    }

}
