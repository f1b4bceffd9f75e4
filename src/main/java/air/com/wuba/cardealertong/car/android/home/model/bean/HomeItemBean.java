/*
 * Describes one section of the home page: its group type, display status, code, titles, linked URL
 * and per-section content lists, plus a public data slot for whatever a request returned. Group
 * types come from two numbering sets, HOME_TYPE_* and HOME_V2_*, and getGroupType maps anything
 * outside 1 to 9 to HOME_TYPE_FUNCTION. String getters turn null into an empty string, and the
 * notice and tab list getters turn null into a new empty list. The other list and object getters
 * return null as stored.
 */
package air.com.wuba.cardealertong.car.android.home.model.bean;

import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeAuctionBean;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeBaseBean;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeFeedBean;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.HomeNoticeBean;
import air.com.wuba.cardealertong.car.android.homev5.model.bean.TabBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeItemBean extends HomeBaseBean implements Serializable {
    /**
     * Lower bound of the range getGroupType accepts, paired with HOME_TYPE_INDEX_END; it is an
     * instance constant, not a static one.
     */
    private final int HOME_TYPE_INDEX_START = 1;

    public static final int HOME_TYPE_FUNCTION = 1;//功能区

    public static final int HOME_TYPE_ACTIVITY = 2;//活动区

    public static final int HOME_TYPE_BANNER = 3;//banner区

    public static final int HOME_TYPE_RECOMMEND = 4;//推荐区

    public static final int HOME_TYPE_NUMBER = 5;//数字统计区

    public static final int HOME_TYPE_TITLE = 5;

    public static final int HOME_TYPE_FUNCTION_ALL = 7;//全部功能区

    public static final int HOME_TYPE_COURSE = 6;//课程区

    public static final int HOME_TYPE_MEMBER = 8;

    public static final int HOME_TYPE_SHOU_CHE = 9;
    /**
     * The HOME_V2 values reuse 1 to 6 from the HOME_TYPE set, so a groupType value alone does not
     * show which set it belongs to.
     */
    public static final int HOME_V2_TOP_COUNT = 1;//数字统计区

    public static final int HOME_V2_FUNCTIONS = 2;//功能集合区

    public static final int HOME_V2_NOTICE = 3;//通知

    public static final int HOME_V2_AUCTION = 4;//车厅

    public static final int HOME_V2_BANNER = 5;//顶部banner轮播区

    public static final int HOME_V2_FEED = 6;//信息流区

    /**
     * Lies outside the 1 to 9 range, so a bean whose groupType is -1 reports HOME_TYPE_FUNCTION
     * (1) from getGroupType.
     */
    public static final int HOME_TYPE_FOOTER = -1;//底部

    private final int HOME_TYPE_INDEX_END = 9;

    /**
     * Stored raw by the constructor and setGroupType, and only getGroupType clamps it; it is 0
     * after the no-argument constructor.
     */
    private int groupType;

    private int showStatus;

    private String groupCode;

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle == null ? "" : subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    private String title;

    private String subTitle;

    private HomeURLBean thirdUrl;

    private List<HomeFunctionItemBean> functionResources;

    private List<HomeFeedBean> recommendBeans;//推荐信息

    private List<HomeNoticeBean> noticeBeans;

    private HomeAuctionBean homeAuctionBeans;//车厅返回信息

    private List<TabBean> tabList;//车厅头部tab信息

    /**
     * Public as well as exposed through getData and setData, so callers can write it directly; its
     * runtime type is whatever the caller stored.
     */
    public Object data;//首页各个接口请求的返回数据保存使用

    public HomeItemBean() {
    }

    public List<HomeNoticeBean> getNoticeBeans() {
        // The new list is not stored, so adding to the returned list leaves noticeBeans null.
        if (noticeBeans == null) {
            return new ArrayList<>();
        }
        return noticeBeans;
    }

    public void setNoticeBeans(List<HomeNoticeBean> noticeBeans) {
        this.noticeBeans = noticeBeans;
    }

    public List<TabBean> getTabList() {
        // As in getNoticeBeans, a null tabList yields a fresh empty list that is not kept.
        if (tabList == null) {
            return new ArrayList<>();
        }
        return tabList;
    }

    public void setTabList(List<TabBean> tabList) {
        this.tabList = tabList;
    }

    public HomeItemBean(int groupType) {
        this.groupType = groupType;
    }

    public List<HomeFunctionItemBean> getFunctionResources() {
        return functionResources;
    }

    public void setFunctionResources(List<HomeFunctionItemBean> functionResources) {
        this.functionResources = functionResources;
    }

    public void setThirdUrl(HomeURLBean thirdUrl) {
        this.thirdUrl = thirdUrl;
    }

    public String getGroupCode() {
        return groupCode == null ? "" : groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {

        this.data = data;

    }

    public int getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(int showStatus) {
        this.showStatus = showStatus;
    }

    public HomeURLBean getThirdUrl() {
        return thirdUrl;
    }

    public int getGroupType() {
        // Example: groupType 0 (no-argument constructor) or -1 (HOME_TYPE_FOOTER) returns 1, 9
        // (HOME_TYPE_SHOU_CHE) returns 9, and 10 returns 1.
        if (groupType < HOME_TYPE_INDEX_START || groupType > HOME_TYPE_INDEX_END) {
            return HOME_TYPE_FUNCTION;
        }
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public List<HomeFeedBean> getRecommendBeans() {
        return recommendBeans;
    }

    public void setRecommendBeans(List<HomeFeedBean> recommendBeans) {
        this.recommendBeans = recommendBeans;
    }

    public HomeAuctionBean getHomeAuctionBeans() {
        return homeAuctionBeans;
    }

    public void setHomeAuctionBeans(HomeAuctionBean homeAuctionBeans) {
        this.homeAuctionBeans = homeAuctionBeans;
    }
}
