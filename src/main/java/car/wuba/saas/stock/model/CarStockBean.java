/*
 * Serializable stock entry that also serves as a list-row item, with viewType telling data rows
 * from title and filter rows. The prepare methods turn raw fields into display data: a coloured
 * label list, a dot-joined description, owner and address text, and formatted times.
 * prepareStockBasicInfoBean gathers all of them into one StockBasicInfoBean. The infoState value
 * and param8428 are shared by several methods, which add deal prefixes and pick colours. infoState
 * must be set before calling prepareStateLabelList, prepareUpDataTime or
 * prepareStockBasicInfoBean, because they read it with no null check.
 */
package car.wuba.saas.stock.model;

import android.text.TextUtils;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;
import car.wuba.saas.stock.R;
import car.wuba.saas.tools.StringUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CarStockBean implements Serializable {
    /**
     * View-type codes stored in viewType. Constructors that take no int leave viewType at 0, which
     * equals TYPE_VIEW.
     */
    public static final int TYPE_VIEW = 0;
    public static final int TYPE_TITLE = 1;
    /**
     * 过滤条件列表
     */
    public static final int TYPE_FILTER = 2;
    private String infoId;
    private String title;
    private String firstImage;
    private String leibie;
    private StockContactBean contact;
    /**
     * Treated as epoch milliseconds by new Date(long) in prepareUpDataTime and
     * prepareDetailUpDataTime; addTime is read the same way by prepareAddDataTime.
     */
    private long updateTime;
    /**
     * Its value and param8428 choose the state label colour and text, and whether the deal
     * prefixes appear in the description and the update time.
     */
    private InfoStateBean infoState;
    /**
     * Shown as a green #36B66F label by prepareStateLabelList when it is non-empty.
     */
    private String objectType;
    private String caraddress;
    private String rundistance;
    private String engineeringContent;
    private String licenseTime;
    private String phone_count;
    private String visit_count;
    private String im_count;
    private String phone;
    private String goblianxiren;

    /**
     * serialize = false keeps rightText, viewType and array out of fastjson output. These three
     * carry row display data set through the constructors and setters.
     */
    @JSONField(serialize = false)
    private String rightText;
    @JSONField(serialize = false)
    private int viewType;
    @JSONField(serialize = false)
    private String[] array;

    private String reason;
    private List<OptFunctionsBean> listFunction;
    private List<BizFunctionsBean> bizFunctions;
    private String collect_count;// 收藏
    private long addTime;
    private String m_url;

    /**
     * Read by prepareStateLabelList and getVipLabelText; when it is null, the city label is left
     * out of the label list.
     */
    private CarStockCityBean city;

    /**
     * 价格
     */
    private String price;

    private List<String> images;
    /**
     * Optional tag that changes the label text and colour for state values 1 and 11.
     */
    private CarStockBizTagBean bizTag;

    public CarStockBean() {
    }

    public String getLeibie() {
        return leibie;
    }

    public void setLeibie(String leibie) {
        this.leibie = leibie;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getEngineeringContent() {
        return engineeringContent;
    }

    public void setEngineeringContent(String engineeringContent) {
        this.engineeringContent = engineeringContent;
    }

    public String getLicenseTime() {
        return licenseTime;
    }

    public void setLicenseTime(String licenseTime) {
        this.licenseTime = licenseTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public CarStockCityBean getCity() {
        return city;
    }

    public void setCity(CarStockCityBean city) {
        this.city = city;
    }

    public CarStockBizTagBean getBizTag() {
        return bizTag;
    }

    public void setBizTag(CarStockBizTagBean bizTag) {
        this.bizTag = bizTag;
    }

    public StockContactBean getContact() {
        return contact;
    }

    public void setContact(StockContactBean contact) {
        this.contact = contact;
    }

    public List<BizFunctionsBean> getBizFunctions() {
        return bizFunctions;
    }

    public void setBizFunctions(List<BizFunctionsBean> bizFunctions) {
        this.bizFunctions = bizFunctions;
    }

    public List<OptFunctionsBean> getListFunction() {
        return listFunction;
    }

    public void setListFunction(List<OptFunctionsBean> listFunction) {
        this.listFunction = listFunction;
    }

    public String[] getArray() {
        return array;
    }

    public void setArray(String[] array) {
        this.array = array;
    }

    /**
     * Row constructors set only the view fields they take, so all data fields stay null or 0 and
     * the prepare methods are not usable on these rows.
     */
    public CarStockBean(int viewType) {
        this.viewType = viewType;
    }

    public CarStockBean(String title) {
        this.title = title;
    }

    public CarStockBean(int viewType, String title) {
        this.viewType = viewType;
        this.title = title;
    }

    public CarStockBean(int viewType, String title, String rightText) {
        this.viewType = viewType;
        this.title = title;
        this.rightText = rightText;
    }

    public CarStockBean(String title, String rightText) {
        this.title = title;
        this.rightText = rightText;
    }

    /**
     * Full row constructor, used for rows that carry a right-side text and an options array, such
     * as TYPE_FILTER.
     */
    public CarStockBean(int viewType, String title, String rightText, String[] array) {
        this.title = title;
        this.viewType = viewType;
        this.rightText = rightText;
        this.array = array;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public String getRightText() {
        return rightText;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRundistance() {
        return rundistance;
    }

    public void setRundistance(String rundistance) {
        this.rundistance = rundistance;
    }

    public String getVisit_count() {
        return visit_count;
    }

    public void setVisit_count(String visit_count) {
        this.visit_count = visit_count;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public InfoStateBean getInfoState() {
        return infoState;
    }

    public void setInfoState(InfoStateBean infoState) {
        this.infoState = infoState;
    }

    public String getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public String getCollect_count() {
        return collect_count;
    }

    public void setCollect_count(String collect_count) {
        this.collect_count = collect_count;
    }

    public String getM_url() {
        return m_url;
    }

    public void setM_url(String m_url) {
        this.m_url = m_url;
    }

    public String getIm_count() {
        return im_count;
    }

    public void setIm_count(String im_count) {
        this.im_count = im_count;
    }

    public String getCaraddress() {
        return caraddress;
    }

    public void setCaraddress(String caraddress) {
        this.caraddress = caraddress;
    }

    public String getPhone_count() {
        return phone_count;
    }

    public void setPhone_count(String phone_count) {
        this.phone_count = phone_count;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoblianxiren() {
        return goblianxiren;
    }

    public void setGoblianxiren(String goblianxiren) {
        this.goblianxiren = goblianxiren;
    }

    /**
     * Contact data read by prepareOwnerInfo and prepareCarAddress. The fields are public as well
     * as exposed through the getters and setters.
     */
    public static class StockContactBean implements Serializable {
        public String carAddress;
        public String contactName;
        public String phone;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getCarAddress() {
            return carAddress;
        }

        public void setCarAddress(String carAddress) {
            this.carAddress = carAddress;
        }
    }

    /**
     * City data: cityName is the label text, and isVipCity picks the label's colour and prefix.
     */
    public static class CarStockCityBean implements Serializable {
        /**
         * 0:非vip，1：本地会员，2：异地会员
         */
        public int isVipCity;
        public String cityName;
    }

    /**
     * Business tag. getLabelBizText shows name for state values 1 and 11, and getStateColor turns
     * those states grey when state is 0.
     */
    public static class CarStockBizTagBean implements Serializable {
        public int state;
        public String name;
    }

    public static class BizFunctionsBean implements Serializable {
        private List<AnalyticEvent> events;
        private String clickUrl;
        private String bizName;
        private String bizCode;
        private int recommend;
        private int state;
        private boolean multiPush;

        public List<AnalyticEvent> getEvents() {
            return events;
        }

        public void setEvents(List<AnalyticEvent> events) {
            this.events = events;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getBizName() {
            return bizName;
        }

        public void setBizName(String bizName) {
            this.bizName = bizName;
        }

        public String getBizCode() {
            return bizCode;
        }

        public void setBizCode(String bizCode) {
            this.bizCode = bizCode;
        }

        public int getRecommend() {
            return recommend;
        }

        public void setRecommend(int recommend) {
            this.recommend = recommend;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isMultiPush() {
            return multiPush;
        }

        public void setMultiPush(boolean multiPush) {
            this.multiPush = multiPush;
        }
    }

    /**
     * The two-argument constructor leaves clickUrl null, and the no-argument one leaves all three
     * fields null.
     */
    public static class OptFunctionsBean implements Serializable {
        private String clickUrl;
        private String code;
        private String name;

        public OptFunctionsBean(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public OptFunctionsBean() {
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Builds up to three labels in a fixed order: city, object type, business state. The city
     * label is gold #AD875F for isVipCity 1 and blue #2588D4 otherwise. Example: isVipCity 2,
     * empty objectType and state value 5, with isFullCityName true, give "会员异地·" plus the city
     * name in #2588D4, then the state name in #5875BA.
     */
    public List<InfoLabelBean> prepareStateLabelList(boolean isFullCityName) {
        List<InfoLabelBean> stockSimpleDetailBeans = new ArrayList<>();
        CarStockBean.CarStockCityBean city = getCity();
        if (city != null) {
            stockSimpleDetailBeans.add(new InfoLabelBean(getVipLabelText(isFullCityName), city.isVipCity == 1 ? "#AD875F" : "#2588D4"));
        }
        if (!StringUtils.isEmpty(getObjectType())) {
            stockSimpleDetailBeans.add(new InfoLabelBean(getObjectType(), "#36B66F"));
        }
        // An empty colour, returned for a concluded deal or an unlisted state value, drops the
        // state label entirely.
        String stateLabelColor = getStateColor();
        if (!StringUtils.isEmpty(stateLabelColor)) {
            stockSimpleDetailBeans.add(new InfoLabelBean(getLabelBizText(), stateLabelColor));
        }
        return stockSimpleDetailBeans;
    }

    /**
     * Reads this.city without a check, so city must be non-null; prepareStateLabelList checks it
     * before calling. With isFullCityName, isVipCity 1 or 2 adds the local or remote member
     * prefix, and any other value, such as 0, keeps the bare city name.
     */
    public String getVipLabelText(boolean isFullCityName) {
        String vipFullCity = this.city.cityName;
        if (isFullCityName) {
            if (city.isVipCity == 1) {
                vipFullCity = "会员本地·" + city.cityName;
            }

            if (city.isVipCity == 2) {
                vipFullCity = "会员异地·" + city.cityName;
            }
        } else {
            vipFullCity = city.cityName;
        }
        return vipFullCity;
    }

    /**
     * 业务状态
     */
    public static class InfoStateBean implements Serializable {
        /**
         * value is the state code that getStateColor and getLabelBizText switch on; param8428 is
         * read only together with value 0.
         */
        private int value;
        private String name;
        private int param8428;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getParam8428() {
            return param8428;
        }

        public void setParam8428(int param8428) {
            this.param8428 = param8428;
        }

    }

    /**
     * 业务状态标签文案
     */
    private String getLabelBizText() {
        // infoState is dereferenced on every path, even without a bizTag. With a bizTag, values 1
        // and 11 show the tag's name, and all other values fall back to the state name.
        InfoStateBean infoState = getInfoState();
        if (getBizTag() == null) {
            return infoState.getName();
        }
        switch (infoState.getValue()) {
            case 1:
            case 11:
                return getBizTag().name;

        }
        return infoState.getName();
    }

    /**
     * 业务状态颜色
     */
    private String getStateColor() {
        // Maps the state value to a hex colour. An empty string tells prepareStateLabelList to
        // leave out the state label. Example: value 0 with param8428 0 gives grey #9D9D9D, while
        // param8428 1 gives an empty string.
        switch (getInfoState().getValue()) {
            case 1:
            case 11:
                // A tag with state 0 greys states 1 and 11; a missing tag or any other tag state
                // keeps them blue.
                if (getBizTag() != null && getBizTag().state == 0) {
                    return "#9D9D9D";
                } else {
                    return "#2588D4";
                }
            case 5:
                return "#5875BA";
            case 3:
                return "#BA5858";
            case 2:
                return "#58BAB8";
            case 4:
                return "#9D9D9D";
            case 0:
                if (getInfoState().getParam8428() == 1) {//param8428 =1已经成交
                    return "";
                }
                return "#9D9D9D";
        }
        // Unlisted values, for example 6, fall through to the empty string and get no state label.
        return "";
    }

    /**
     * Returns a single entry: the stock_ic_see drawable paired with visit_count. The capacity of 4
     * is only the initial list size.
     */
    public List<CarStockIconNumBean> prepareIconNumberList() {
        List<CarStockIconNumBean> stockSimpleDetailBeans = new ArrayList<>(4);
        stockSimpleDetailBeans.add(new CarStockIconNumBean(R.drawable.stock_ic_see, getVisit_count()));
        return stockSimpleDetailBeans;
    }

    public static class CarStockIconNumBean implements Serializable {
        public int iconRes;
        public String num;

        public CarStockIconNumBean(int iconRes, String num) {
            this.iconRes = iconRes;
            this.num = num;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    /**
     * 详细说明组装
     */
    public String prepareDesc() {
        // Joins price, license time, run distance and engineering content with a middle dot,
        // skipping empty parts. The dot goes before every part after price, so an empty price
        // makes the result begin with a dot. Example: price "A", licenseTime "B", empty
        // rundistance and engineeringContent "C" give "A·B·C".
        StringBuilder typeDesc = new StringBuilder();
        if (!TextUtils.isEmpty(getPrice())) {
            // infoState is read only when price is non-empty. A concluded deal (value 0) gets the
            // "成交价 " prefix before the price.
            InfoStateBean infoState = getInfoState();
            if (infoState.getValue() == 0 && infoState.getParam8428() == 1) {//param8428 =1已经成交
                typeDesc.append("成交价 ").append(getPrice());
            } else {
                typeDesc.append(getPrice());
            }
        }
        if (!TextUtils.isEmpty(getLicenseTime())) {
            typeDesc.append("\u00B7");
            typeDesc.append(getLicenseTime());
        }
        if (!TextUtils.isEmpty(getRundistance())) {
            typeDesc.append("\u00B7");
            typeDesc.append(getRundistance());
        }
        if (!TextUtils.isEmpty(getEngineeringContent())) {
            typeDesc.append("\u00B7");
            typeDesc.append(getEngineeringContent());
        }
        return typeDesc.toString();
    }

    /**
     * 车主信息
     */
    @NotNull
    public String prepareOwnerInfo() {
        // Returns "" when contact is null. Otherwise the result is "name phone", and the single
        // space is kept when one side is empty: a phone of "123" with no name gives " 123".
        StringBuilder ownerInfoSb = new StringBuilder();
        StockContactBean stockContactBean = getContact();
        if (stockContactBean != null) {
            // Appends when either the name or the phone is present; a missing one is left out.
            if (!(StringUtils.isEmpty(stockContactBean.getContactName()) && StringUtils.isEmpty(stockContactBean.getPhone()))) {
                ownerInfoSb.append(TextUtils.isEmpty(stockContactBean.getContactName()) ? "" : stockContactBean.getContactName()).append(" ").append(TextUtils.isEmpty(stockContactBean.getPhone()) ? "" : stockContactBean.getPhone());
            }
        }
        return ownerInfoSb.toString();
    }

    /**
     * 车辆所在地
     */
    @NotNull
    public String prepareCarAddress() {
        // The result is the car address or "", because TextUtils.isEmpty maps a null address to
        // "". This keeps the @NotNull promise.
        StringBuilder carAddressSb = new StringBuilder();
        StockContactBean stockContactBean = getContact();
        if (stockContactBean != null) {
            // The address is gated on the name or phone being present; a missing address is left out.
            if (!(StringUtils.isEmpty(stockContactBean.getContactName()) && StringUtils.isEmpty(stockContactBean.getPhone()))) {
                carAddressSb.append(TextUtils.isEmpty(stockContactBean.getCarAddress()) ? "" : stockContactBean.getCarAddress());
            }
        }
        return carAddressSb.toString();
    }

    /**
     * 获取更新时间
     */
    public String prepareUpDataTime() {
        // Uses "HH:mm" when updateTime falls on the current calendar day in the default zone, and
        // "MM-dd" otherwise. A concluded deal (value 0, param8428 1) gets the "成交时间 " prefix.
        // infoState must be non-null here.
        Date d = new Date(getUpdateTime());
        String pattern;
        if (isSameDate(d, new Date())) {
            pattern = "HH:mm";
        } else {
            pattern = "MM-dd";
        }
        // A new formatter is built on each call, with the default locale and zone, so no
        // SimpleDateFormat instance is shared between calls.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String timeStr = sdf.format(d);
        InfoStateBean infoState = getInfoState();
        if (infoState.getValue() == 0 && infoState.getParam8428() == 1) {//param8428 =1已经成交
            return "成交时间 " + timeStr;
        } else {
            return timeStr;
        }
    }

    /**
     * Always formats as "MM-dd HH:mm", with no same-day shortening and no deal prefix.
     */
    public String prepareDetailUpDataTime() {
        Date d = new Date(getUpdateTime());
        String pattern = "MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(d);
    }

    /**
     * 是否同一天
     */
    private static boolean isSameDate(Date dateA, Date dateB) {
        // Compares year, month and day of month in the default calendar and zone, ignoring the
        // time of day, so 00:01 and 23:59 on the same day match.
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(dateA);
        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(dateB);
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获取创建时间
     *
     * @param timePattern 时间格式
     */
    public String prepareAddDataTime(String timePattern) {
        // A null or empty pattern falls back to "MM-dd". Any other pattern goes straight to
        // SimpleDateFormat, which throws IllegalArgumentException if the pattern is invalid.
        Date d = new Date(getAddTime());
        if (StringUtils.isEmpty(timePattern)) {
            timePattern = "MM-dd";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(timePattern);
        return sdf.format(d);
    }

    @NotNull
    public StockBasicInfoBean prepareStockBasicInfoBean() {
        // Passes the images field itself, adds the "发布时间 " and "更新时间 " prefixes to the two times,
        // and requests full city names for the labels. Because the label list always calls
        // getStateColor, infoState must be set.
        StockBasicInfoBean stockBasicInfoBean = new StockBasicInfoBean(title,
                prepareDesc(), prepareOwnerInfo(),
                prepareCarAddress(), "发布时间 " + prepareAddDataTime("MM-dd HH:mm"),
                "更新时间 " + prepareDetailUpDataTime(), images, prepareStateLabelList(true));
        return stockBasicInfoBean;
    }

}
