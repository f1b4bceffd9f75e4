package com.solrino.buyerphone.pojo;

import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.evnero.personalmodule.bean.PersonalBuyerInfoBean;

import java.util.ArrayList;

/**
 * 车源订阅列表：每条订阅的条件、符合条件的车（前几辆）与总数，以及买手信息
 */
public class SubscribeCarBean {

    public PersonalBuyerInfoBean buyerInfo;
    public ArrayList<SubscribeListBean> subscribeList;

    /**
     * 一条订阅：条件字段以"|"分隔多个值，"0"或空为不限
     */
    public static class SubscribeListBean {
        public int id;
        public int total;
        public ArrayList<AuctionListEntityBean> auctionListEntity;
        public String brandNameList;
        public String cityNameList;
        public String licenseList;
        public String standardList;
        public String countryList;
        public String exteriorLevelList;
        public String skeletonLevelList;
        public String interiorLevelList;
        public String otherConditionList;
        public String gearBoxList;
        public String ownerList;
        public String carUseTypeList;
        public String seatNumberList;
        public int priceMin;
        public int priceMax;
        public int yearMin;
        public int yearMax;
    }
}
