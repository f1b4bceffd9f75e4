/*
 * Plain data holder for one row handled by the JobMessageFlowDao that DaoSession registers for it,
 * with a getter and setter per field and no other logic. msgId is a primitive long and the only
 * field that can never be null; the other eleven fields are boxed numbers or strings, so null
 * stands for a missing value.
 */
package air.com.wuba.cardealertong.common.model.orm;

public class JobMessageFlow {

    /**
     * Leaves msgId at 0 and every other field null until the setters fill them.
     */
    public JobMessageFlow() {
    }

    /**
     * Sets only the id; all eleven other fields stay null.
     */
    public JobMessageFlow(long msgId) {
        this.msgId = msgId;
    }

    /**
     * Arguments follow the field order declared below. msgTimestamp (a Long) and msgTime (a
     * String) are stored independently, so setting one never changes the other.
     */
    public JobMessageFlow(long msgId, Integer msgType, String msgTitle, Long msgTimestamp, String msgTime, String msgImageUrl, String msgTextContent, String msgUrl, Integer unread, String reserve1, String reserve2, String reserve3) {
        this.msgId = msgId;
        this.msgType = msgType;
        this.msgTitle = msgTitle;
        this.msgTimestamp = msgTimestamp;
        this.msgTime = msgTime;
        this.msgImageUrl = msgImageUrl;
        this.msgTextContent = msgTextContent;
        this.msgUrl = msgUrl;
        this.unread = unread;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    private long msgId;
    private Integer msgType;
    private String msgTitle;
    private Long msgTimestamp;
    private String msgTime;
    private String msgImageUrl;
    private String msgTextContent;
    private String msgUrl;
    /**
     * Being an Integer, unread can be null, which is distinct from 0.
     */
    private Integer unread;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    /** Not-null value. */
    public long getMsgId() {
        return msgId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public Long getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(Long msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgImageUrl() {
        return msgImageUrl;
    }

    public void setMsgImageUrl(String msgImageUrl) {
        this.msgImageUrl = msgImageUrl;
    }

    public String getMsgTextContent() {
        return msgTextContent;
    }

    public void setMsgTextContent(String msgTextContent) {
        this.msgTextContent = msgTextContent;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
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

}
