package air.com.wuba.cardealertong.business.model.vo;

/**
 * Serializable, like the config VO that holds a list of these objects.
 */
public class YuyueRefreshStateVO implements java.io.Serializable {
    public String reservedId;
    public String infoId;
    public String productId;
    public String useCount;
    public String interval;
    public String hour;
    public String minute;
}
