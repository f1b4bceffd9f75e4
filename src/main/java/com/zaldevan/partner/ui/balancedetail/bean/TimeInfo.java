package com.zaldevan.partner.ui.balancedetail.bean;

import java.io.Serializable;

public class TimeInfo implements Serializable {

    /**
     * One time range the balance list can be filtered by, shown by its name.
     */
    public static class TimeDetail implements Serializable {

        private String name;

        public String getName() {
            return name;
        }
    }
}
