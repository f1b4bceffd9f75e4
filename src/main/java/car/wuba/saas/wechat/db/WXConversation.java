package car.wuba.saas.wechat.db;

import java.io.Serializable;

/**
 * Entity mapped to table WX_CONVERSATION (see WXConversationDao): one WeChat conversation of a user: the latest message's time and preview, the unread count.
 */
public class WXConversation implements Serializable {

    private Long id;
    private Long uId;
    private Integer unread;
    private Long time;
    private String nickName;
    private String content;
    private String headPic;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public WXConversation() {
    }

    public WXConversation(Long id, Long uId, Integer unread, Long time, String nickName, String content, String headPic, String reserve1, String reserve2, String reserve3) {
        this.id = id;
        this.uId = uId;
        this.unread = unread;
        this.time = time;
        this.nickName = nickName;
        this.content = content;
        this.headPic = headPic;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUId() {
        return uId;
    }

    public void setUId(Long uId) {
        this.uId = uId;
    }

    public Integer getUnread() {
        return unread;
    }

    public void setUnread(Integer unread) {
        this.unread = unread;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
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
