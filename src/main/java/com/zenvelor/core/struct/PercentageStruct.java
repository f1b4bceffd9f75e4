package com.zenvelor.core.struct;

/**
 * A value read from the JSON, either absolute or a percentage ("50%" gives 50 with isPercentage).
 */
public class PercentageStruct {
    public double value;
    public boolean isPercentage;
}
