/*
 * Models the reply listing call records. IncallDatas extends BaseResult and nests an IncallObject
 * as respData, which holds a count, an index string and the current list of IncallBean rows. Both
 * nested types start from non-null defaults, so a reader can walk from respData to currentList
 * without null checks unless a setter stores null. Every field is reached through a plain getter
 * and setter pair with no checks.
 */
package car.wuba.saas.crm.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * CRM拨打电话后历史记录BEAN
 */

public class IncallDatas extends BaseResult {

    /**
     * Starts as an empty IncallObject, so getRespData returns non-null until setRespData is given
     * null.
     */
    private IncallObject respData = new IncallObject();

    public IncallObject getRespData() {
        return respData;
    }

    public void setRespData(IncallObject respData) {
        this.respData = respData;
    }

    /**
     * Static, so it can be built on its own, unlike the inner AddCustomerResult in
     * CRMAddCustomerBean; Serializable lets it be written out whole, since ArrayList and
     * IncallBean are serializable too.
     */
    public static class IncallObject implements Serializable {
        /**
         * count is a separate int from currentList.size(); nothing here ties them together, so the
         * two can differ.
         */
        private int count;
        /**
         * Kept as a string and carried back unchanged; the class never parses or increments it.
         */
        private String index;
        /**
         * Starts as an empty ArrayList, so an unset list reads as zero rows; setCurrentList stores
         * the given reference, so later changes to that list show here.
         */
        private List<IncallBean> currentList = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public List<IncallBean> getCurrentList() {
            return currentList;
        }

        public void setCurrentList(List<IncallBean> currentList) {
            this.currentList = currentList;
        }
    }

    /**
     * One call record; int and long fields read 0 and strings read null until set.
     */
    public static class IncallBean implements Serializable {

        /**
         * id : 120
         * customerId : 104
         * callStatus : 1
         * timeLength : 14
         * calledBeginTime : 1540456208611
         * showTime : 10月25日 16:16
         * infoBrand : 某品牌
         * recordId : 97514
         * createTime : 1540456208708
         * intention : 0
         * virtualPhone :
         * showStatus : 1
         * infoId : 57999
         * businessName : 某品牌
         * sourceType : 0
         * deductionStatus : 0
         * callBackStatus : 1
         * customerName : 某人
         */

        private String id;
        /**
         * customerId, recordId, calledBeginTime, createTime and businessUserId are long because
         * values like 1540456208611 in the sample exceed the int maximum of 2147483647, while id,
         * callLogId and infoId stay strings.
         */
        private long customerId;
        /**
         * Three phone strings are kept: telephone, virtualPhone and merchantPhone; virtualPhone is
         * empty in the sample.
         */
        private String telephone;
        /**
         * callStatus, intention, showStatus, sourceType, deductionStatus and callBackStatus are
         * int codes; an unset one reads as 0, the same as a real code of 0 in the sample.
         */
        private int callStatus;
        /**
         * An int, 14 in the sample; CRMPush reads its own timeLength with getInt and defaults it
         * to 0.
         */
        private int timeLength;
        private long calledBeginTime;
        /**
         * Preformatted display text kept next to the numeric calledBeginTime; nothing here derives
         * one from the other, so both must be set.
         */
        private String showTime;
        private String infoBrand;
        private long recordId;
        private long createTime;
        private int intention;
        private String virtualPhone;
        private int showStatus;
        /**
         * callLogId, remark, telephone, merchantPhone, picUrl and businessUserId are not in the
         * sample and stay null or 0 until set.
         */
        private String callLogId;
        private String infoId;
        private String businessName;
        private int sourceType;
        private int deductionStatus;
        private String remark;
        private int callBackStatus;
        private String merchantPhone;
        private String picUrl;
        private long businessUserId;
        private String customerName;

        public long getCustomerId() {
            return customerId;
        }

        public void setCustomerId(long customerId) {
            this.customerId = customerId;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getDeductionStatus() {
            return deductionStatus;
        }

        public void setDeductionStatus(int deductionStatus) {
            this.deductionStatus = deductionStatus;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getCallBackStatus() {
            return callBackStatus;
        }

        public void setCallBackStatus(int callBackStatus) {
            this.callBackStatus = callBackStatus;
        }

        public String getMerchantPhone() {
            return merchantPhone;
        }

        public void setMerchantPhone(String merchantPhone) {
            this.merchantPhone = merchantPhone;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public long getBusinessUserId() {
            return businessUserId;
        }

        public void setBusinessUserId(long businessUserId) {
            this.businessUserId = businessUserId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getCallStatus() {
            return callStatus;
        }

        public void setCallStatus(int callStatus) {
            this.callStatus = callStatus;
        }

        public int getTimeLength() {
            return timeLength;
        }

        public void setTimeLength(int timeLength) {
            this.timeLength = timeLength;
        }

        public long getCalledBeginTime() {
            return calledBeginTime;
        }

        public void setCalledBeginTime(long calledBeginTime) {
            this.calledBeginTime = calledBeginTime;
        }

        public String getShowTime() {
            return showTime;
        }

        public void setShowTime(String showTime) {
            this.showTime = showTime;
        }

        public String getInfoBrand() {
            return infoBrand;
        }

        public void setInfoBrand(String infoBrand) {
            this.infoBrand = infoBrand;
        }

        public long getRecordId() {
            return recordId;
        }

        public void setRecordId(long recordId) {
            this.recordId = recordId;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getIntention() {
            return intention;
        }

        public void setIntention(int intention) {
            this.intention = intention;
        }

        public String getVirtualPhone() {
            return virtualPhone;
        }

        public void setVirtualPhone(String virtualPhone) {
            this.virtualPhone = virtualPhone;
        }

        public int getShowStatus() {
            return showStatus;
        }

        public void setShowStatus(int showStatus) {
            this.showStatus = showStatus;
        }

        public String getCallLogId() {
            return callLogId;
        }

        public void setCallLogId(String callLogId) {
            this.callLogId = callLogId;
        }

        public String getInfoId() {
            return infoId;
        }

        /**
         * Takes a string even though the sample shows infoId as a number such as 57999.
         */
        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }
    }

}
