/*
 * Rounds a double to the nearest int, with halves going away from zero, by converting to
 * BigDecimal text and parsing it back. For example, 2.5 gives 3 and -2.5 gives -3.
 */
package com.solrino.base.utils;

import java.math.BigDecimal;

/**
 * @描述 计算数字工具类
 */

public class NumberUtils {

    /**
     * double转换为整数，四舍五入
     *
     * @param rate 参与运算的数字
     */
    public static int getInt(double rate) {
        //double转换为string
        String roundResult = (new BigDecimal(rate)).setScale(0, BigDecimal.ROUND_HALF_UP).toString();
        int result = Integer.parseInt(roundResult);
        return result;
    }
}
