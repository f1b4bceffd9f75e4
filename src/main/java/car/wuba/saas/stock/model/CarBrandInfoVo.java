/*
 * Serializable holder of a vehicle's brand, line and type (each as id, Vid and name) plus three
 * further Vid fields. It has public fields and no logic.
 */
package car.wuba.saas.stock.model;

import java.io.Serializable;

public class CarBrandInfoVo implements Serializable {

    /**
     * 车辆品牌信息
     */
    private static final long serialVersionUID = 1L;

    public String brandId;
    public String brandVid;
    public String brandName;

    public String lineId;
    public String lineVid;
    public String lineName;

    public String typeId;
    public String typeVid;
    public String typeName;

    public String madeinVid;
    public String objectTypeVid;
    public String chexibiemingVid;

}
