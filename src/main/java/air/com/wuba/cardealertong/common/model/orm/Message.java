/*
 * Plain data holder for a chat message, registered in DaoSession with MessageDao, with one getter
 * and setter per field and no other logic. All fields are boxed types or strings, so any of them,
 * msgid included, may be null. mToName stands apart from the rest: no constructor sets it, and it
 * is reached only through getToName and setToName.
 */
package air.com.wuba.cardealertong.common.model.orm;

public class Message {
    /**
     * Only setToName writes this field; the full constructor has no parameter for it, so a Message
     * built that way keeps it null.
     */
    private String mToName;

    /**
     * Leaves every field null.
     */
    public Message() {
    }

    /**
     * A call written as new Message(null) does not compile, because null matches this and the Long
     * overload equally; callers must cast the argument.
     */
    public Message(String fromName) {
        this.fromName = fromName;
    }

    /**
     * Sets only msgid; every other field stays null.
     */
    public Message(Long msgid) {
        this.msgid = msgid;
    }

    /**
     * Callers must follow this parameter order, not the field order below: isrecrived is the sixth
     * argument, between touid and fromName, although its field is declared near the end.
     */
    public Message(Long msgid, Long time, Long fromuid, Integer frmosourcetype, Long touid, Boolean isrecrived, String fromName, String content, String text, Integer type, Integer audiotime, String md5, String path, Integer status, String searchkey, String filterparams, String reserve1, String reserve2, String reserve3) {
        this.msgid = msgid;
        this.time = time;
        this.fromuid = fromuid;
        this.frmosourcetype = frmosourcetype;
        this.touid = touid;
        this.isrecrived = isrecrived;
        this.fromName = fromName;
        this.content = content;
        this.text = text;
        this.type = type;
        this.audiotime = audiotime;
        this.md5 = md5;
        this.path = path;
        this.status = status;
        this.searchkey = searchkey;
        this.filterparams = filterparams;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    private Long msgid;
    private Long time;
    private Long fromuid;
    private Integer frmosourcetype;
    private Long touid;
    private String fromName;
    private String content;
    private String text;
    private String md5;
    private String path;
    private String searchkey;
    private String filterparams;
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private Boolean isrecrived;
    private Integer type;
    private Integer audiotime;
    private Integer status;

    public String getToName() {
        return mToName;
    }

    /**
     * The only way to give mToName a value after construction.
     */
    public void setToName(String toName) {
        mToName = toName;
    }

    public Long getMsgid() {
        return msgid;
    }

    public void setMsgid(Long msgid) {
        this.msgid = msgid;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Long getFromuid() {
        return fromuid;
    }

    public void setFromuid(Long fromuid) {
        this.fromuid = fromuid;
    }

    public Integer getFrmosourcetype() {
        return frmosourcetype;
    }

    public void setFrmosourcetype(Integer frmosourcetype) {
        this.frmosourcetype = frmosourcetype;
    }

    public Long getTouid() {
        return touid;
    }

    public void setTouid(Long touid) {
        this.touid = touid;
    }

    /**
     * Returns the Boolean as stored, so it may be null; unboxing it into a boolean without a null
     * check throws NullPointerException.
     */
    public Boolean getIsrecrived() {
        return isrecrived;
    }

    public void setIsrecrived(Boolean isrecrived) {
        this.isrecrived = isrecrived;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Integer, so a missing type comes back as null rather than 0; the same holds for audiotime
     * and status.
     */
    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getAudiotime() {
        return audiotime;
    }

    public void setAudiotime(Integer audiotime) {
        this.audiotime = audiotime;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Like type, null here means no status was set, and unboxing it unchecked throws
     * NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getSearchkey() {
        return searchkey;
    }

    public void setSearchkey(String searchkey) {
        this.searchkey = searchkey;
    }

    public String getFilterparams() {
        return filterparams;
    }

    public void setFilterparams(String filterparams) {
        this.filterparams = filterparams;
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
