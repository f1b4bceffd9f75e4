package air.com.wuba.cardealertong.common.model.orm;

/**
 * Entity mapped to table GUIDE_INFO.
 */
public class GuideInfo {

    private String type;
    private String version;
    private String reserve1;
    private String reserve2;
    private String reserve3;

    public GuideInfo() {
    }

    public GuideInfo(String type) {
        this.type = type;
    }

    public GuideInfo(String type, String version, String reserve1, String reserve2, String reserve3) {
        this.type = type;
        this.version = version;
        this.reserve1 = reserve1;
        this.reserve2 = reserve2;
        this.reserve3 = reserve3;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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
