package com.zaldevan.pay.paytype;

import java.io.Serializable;

/**
 * One payment type the pay screen offers: its icon and name, whether it is the default and
 * whether the user has checked it.
 */
public class PayTypeInfo implements Serializable {

    private int drawableId;

    private String name;

    private boolean isDefault;

    private boolean checked;

    public PayTypeInfo(int drawableId, String name, boolean isDefault) {
        this.drawableId = drawableId;
        this.name = name;
        this.isDefault = isDefault;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
