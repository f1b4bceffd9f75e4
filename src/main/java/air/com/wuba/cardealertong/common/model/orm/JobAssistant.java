package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table JOB_ASSISTANT.
 */
public class JobAssistant {

    private Long id;
    private String title;
    private String content;
    private Long time;
    private Integer unread;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public JobAssistant() {
    }

    public JobAssistant(Long id) {
        this.id = id;
    }

    public JobAssistant(Long id, String title, String content, Long time, Integer unread, String reserve1, String reserve2, String reserve3) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.time = time;
        this.unread = unread;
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
