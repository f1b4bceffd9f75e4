/*
 * Serializable holder of a price id, promotion days as text and a numeric infoId.
 */
package air.com.wuba.cardealertong.business.model.vo;

import java.io.Serializable;

public class UploadPriorityVO implements Serializable{
    public String priceId;
    public String promotionDays;
    public long infoId ;
}
