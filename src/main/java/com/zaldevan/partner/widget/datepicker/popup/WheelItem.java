package com.zaldevan.partner.widget.datepicker.popup;

import java.io.Serializable;

/**
 * WheelView滚轮item对象
 */

public interface WheelItem extends Serializable {


    /**
     * 传回item的名称
     *
     * @return item的名称
     */
    String getName();
}
