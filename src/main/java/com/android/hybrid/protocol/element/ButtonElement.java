package com.android.hybrid.protocol.element;

import java.io.Serializable;

/**
 * 按钮元素：click 为点击时回传的动作，data 为回传的数据
 */
public class ButtonElement implements Serializable {
    private String text;
    private String color;
    private String click;
    private String data;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
