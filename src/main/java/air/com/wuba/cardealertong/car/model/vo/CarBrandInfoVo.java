/*
 * Serializable record of a car's brand, line and type choice: names, ids and several vid strings,
 * all public String fields with no accessors or checks.
 */
package air.com.wuba.cardealertong.car.model.vo;

import java.io.Serializable;

public class CarBrandInfoVo implements Serializable
{
    private static final long serialVersionUID = 1L;
    public String brandName;
    public String lineName;
    public String typeId;
    public String typeName;
    public String brandId;
    public String lineId;
    public String brandVid;
    public String lineVid;
    public String typeVid;
    public String objectTypeVid;
    public String chexibiemingVid;
    public String madeinVid;
}
