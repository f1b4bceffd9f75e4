package com.android.hybrid.protocol;

/**
 * 加载框协议：state 为 show 或 dismiss，text 为提示文字
 */
public class LoadingProtocol extends BaseProtocol {
    private String state;
    private String text;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
