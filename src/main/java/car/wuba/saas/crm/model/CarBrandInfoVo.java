/*
 * Serializable value holder with public fields for a brand, line and type, each kept as id, name
 * and Vid strings, plus a few extra Vid fields.
 */
package car.wuba.saas.crm.model;

import java.io.Serializable;

/**
 * <p>
 * 车品牌等信息类
 */
public class CarBrandInfoVo implements Serializable {
    /**
     * An explicit value keeps deserialization from failing on a computed id mismatch after
     * compatible edits to the class.
     */
    private static final long serialVersionUID = 1L;
    //车型 ID
    public String typeId;
    //车型名称
    public String typeName;
    public String typeVid;

    //车系ID
    public String lineId;
    //车系名称
    public String lineName;
    public String lineVid;

    //品牌ID
    public String brandId;
    //品牌名称
    public String brandName;
    public String brandVid;

    //车系别名
    public String chexibiemingVid;
    public String objectTypeVid;
    //产地
    public String madeinVid;
}
