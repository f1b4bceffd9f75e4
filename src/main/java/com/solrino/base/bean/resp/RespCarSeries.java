package com.solrino.base.bean.resp;

public class RespCarSeries extends BaseBean {
    /** The row kind: 0 brand, 1 header, 2 all series, 3 series. */
    public int type;
    private long brandID;
    private String brandName;
    private String brandImg;
    private long serialID;
    private String serialName;
    private long groupID;
    private String groupTitle;
    private int carSourceType;
    private int carNum;
    private boolean confirm;

    public long getBrandID() {
        return brandID;
    }

    public void setBrandID(long brandID) {
        this.brandID = brandID;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public long getSerialID() {
        return serialID;
    }

    public void setSerialID(long serialID) {
        this.serialID = serialID;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public long getGroupID() {
        return groupID;
    }

    public void setGroupID(long groupID) {
        this.groupID = groupID;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public int getCarSourceType() {
        return carSourceType;
    }

    public void setCarSourceType(int carSourceType) {
        this.carSourceType = carSourceType;
    }

    public int getCarNum() {
        return carNum;
    }

    public void setCarNum(int carNum) {
        this.carNum = carNum;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
