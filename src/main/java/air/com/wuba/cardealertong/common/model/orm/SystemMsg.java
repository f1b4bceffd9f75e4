package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table SYSTEM_MSG.
 */
public class SystemMsg implements java.io.Serializable {

    private Long msgid;
    private String tid;
    private Integer type;
    private String title;
    private String content;
    private String htmlmsg;
    private Long time;
    private Integer unread;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public SystemMsg() {
    }

    public SystemMsg(Long msgid) {
        this.msgid = msgid;
    }

    public SystemMsg(Long msgid, String tid, Integer type, String title, String content, String htmlmsg, Long time, Integer unread, String reserve1, String reserve2, String reserve3) {
        this.msgid = msgid;
        this.tid = tid;
        this.type = type;
        this.title = title;
        this.content = content;
        this.htmlmsg = htmlmsg;
        this.time = time;
        this.unread = unread;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    public Long getMsgid() {
        return msgid;
    }

    public void setMsgid(Long msgid) {
        this.msgid = msgid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHtmlmsg() {
        return htmlmsg;
    }

    public void setHtmlmsg(String htmlmsg) {
        this.htmlmsg = htmlmsg;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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
