package com.solrino.buyerphone.ui.bean;

import java.io.Serializable;

/**
 * One of the buyer's account managers in the list reply: city, name, phone, picture, account name and the state of
 * this month's review (appraise: 0 not the platform's, 1 tipped, 2 good, 3 bad, 5 new manager, 6 replacement asked,
 * 7 may be reviewed).
 */
public class RespCustomerManagerListData implements Serializable {
    private int appraise;
    private String fullname;
    private String mobile;
    private String head_pic;
    private String mastername;
    private String city_name;

    public int getAppraise() {
        return appraise;
    }

    public String getFullname() {
        return fullname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHead_pic() {
        return head_pic;
    }

    public String getMastername() {
        return mastername;
    }

    public String getCity_name() {
        return city_name;
    }
}
