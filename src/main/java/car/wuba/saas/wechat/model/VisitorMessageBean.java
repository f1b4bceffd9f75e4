package car.wuba.saas.wechat.model;

import java.io.Serializable;

/**
 * A visitor notice the IM server sends (IMVisitorMsg's "msg" payload): who looked at which car,
 * when and from where; visitorType 2 is a visitor-footprint notice.
 */
public class VisitorMessageBean implements Serializable {

    private long cuid;
    private String head;
    private String userName;
    private long time;
    private String vehicleTitle;
    private int communicationTime;
    private String location;
    private int clientType;
    private String refer;
    private String price;
    private String carUrl;
    private int visitorType;

    public long getCuid() {
        return cuid;
    }

    public void setCuid(long cuid) {
        this.cuid = cuid;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getVehicleTitle() {
        return vehicleTitle;
    }

    public void setVehicleTitle(String vehicleTitle) {
        this.vehicleTitle = vehicleTitle;
    }

    public int getCommunicationTime() {
        return communicationTime;
    }

    public void setCommunicationTime(int communicationTime) {
        this.communicationTime = communicationTime;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getRefer() {
        return refer;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCarUrl() {
        return carUrl;
    }

    public void setCarUrl(String carUrl) {
        this.carUrl = carUrl;
    }

    public int getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(int visitorType) {
        this.visitorType = visitorType;
    }
}
