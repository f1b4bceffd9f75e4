package com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean;

/**
 * Entity mapped to table USER: the data version of the user's synced customer cards.
 */
public class User {

    private Long id;
    private String userID;
    private Long dataVersion;

    public User() {
    }

    public User(Long id, String userID, Long dataVersion) {
        this.id = id;
        this.userID = userID;
        this.dataVersion = dataVersion;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public Long getDataVersion() { return dataVersion; }
    public void setDataVersion(Long dataVersion) { this.dataVersion = dataVersion; }
}
