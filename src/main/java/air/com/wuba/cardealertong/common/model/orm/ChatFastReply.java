package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table CHAT_FAST_REPLY.
 */
public class ChatFastReply {

    private Long id;
    private String content;
    private String type;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public ChatFastReply() {
    }

    public ChatFastReply(Long id) {
        this.id = id;
    }

    public ChatFastReply(Long id, String content, String type, String reserve1, String reserve2, String reserve3) {
        this.id = id;
        this.content = content;
        this.type = type;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
