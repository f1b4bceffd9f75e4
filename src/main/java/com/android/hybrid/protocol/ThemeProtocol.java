package com.android.hybrid.protocol;

import com.android.hybrid.protocol.element.Elements;

/**
 * 带标题、内容与按钮元素的弹窗协议
 */
public class ThemeProtocol extends BaseProtocol {
    private Elements elements;

    public Elements getElements() {
        return elements;
    }

    public void setElements(Elements elements) {
        this.elements = elements;
    }
}
