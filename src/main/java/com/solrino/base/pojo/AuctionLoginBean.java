package com.solrino.base.pojo;

import java.io.Serializable;

/**
 * The auction login reply: the signed-in user's session and dealer data.
 */
public class AuctionLoginBean implements Serializable {
    private int status;
    private String socketurl;
    private String mobileurl;
    private LoginInfoBean loginInfo;

    public int getStatus() {
        return status;
    }

    public String getSocketurl() {
        return socketurl;
    }

    public String getMobileurl() {
        return mobileurl;
    }

    public LoginInfoBean getLoginInfo() {
        return loginInfo;
    }

    public static class LoginInfoBean implements Serializable {
        private int userId;
        private String sessionId;
        private String vendorId;
        private String vendorName;
        private int companyType;
        private String userKey;
        private String userPhone;
        private String userName;

        public int getUserId() {
            return userId;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getVendorId() {
            return vendorId;
        }

        public String getVendorName() {
            return vendorName;
        }

        public int getCompanyType() {
            return companyType;
        }

        public String getUserKey() {
            return userKey;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getUserName() {
            return userName;
        }
    }
}
