package com.zaldevan.partner.ui.account.accountmanage.bean;

import java.io.Serializable;
import java.util.List;

public class AccountListBean implements Serializable {

    /**
     * One sub-account: its login and real name, certification and signing states, roles and the
     * inspector area it serves.
     */
    public static class SubAuthBean implements Serializable {

        private String userName;
        private int authState;
        private String authMsg;
        private List<String> roles;
        private String inspectorAreaId;
        private String inspectorAreaName;
        private String allocateWorkOrderStatus;
        private String allocateWorkOrderStatusText;
        private String userId;
        private String name;
        private int signStatus;
        private int symbol;
        private String signStatusName;

        public String getUserName() {
            return userName;
        }

        public int getAuthState() {
            return authState;
        }

        public String getAuthMsg() {
            return authMsg;
        }

        public List<String> getRoles() {
            return roles;
        }

        public String getInspectorAreaId() {
            return inspectorAreaId;
        }

        public String getInspectorAreaName() {
            return inspectorAreaName;
        }

        public String getAllocateWorkOrderStatus() {
            return allocateWorkOrderStatus;
        }

        public String getAllocateWorkOrderStatusText() {
            return allocateWorkOrderStatusText;
        }

        public String getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public int getSignStatus() {
            return signStatus;
        }

        public int getSymbol() {
            return symbol;
        }

        public String getSignStatusName() {
            return signStatusName;
        }
    }
}
