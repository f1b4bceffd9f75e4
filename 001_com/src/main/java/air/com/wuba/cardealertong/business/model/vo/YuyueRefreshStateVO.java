package air.com.wuba.cardealertong.business.model.vo;

/**
 * Not Serializable, unlike the config VO that holds a list of these objects.
 */
public class YuyueRefreshStateVO {
    public String reservedId;
    public String infoId;
    public String productId;
    public String useCount;
    public String interval;
    public String hour;
    public String minute;
}
