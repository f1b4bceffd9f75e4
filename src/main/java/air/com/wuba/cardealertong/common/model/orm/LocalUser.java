package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table LOCAL_USER.
 */
public class LocalUser {

    private Long uid;
    private String account;
    private Long time;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public LocalUser() {
    }

    public LocalUser(Long uid) {
        this.uid = uid;
    }

    public LocalUser(Long uid, String account, Long time, String reserve1, String reserve2, String reserve3) {
        this.uid = uid;
        this.account = account;
        this.time = time;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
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
