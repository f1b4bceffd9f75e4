package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table CONTACTS.
 */
public class Contacts {

    private Long uid;
    private Integer tid;
    private String account;
    private String nickname;
    private Integer validated;
    private String monicker;
    private Integer timestampfriend;
    private Long timecontacts;
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String reserve4;
    private String reserve5;

    public Contacts() {
    }

    public Contacts(Long uid) {
        this.uid = uid;
    }

    public Contacts(Long uid, Integer tid, String account, String nickname, Integer validated, String monicker, Integer timestampfriend, Long timecontacts, String reserve1, String reserve2, String reserve3, String reserve4, String reserve5) {
        this.uid = uid;
        this.tid = tid;
        this.account = account;
        this.nickname = nickname;
        this.validated = validated;
        this.monicker = monicker;
        this.timestampfriend = timestampfriend;
        this.timecontacts = timecontacts;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.reserve4 = reserve4;
        this.reserve5 = reserve5;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public Integer getTid() {
        return tid;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getValidated() {
        return validated;
    }

    public void setValidated(Integer validated) {
        this.validated = validated;
    }

    public String getMonicker() {
        return monicker;
    }

    public void setMonicker(String monicker) {
        this.monicker = monicker;
    }

    public Integer getTimestampfriend() {
        return timestampfriend;
    }

    public void setTimestampfriend(Integer timestampfriend) {
        this.timestampfriend = timestampfriend;
    }

    public Long getTimecontacts() {
        return timecontacts;
    }

    public void setTimecontacts(Long timecontacts) {
        this.timecontacts = timecontacts;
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

    public String getReserve4() {
        return reserve4;
    }

    public void setReserve4(String reserve4) {
        this.reserve4 = reserve4;
    }

    public String getReserve5() {
        return reserve5;
    }

    public void setReserve5(String reserve5) {
        this.reserve5 = reserve5;
    }
}
