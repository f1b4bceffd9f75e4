package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table CLIENT_FOOTPRINT.
 */
public class ClientFootprint {

    private Long id;
    private String tid;
    private Long fromuid;
    private String showname;
    private Boolean anonym;
    private String postid;
    private String posttime;
    private String title;
    private String url;
    private String source;
    private String views;
    private String visit;
    private String data;
    private String searchkey;
    private String filterParams;
    private Long time;
    private Integer unread;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public ClientFootprint() {
    }

    public ClientFootprint(Long id) {
        this.id = id;
    }

    public ClientFootprint(Long id, String tid, Long fromuid, String showname, Boolean anonym, String postid, String posttime, String title, String url, String source, String views, String visit, String data, String searchkey, String filterParams, Long time, Integer unread, String reserve1, String reserve2, String reserve3) {
        this.id = id;
        this.tid = tid;
        this.fromuid = fromuid;
        this.showname = showname;
        this.anonym = anonym;
        this.postid = postid;
        this.posttime = posttime;
        this.title = title;
        this.url = url;
        this.source = source;
        this.views = views;
        this.visit = visit;
        this.data = data;
        this.searchkey = searchkey;
        this.filterParams = filterParams;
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

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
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

    public Boolean getAnonym() {
        return anonym;
    }

    public void setAnonym(Boolean anonym) {
        this.anonym = anonym;
    }

    public String getPostid() {
        return postid;
    }

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public String getPosttime() {
        return posttime;
    }

    public void setPosttime(String posttime) {
        this.posttime = posttime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getVisit() {
        return visit;
    }

    public void setVisit(String visit) {
        this.visit = visit;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public String getFilterParams() {
        return filterParams;
    }

    public void setFilterParams(String filterParams) {
        this.filterParams = filterParams;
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
