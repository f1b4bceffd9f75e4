package com.zaldevan.partner.ui.account.accountmanage.bean;

import java.io.Serializable;
import java.util.List;

public class AccountAllocateListBean implements Serializable {

    /**
     * One area and the inspectors allocated to it.
     */
    public static class AreaSimpleRes implements Serializable {

        private int id;
        private String name;
        private List<Inspector> inspector;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Inspector> getInspector() {
            return inspector;
        }
    }

    /**
     * An inspector account: its id, name and login name.
     */
    public static class Inspector implements Serializable {

        private int id;
        private String name;
        private String username;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUsername() {
            return username;
        }
    }
}
