/*
 * Serializable parameter record with four public string fields, used as the values of
 * TemplateModifyInfo's unitPara map.
 */
package air.com.wuba.cardealertong.template.model;

import java.io.Serializable;

public class UnitPara implements Serializable {

    private static final long serialVersionUID = -6738510276165475207L;

    // 参数ID
    public String id;
    // 参数值
    public String v;
    // 参数类型,1为枚举型，2为输入型，3为复选型
    public String t;
    // 样式类型 4为车与车价，3为标签型，2为单选型
    public String n;

}
