/*
 * Holds the state of a promotion campaign: descriptive text and picture fields, category and
 * location ids in single, string and list forms, counters, coupon fields, and bid and budget
 * limits. Every field is set and read through plain accessors with no checks, so nothing ties
 * defaultBid to the minBid to maxBid range or defaultBudget to the budget range. The copy
 * constructor copies each field through those accessors, and the class is Serializable with a
 * fixed version id.
 */
package air.com.wuba.cardealertong.common.model.vo;

import java.io.Serializable;
import java.util.List;

public class IntelligentPromoteStateVo implements Serializable {

    /**
     * Fixed version id: serialized instances stay readable after compatible field additions, and
     * changing it makes older ones fail to deserialize. Serializing also needs the list
     * implementations and their element objects to be serializable.
     */
    private static final long serialVersionUID = 3803144251215020415L;

    /**广告描述*/
    private String advtDesc;
    private int advtState;
    private long campaignId;
    private int cateId;
    /**
     * cateId, cateIds and cateList are three separate fields; setting one does not update the
     * others, so code that changes the category must keep them consistent itself, and the same
     * holds for localId, localIds and localList.
     */
    private String cateIds;
    private List<IntelligentPromoteStateCateListVo> cateList;

    private int clickCount;
    private int couponFlag;
    private String couponNum;

    /**推荐id*/
    private long creativeId;
    /**
     * Bid and budget values are doubles stored as given; each is 0.0 until set.
     */
    private double defaultBid;
    private double defaultBudget;
    private int localId;
    private String localIds;
    private List<IntelligentPromoteStateLocalListVo> localList;
    private double maxBid;
    private double maxBudget;
    private double minBid;
    private double minBudget;
    private int picFlag;
    private String picUrl;
    private long subscribeId;

    public String getAdvtDesc() {
        return advtDesc;
    }

    public void setAdvtDesc(String advtDesc) {
        this.advtDesc = advtDesc;
    }

    public int getAdvtState() {
        return advtState;
    }

    public void setAdvtState(int advtState) {
        this.advtState = advtState;
    }

    public long getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(long campaignId) {
        this.campaignId = campaignId;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public String getCateIds() {
        return cateIds;
    }

    public void setCateIds(String cateIds) {
        this.cateIds = cateIds;
    }

    public List<IntelligentPromoteStateCateListVo> getCateList() {
        return cateList;
    }

    public void setCateList(List<IntelligentPromoteStateCateListVo> cateList) {
        this.cateList = cateList;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public int getCouponFlag() {
        return couponFlag;
    }

    public void setCouponFlag(int couponFlag) {
        this.couponFlag = couponFlag;
    }

    public String getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public long getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(long creativeId) {
        this.creativeId = creativeId;
    }

    public double getDefaultBid() {
        return defaultBid;
    }

    public void setDefaultBid(double defaultBid) {
        this.defaultBid = defaultBid;
    }

    public double getDefaultBudget() {
        return defaultBudget;
    }

    public void setDefaultBudget(double defaultBudget) {
        this.defaultBudget = defaultBudget;
    }

    public int getLocalId() {
        return localId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public String getLocalIds() {
        return localIds;
    }

    public void setLocalIds(String localIds) {
        this.localIds = localIds;
    }

    public List<IntelligentPromoteStateLocalListVo> getLocalList() {
        return localList;
    }

    public void setLocalList(List<IntelligentPromoteStateLocalListVo> localList) {
        this.localList = localList;
    }

    public double getMaxBid() {
        return maxBid;
    }

    public void setMaxBid(double maxBid) {
        this.maxBid = maxBid;
    }

    public double getMaxBudget() {
        return maxBudget;
    }

    public void setMaxBudget(double maxBudget) {
        this.maxBudget = maxBudget;
    }

    public double getMinBid() {
        return minBid;
    }

    public void setMinBid(double minBid) {
        this.minBid = minBid;
    }

    public double getMinBudget() {
        return minBudget;
    }

    public void setMinBudget(double minBudget) {
        this.minBudget = minBudget;
    }

    public int getPicFlag() {
        return picFlag;
    }

    public void setPicFlag(int picFlag) {
        this.picFlag = picFlag;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getSubscribeId() {
        return subscribeId;
    }

    public void setSubscribeId(long subscribeId) {
        this.subscribeId = subscribeId;
    }

    /**
     * Leaves every numeric field at zero and every String and List at null until set.
     */
    public IntelligentPromoteStateVo() {
        super();
    }

    /**
     * Field-by-field copy of another instance; vo must not be null, since the first getter call
     * would throw NullPointerException. Numbers are copied by value and Strings are immutable, so
     * later assignments to either object's fields do not affect the other.
     */
    public IntelligentPromoteStateVo(IntelligentPromoteStateVo vo) {
        super();
        setAdvtDesc(vo.getAdvtDesc());
        setAdvtState(vo.getAdvtState());
        setCampaignId(vo.getCampaignId());
        setCateId(vo.getCateId());
        setCateIds(vo.getCateIds());
        // The list is assigned by reference, not duplicated: copy and source share one List
        // object, so adding or removing an entry through either is seen by both. The same applies
        // to localList below.
        setCateList(vo.getCateList());
        setClickCount(vo.getClickCount());
        setCouponFlag(vo.getCouponFlag());
        setCouponNum(vo.getCouponNum());
        setCreativeId(vo.getCreativeId());
        setDefaultBid(vo.getDefaultBid());
        setDefaultBudget(vo.getDefaultBudget());
        setLocalId(vo.getLocalId());
        setLocalIds(vo.getLocalIds());
        setLocalList(vo.getLocalList());
        setMaxBid(vo.getMaxBid());
        setMaxBudget(vo.getMaxBudget());
        setMinBid(vo.getMinBid());
        setMinBudget(vo.getMinBudget());
        setPicFlag(vo.getPicFlag());
        setPicUrl(vo.getPicUrl());
        setSubscribeId(vo.getSubscribeId());
    }
    
    
}
