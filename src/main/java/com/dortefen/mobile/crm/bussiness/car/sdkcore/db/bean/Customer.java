package com.dortefen.mobile.crm.bussiness.car.sdkcore.db.bean;

import com.dortefen.mobile.crm.bussiness.car.displaymodel.PCustomer;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table CUSTOMER: the customer cards kept on the phone.
 */
public class Customer {

    private Long id;
    private String userID;
    private String customerName;
    private String telephone;
    private String source;
    private String requires;
    private String intention;
    private String remark;
    private String contactId;
    private String addDate;

    public Customer() {
    }

    public Customer(Long id, String userID, String customerName, String telephone, String source, String requires,
            String intention, String remark, String contactId, String addDate) {
        this.id = id;
        this.userID = userID;
        this.customerName = customerName;
        this.telephone = telephone;
        this.source = source;
        this.requires = requires;
        this.intention = intention;
        this.remark = remark;
        this.contactId = contactId;
        this.addDate = addDate;
    }

    public static ArrayList<PCustomer> toPCustomers(List<Customer> cards) {
        ArrayList<PCustomer> result = new ArrayList<>();
        if (cards != null) {
            for (Customer c : cards) {
                PCustomer p = new PCustomer();
                p.setId(c.id == null ? null : String.valueOf(c.id));
                p.setName(c.customerName);
                p.setPhone(c.telephone);
                p.setSource(c.source);
                p.setRequires(c.requires);
                p.setIntention(c.intention);
                p.setRemark(c.remark);
                p.setAddDate(c.addDate);
                result.add(p);
            }
        }
        return result;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getUserID() { return userID; }
    public void setUserID(String userID) { this.userID = userID; }
    public String getCustomerName() { return customerName; }
    public void setCustomerName(String customerName) { this.customerName = customerName; }
    public String getTelephone() { return telephone; }
    public void setTelephone(String telephone) { this.telephone = telephone; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getRequires() { return requires; }
    public void setRequires(String requires) { this.requires = requires; }
    public String getIntention() { return intention; }
    public void setIntention(String intention) { this.intention = intention; }
    public String getRemark() { return remark; }
    public void setRemark(String remark) { this.remark = remark; }
    public String getContactId() { return contactId; }
    public void setContactId(String contactId) { this.contactId = contactId; }
    public String getAddDate() { return addDate; }
    public void setAddDate(String addDate) { this.addDate = addDate; }
}
