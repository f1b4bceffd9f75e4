package car.wuba.saas.crm.model;

import java.io.Serializable;

/**
 * A customer being added: what the add-customer screens fill in and what the call, chat or push that opened them
 * brought (link type, source, call id, status, time and length, the car asked about), and the second screen's sex,
 * intention and call-back time.
 */
public class CRMCustomerMessageBean implements Serializable {

    private static final long serialVersionUID = 6214459183352749107L;

    private String name;
    private String telephone;
    private String remark;
    private String linkType;
    private String source;
    private String customerUserId;
    private int timelength;
    private String callId;
    private String callStatus;
    private String callTime;
    private String visitCar;
    private String sex;
    private String intention;
    private String remindTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCustomerUserId() {
        return customerUserId;
    }

    public void setCustomerUserId(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public int getTimelength() {
        return timelength;
    }

    public void setTimelength(int timelength) {
        this.timelength = timelength;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getCallTime() {
        return callTime;
    }

    public void setCallTime(String callTime) {
        this.callTime = callTime;
    }

    public String getVisitCar() {
        return visitCar;
    }

    public void setVisitCar(String visitCar) {
        this.visitCar = visitCar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getIntention() {
        return intention;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }
}
