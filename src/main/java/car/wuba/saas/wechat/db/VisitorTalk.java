package car.wuba.saas.wechat.db;

import java.io.Serializable;

/**
 * Entity mapped to table VISITOR_TALK (see VisitorTalkDao): one visitor's talk.
 */
public class VisitorTalk implements Serializable {

    private long cId;
    private long userId;
    private String cName;
    private String cHeader;
    private String cPhone;
    private int talkType;
    private long time;
    private String postId;
    private String postUrl;
    private String postTitle;
    private Boolean readStatus;
    private Integer replyStatus;
    private Integer communicationCount;
    private Integer client;
    private String location;
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String refer;
    private String price;
    private String carUrl;
    private Integer visitorType;

    public VisitorTalk() {
    }

    public VisitorTalk(long cId) {
        this.cId = cId;
    }

    public VisitorTalk(long cId, long userId, String cName, String cHeader, String cPhone, int talkType, long time, String postId, String postUrl, String postTitle, Boolean readStatus, Integer replyStatus, Integer communicationCount, Integer client, String location, String reserve1, String reserve2, String reserve3, String refer, String price, String carUrl, Integer visitorType) {
        this.cId = cId;
        this.userId = userId;
        this.cName = cName;
        this.cHeader = cHeader;
        this.cPhone = cPhone;
        this.talkType = talkType;
        this.time = time;
        this.postId = postId;
        this.postUrl = postUrl;
        this.postTitle = postTitle;
        this.readStatus = readStatus;
        this.replyStatus = replyStatus;
        this.communicationCount = communicationCount;
        this.client = client;
        this.location = location;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.refer = refer;
        this.price = price;
        this.carUrl = carUrl;
        this.visitorType = visitorType;
    }

    public long getCId() {
        return cId;
    }

    public void setCId(long cId) {
        this.cId = cId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getCName() {
        return cName;
    }

    public void setCName(String cName) {
        this.cName = cName;
    }

    public String getCHeader() {
        return cHeader;
    }

    public void setCHeader(String cHeader) {
        this.cHeader = cHeader;
    }

    public String getCPhone() {
        return cPhone;
    }

    public void setCPhone(String cPhone) {
        this.cPhone = cPhone;
    }

    public int getTalkType() {
        return talkType;
    }

    public void setTalkType(int talkType) {
        this.talkType = talkType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    /** The id of the post (info) the visitor looked at, as the chat reads it. */
    public String getInfoId() {
        return postId;
    }

    /** The visitor's name, as the chat reads it. */
    public String getUserName() {
        return cName;
    }

    /** The visitor's id as text (the chat's form of cId); empty while it has none. */
    public String getCuid() {
        return cId == 0 ? "" : String.valueOf(cId);
    }

    public void setCuid(String cuid) {
        this.cId = Long.parseLong(cuid);
    }

    /** 1 while the visitor waits for the dealer's first reply (the chat offers the one-tap reply), else 0. */
    public int getResponseStatus() {
        return replyStatus == null || replyStatus != 1 ? 1 : 0;
    }

    /** The title of the post (info) the visitor looked at, as the message list and chat read it. */
    public String getInfoTitle() {
        return postTitle;
    }

    public Boolean getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(Boolean readStatus) {
        this.readStatus = readStatus;
    }

    public Integer getReplyStatus() {
        return replyStatus;
    }

    public void setReplyStatus(Integer replyStatus) {
        this.replyStatus = replyStatus;
    }

    public Integer getCommunicationCount() {
        return communicationCount;
    }

    public void setCommunicationCount(Integer communicationCount) {
        this.communicationCount = communicationCount;
    }

    public Integer getClient() {
        return client;
    }

    public void setClient(Integer client) {
        this.client = client;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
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

    public Integer getVisitorType() {
        return visitorType;
    }

    public void setVisitorType(Integer visitorType) {
        this.visitorType = visitorType;
    }
}
