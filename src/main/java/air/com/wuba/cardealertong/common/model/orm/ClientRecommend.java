package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table CLIENT_RECOMMEND.
 */
public class ClientRecommend {

    private Long id;
    private Long fromuid;
    private String showname;
    private String title;
    private Long time;
    private Integer unread;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public ClientRecommend() {
    }

    public ClientRecommend(Long id) {
        this.id = id;
    }

    public ClientRecommend(Long id, Long fromuid, String showname, String title, Long time, Integer unread, String reserve1, String reserve2, String reserve3) {
        this.id = id;
        this.fromuid = fromuid;
        this.showname = showname;
        this.title = title;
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

    public Long getFromuid() {
        return fromuid;
    }

    public void setFromuid(Long fromuid) {
        this.fromuid = fromuid;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
