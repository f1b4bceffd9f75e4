/*
 * Holds refresh values as text; reservedId starts as "0", isUpdate as false, and it is not
 * Serializable.
 */
package air.com.wuba.cardealertong.business.model.vo;

public class UploadYuyueRefreshVO {
    public String reservedId = "0";
    public String interval;
    public String useCount;
    public String day;
    public String hour;
    public String minute;
    public Boolean isUpdate = false;
}
