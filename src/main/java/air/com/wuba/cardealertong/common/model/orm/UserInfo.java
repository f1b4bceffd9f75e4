package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table USER_INFO.
 */
public class UserInfo {

    private String account;
    private String password;
    private Long time;
    private Boolean isrememberpassword;
    private Boolean isautologin;
    private String industryid;
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String reserve4;
    private String reserve5;

    public UserInfo() {
    }

    public UserInfo(String account) {
        this.account = account;
    }

    public UserInfo(String account, String password, Long time, Boolean isrememberpassword, Boolean isautologin, String industryid, String reserve1, String reserve2, String reserve3, String reserve4, String reserve5) {
        this.account = account;
        this.password = password;
        this.time = time;
        this.isrememberpassword = isrememberpassword;
        this.isautologin = isautologin;
        this.industryid = industryid;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
        this.reserve4 = reserve4;
        this.reserve5 = reserve5;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Boolean getIsrememberpassword() {
        return isrememberpassword;
    }

    public void setIsrememberpassword(Boolean isrememberpassword) {
        this.isrememberpassword = isrememberpassword;
    }

    public Boolean getIsautologin() {
        return isautologin;
    }

    public void setIsautologin(Boolean isautologin) {
        this.isautologin = isautologin;
    }

    public String getIndustryid() {
        return industryid;
    }

    public void setIndustryid(String industryid) {
        this.industryid = industryid;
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
