package com.solrino.buyerphone.auction6.constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 类名：DamageDiagramTypeConstant
 * 描述：点检 修改损伤 类型注解
 * 备注：APPEARANCE 外观 CONSTRUCTION 骨架 TRIM 内饰
 */

@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface DamageDiagramTypeConstant {
    //外观
    int APPEARANCE = 0;
    //骨架
    int CONSTRUCTION= 1;
    //内饰
    int TRIM= 2;

}
