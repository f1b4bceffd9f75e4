package air.com.wuba.cardealertong.common.model.orm;

/**
 * An account signed in through a third party (QQ, WeChat, Weibo), as the app keeps the list of
 * them (JSON in the settings store, see ThirdLoginUtils).
 */
public class ThirdLoginUserInfo {

    private String username;
    private String md5;
    private String openid;
    private String password;
    /** the platform: ThirdLoginUtils' platform types */
    private int type;
    private int industryValue;
    private boolean autoLogin;
    private long timestamp;
    private long expirein;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndustryValue() {
        return industryValue;
    }

    public void setIndustryValue(int industryValue) {
        this.industryValue = industryValue;
    }

    public boolean isAutoLogin() {
        return autoLogin;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getExpirein() {
        return expirein;
    }

    public void setExpirein(long expirein) {
        this.expirein = expirein;
    }
}
