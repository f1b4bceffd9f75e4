package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table USER_RECOMMEND.
 */
public class UserRecommend {

    private Long id;
    private Long fromuid;
    private String showname;
    private String message;
    private String type;
    private String catentryName;
    private String localname;
    private String regionname;
    private String xiaoqu;
    private String price;
    private Long time;
    private Integer unread;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public UserRecommend() {
    }

    public UserRecommend(Long id) {
        this.id = id;
    }

    public UserRecommend(Long id, Long fromuid, String showname, String message, String type, String catentryName, String localname, String regionname, String xiaoqu, String price, Long time, Integer unread, String reserve1, String reserve2, String reserve3) {
        this.id = id;
        this.fromuid = fromuid;
        this.showname = showname;
        this.message = message;
        this.type = type;
        this.catentryName = catentryName;
        this.localname = localname;
        this.regionname = regionname;
        this.xiaoqu = xiaoqu;
        this.price = price;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCatentryName() {
        return catentryName;
    }

    public void setCatentryName(String catentryName) {
        this.catentryName = catentryName;
    }

    public String getLocalname() {
        return localname;
    }

    public void setLocalname(String localname) {
        this.localname = localname;
    }

    public String getRegionname() {
        return regionname;
    }

    public void setRegionname(String regionname) {
        this.regionname = regionname;
    }

    public String getXiaoqu() {
        return xiaoqu;
    }

    public void setXiaoqu(String xiaoqu) {
        this.xiaoqu = xiaoqu;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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
