/*
 * Holds one listing: id, title, counts, time, state, URLs, category, picture URLs, area texts,
 * refresh text, flags for refresh, delete, push and cancel-push, discount, VIP, QR-code data, a
 * bind status and a BusinessProductDelegateVo. It also carries two view-state booleans, selected
 * and the control-panel flag, which start false and change only through their setters. Most
 * numeric fields are boxed Integer, so their getters return null until set, and unboxing that null
 * throws NullPointerException. Accessor names often differ from field names, such as
 * getRefreshEnable for refresh_enable.
 */
package air.com.wuba.cardealertong.common.model.bean.post;

import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * structure. Adding, removing or retyping a field changes it, and older serialized instances then
 * fail to load.
 */
public class PostInfo implements Serializable {

    private String postId;

    private String title;

    private Integer count;

    /**
     * A primitive long, so it reads 0 when never set, unlike the boxed fields around it.
     */
    private long time;

    private Integer state;

    private String postUrl;

    private Integer cate_id;

    private ArrayList<String> pic_url;

    private String area;

    private String refreshContent;

    private String business_area;

    private boolean selected = false;

    private Integer refresh_enable;

    private Integer delete_enable;

    private Integer push_enable;

    private Integer cancel_push_enable;

    private Integer yesterdayVisitCount;
    private String post_pc_url;

    /**
     * Read and written through getIsShowControlView and setIsShowControlView.
     */
    private boolean mIsShowControlPanel;

    private Integer discount;

    private Integer vip_post;

    private Integer all_visit_count;

    /**
     * A boxed Boolean, so it can be null as well as true or false; check it before unboxing.
     */
    private Boolean isQRCodeUser;

    private String qrCode;

    /**
     * Reads -1 until setBindStatus is called, so a post whose status was never set is distinct
     * from one set to 0.
     */
    private int bindStatus = -1;
    private BusinessProductDelegateVo businessProductDelegateVo;

    public String getRefreshContent() {
        return refreshContent;
    }

    public void setRefreshContent(String refreshContent) {
        this.refreshContent = refreshContent;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public Integer getYesterdayVisitCount() {
        return yesterdayVisitCount;
    }

    public void setYesterdayVisitCount(Integer yesterdayVisitCount) {
        this.yesterdayVisitCount = yesterdayVisitCount;
    }

    public Integer getRefreshEnable() {
        return refresh_enable;
    }

    public void setRefreshEnable(Integer refresh_enable) {
        this.refresh_enable = refresh_enable;
    }

    public Integer getDeleteEnable() {
        return delete_enable;
    }

    public void setDeleteEnable(Integer delete_enable) {
        this.delete_enable = delete_enable;
    }

    public Integer getPushEnable() {
        return push_enable;
    }

    public void setPushEnable(Integer push_enable) {
        this.push_enable = push_enable;
    }

    public Integer getCancelPushEnable() {
        return cancel_push_enable;
    }

    public void setCancelPushEnable(Integer cancel_push_enable) {
        this.cancel_push_enable = cancel_push_enable;
    }

    public Integer getVipPost() {
        return vip_post;
    }

    public void setVipPost(Integer vip_post) {
        this.vip_post = vip_post;
    }

    public Integer getCateId() {
        return cate_id;
    }

    public void setCateId(Integer cate_id) {
        this.cate_id = cate_id;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object; it is
     * null until setPicUrl runs.
     */
    public ArrayList<String> getPicUrl() {
        return pic_url;
    }

    /**
     * Stores the given reference as is, without making a copy.
     */
    public void setPicUrl(ArrayList<String> pic_url) {
        this.pic_url = pic_url;
    }

    public String getPostPCUrl() {
        return post_pc_url;
    }

    public void setPostPCUrl(String post_pc_url) {
        this.post_pc_url = post_pc_url;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBusinessArea() {
        return business_area;
    }

    public void setBusinessArea(String business_area) {
        this.business_area = business_area;
    }

    public boolean getIsShowControlView() {
        return mIsShowControlPanel;
    }

    public void setIsShowControlView(boolean isShowControlView) {
        this.mIsShowControlPanel = isShowControlView;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Integer getDiscount() {
        return discount;
    }

    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    /**
     * The visit total is the one field whose setter and getter keep the underscore field name.
     */
    public void setAll_visit_count(Integer all_visit_count) {
        this.all_visit_count = all_visit_count;
    }

    public Integer getAll_visit_count() {
        return all_visit_count;
    }

    public Boolean getIsQRCodeUser() {
        return isQRCodeUser;
    }

    public void setIsQRCodeUser(Boolean isQRCodeUser) {
        this.isQRCodeUser = isQRCodeUser;
    }

    /**
     * Writes qrCode, the field that getQrCode reads back.
     */
    public void setQRCode(String code) {
        this.qrCode = code;
    }


    public String getQrCode() {
        return qrCode;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public BusinessProductDelegateVo getBusinessProductDelegateVo() {
        return businessProductDelegateVo;
    }

    public void setBusinessProductDelegateVo(BusinessProductDelegateVo businessProductDelegateVo) {
        this.businessProductDelegateVo = businessProductDelegateVo;
    }
}
