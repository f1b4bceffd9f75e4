package car.wuba.saas.crm.model;

import java.util.List;

import car.wuba.saas.baseRes.BaseResult;

/**
 * A page of the dealer's work orders (the work-order list and the home page's order notices).
 */
public class WorkOrderListBean extends BaseResult {
    private RespDataBean respData;

    public RespDataBean getRespData() { return respData; }
    public void setRespData(RespDataBean respData) { this.respData = respData; }

    public static class RespDataBean {
        private List<DataBean> data;

        public List<DataBean> getData() { return data; }
        public void setData(List<DataBean> data) { this.data = data; }

        /** One work order: the customer, the order's state (closed, came to the shop, dealt), its tags, car, latest call and buttons. */
        public static class DataBean {
            private long orderId;
            private String name;
            private String phone;
            private String orderDate;
            private boolean dealStatus;
            private int comeStoreType;
            private String comeStoreTime;
            private boolean hasInToShop;
            private boolean hasDeal;
            private int saleType;
            private String clickUrl;
            private String wmdaEventShow;
            private String wmdaEventClick;
            private String wmdaEventPhone;
            private CustomerTagBean orderTypeDesc;
            private CustomerTagBean followTypeDesc;
            private List<CustomerTagBean> customerTag;
            private CustomerLookCarBean customerLookCar;
            private CallLogBean callLog;
            private List<AppButtonsBean> appButtons;

            public long getOrderId() { return orderId; }
            public void setOrderId(long orderId) { this.orderId = orderId; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getPhone() { return phone; }
            public void setPhone(String phone) { this.phone = phone; }
            public String getOrderDate() { return orderDate; }
            public void setOrderDate(String orderDate) { this.orderDate = orderDate; }
            public boolean isDealStatus() { return dealStatus; }
            public void setDealStatus(boolean dealStatus) { this.dealStatus = dealStatus; }
            public int getComeStoreType() { return comeStoreType; }
            public void setComeStoreType(int comeStoreType) { this.comeStoreType = comeStoreType; }
            public String getComeStoreTime() { return comeStoreTime; }
            public void setComeStoreTime(String comeStoreTime) { this.comeStoreTime = comeStoreTime; }
            public boolean isHasInToShop() { return hasInToShop; }
            public void setHasInToShop(boolean hasInToShop) { this.hasInToShop = hasInToShop; }
            public boolean isHasDeal() { return hasDeal; }
            public void setHasDeal(boolean hasDeal) { this.hasDeal = hasDeal; }
            public int getSaleType() { return saleType; }
            public void setSaleType(int saleType) { this.saleType = saleType; }
            public String getClickUrl() { return clickUrl; }
            public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
            public String getWmdaEventShow() { return wmdaEventShow; }
            public void setWmdaEventShow(String wmdaEventShow) { this.wmdaEventShow = wmdaEventShow; }
            public String getWmdaEventClick() { return wmdaEventClick; }
            public void setWmdaEventClick(String wmdaEventClick) { this.wmdaEventClick = wmdaEventClick; }
            public String getWmdaEventPhone() { return wmdaEventPhone; }
            public void setWmdaEventPhone(String wmdaEventPhone) { this.wmdaEventPhone = wmdaEventPhone; }
            public CustomerTagBean getOrderTypeDesc() { return orderTypeDesc; }
            public void setOrderTypeDesc(CustomerTagBean orderTypeDesc) { this.orderTypeDesc = orderTypeDesc; }
            public CustomerTagBean getFollowTypeDesc() { return followTypeDesc; }
            public void setFollowTypeDesc(CustomerTagBean followTypeDesc) { this.followTypeDesc = followTypeDesc; }
            public List<CustomerTagBean> getCustomerTag() { return customerTag; }
            public void setCustomerTag(List<CustomerTagBean> customerTag) { this.customerTag = customerTag; }
            public CustomerLookCarBean getCustomerLookCar() { return customerLookCar; }
            public void setCustomerLookCar(CustomerLookCarBean customerLookCar) { this.customerLookCar = customerLookCar; }
            public CallLogBean getCallLog() { return callLog; }
            public void setCallLog(CallLogBean callLog) { this.callLog = callLog; }
            public List<AppButtonsBean> getAppButtons() { return appButtons; }
            public void setAppButtons(List<AppButtonsBean> appButtons) { this.appButtons = appButtons; }

            /** A coloured tag: its text and its colours ("#RRGGBB"). */
            public static class CustomerTagBean {
                private String context;
                private String fontColor;
                private String backgroundColor;

                public String getContext() { return context; }
                public void setContext(String context) { this.context = context; }
                public String getFontColor() { return fontColor; }
                public void setFontColor(String fontColor) { this.fontColor = fontColor; }
                public String getBackgroundColor() { return backgroundColor; }
                public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
            }

            /** A button of the order: 1 get the real number, 2 call, 3 appeal (clickUrl opens after the check). */
            public static class AppButtonsBean {
                private String context;
                private int type;
                private String remark;
                private String clickUrl;
                private String wmdaEvent;

                public String getContext() { return context; }
                public void setContext(String context) { this.context = context; }
                public int getType() { return type; }
                public void setType(int type) { this.type = type; }
                public String getRemark() { return remark; }
                public void setRemark(String remark) { this.remark = remark; }
                public String getClickUrl() { return clickUrl; }
                public void setClickUrl(String clickUrl) { this.clickUrl = clickUrl; }
                public String getWmdaEvent() { return wmdaEvent; }
                public void setWmdaEvent(String wmdaEvent) { this.wmdaEvent = wmdaEvent; }
            }

            /** The car the customer asked about. */
            public static class CustomerLookCarBean {
                private Long infoId;
                private String carSourceImg;
                private String carSourceTitle;
                private String carDetail;

                public Long getInfoId() { return infoId; }
                public void setInfoId(Long infoId) { this.infoId = infoId; }
                public String getCarSourceImg() { return carSourceImg; }
                public void setCarSourceImg(String carSourceImg) { this.carSourceImg = carSourceImg; }
                public String getCarSourceTitle() { return carSourceTitle; }
                public void setCarSourceTitle(String carSourceTitle) { this.carSourceTitle = carSourceTitle; }
                public String getCarDetail() { return carDetail; }
                public void setCarDetail(String carDetail) { this.carDetail = carDetail; }
            }

            /** The latest call with the customer. */
            public static class CallLogBean {
                private String logContext;
                private String callTime;

                public String getLogContext() { return logContext; }
                public void setLogContext(String logContext) { this.logContext = logContext; }
                public String getCallTime() { return callTime; }
                public void setCallTime(String callTime) { this.callTime = callTime; }
            }
        }
    }
}
