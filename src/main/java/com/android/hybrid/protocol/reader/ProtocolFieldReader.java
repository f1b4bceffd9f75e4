package com.android.hybrid.protocol.reader;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import com.android.hybrid.protocol.ThemeProtocol;
import com.android.hybrid.protocol.element.ButtonElement;
import com.android.hybrid.protocol.element.ContentElement;
import com.android.hybrid.protocol.element.TitleElement;

/**
 * 读取弹窗协议的字段：缺少的字段、空文字或解析不了的颜色都给出默认值
 */
public class ProtocolFieldReader {

    private static TitleElement title(ThemeProtocol protocol) {
        return protocol == null || protocol.getElements() == null ? null : protocol.getElements().getTitle();
    }

    private static ContentElement content(ThemeProtocol protocol) {
        return protocol == null || protocol.getElements() == null ? null : protocol.getElements().getContent();
    }

    private static ButtonElement button(ThemeProtocol protocol, int index) {
        if (protocol == null || protocol.getElements() == null || protocol.getElements().getButton() == null) {
            return null;
        }
        switch (index) {
            case 1:
                return protocol.getElements().getButton().getFirstBtn();
            case 2:
                return protocol.getElements().getButton().getSecondBtn();
            default:
                return protocol.getElements().getButton().getThirdBtn();
        }
    }

    private static String text(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    private static int color(String value, int defaultColor) {
        try {
            return Color.parseColor(value);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static String readTitleText(ThemeProtocol protocol, String defaultText) {
        TitleElement e = title(protocol);
        return e == null ? defaultText : text(e.getText(), defaultText);
    }

    public static int readTitleColor(ThemeProtocol protocol, int defaultColor) {
        TitleElement e = title(protocol);
        return e == null ? defaultColor : color(e.getColor(), defaultColor);
    }

    /**
     * 内容中第一处 urltext 可点击
     */
    public static SpannableString readContentText(ThemeProtocol protocol, ClickableSpan span) {
        ContentElement e = content(protocol);
        if (e == null || TextUtils.isEmpty(e.getText())) {
            return new SpannableString("");
        }
        SpannableString spannable = new SpannableString(e.getText());
        int start = TextUtils.isEmpty(e.getUrltext()) ? -1 : e.getText().indexOf(e.getUrltext());
        if (start != -1 && span != null) {
            spannable.setSpan(span, start, start + e.getUrltext().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public static int readContentColor(ThemeProtocol protocol, int defaultColor) {
        ContentElement e = content(protocol);
        return e == null ? defaultColor : color(e.getColor(), defaultColor);
    }

    public static String readContentData(ThemeProtocol protocol, String defaultData) {
        ContentElement e = content(protocol);
        return e == null ? defaultData : text(e.getData(), defaultData);
    }

    public static String readContentUrl(ThemeProtocol protocol, String defaultClick) {
        ContentElement e = content(protocol);
        return e == null ? defaultClick : text(e.getClick(), defaultClick);
    }

    public static String readViewType(ThemeProtocol protocol, String defaultType) {
        return protocol == null ? defaultType : text(protocol.getViewType(), defaultType);
    }

    private static String btnText(ThemeProtocol protocol, int index, String defaultText) {
        ButtonElement e = button(protocol, index);
        return e == null ? defaultText : text(e.getText(), defaultText);
    }

    private static int btnColor(ThemeProtocol protocol, int index, int defaultColor) {
        ButtonElement e = button(protocol, index);
        return e == null ? defaultColor : color(e.getColor(), defaultColor);
    }

    private static String btnData(ThemeProtocol protocol, int index, String defaultData) {
        ButtonElement e = button(protocol, index);
        return e == null ? defaultData : text(e.getData(), defaultData);
    }

    private static String btnExtra(ThemeProtocol protocol, int index, String defaultClick) {
        ButtonElement e = button(protocol, index);
        return e == null ? defaultClick : text(e.getClick(), defaultClick);
    }

    public static String readFirstBtnText(ThemeProtocol protocol, String defaultText) {
        return btnText(protocol, 1, defaultText);
    }

    public static String readSecondBtnText(ThemeProtocol protocol, String defaultText) {
        return btnText(protocol, 2, defaultText);
    }

    public static String readThirdBtnText(ThemeProtocol protocol, String defaultText) {
        return btnText(protocol, 3, defaultText);
    }

    public static int readFirstBtnTextColor(ThemeProtocol protocol, int defaultColor) {
        return btnColor(protocol, 1, defaultColor);
    }

    public static int readSecondBtnTextColor(ThemeProtocol protocol, int defaultColor) {
        return btnColor(protocol, 2, defaultColor);
    }

    public static int readThirdBtnTextColor(ThemeProtocol protocol, int defaultColor) {
        return btnColor(protocol, 3, defaultColor);
    }

    public static String readFirstBtnData(ThemeProtocol protocol, String defaultData) {
        return btnData(protocol, 1, defaultData);
    }

    public static String readSecondBtnData(ThemeProtocol protocol, String defaultData) {
        return btnData(protocol, 2, defaultData);
    }

    public static String readThirdBtnData(ThemeProtocol protocol, String defaultData) {
        return btnData(protocol, 3, defaultData);
    }

    public static String readFirstBtnExtra(ThemeProtocol protocol, String defaultClick) {
        return btnExtra(protocol, 1, defaultClick);
    }

    public static String readSecondBtnExtra(ThemeProtocol protocol, String defaultClick) {
        return btnExtra(protocol, 2, defaultClick);
    }

    public static String readThirdBtnExtra(ThemeProtocol protocol, String defaultClick) {
        return btnExtra(protocol, 3, defaultClick);
    }
}
