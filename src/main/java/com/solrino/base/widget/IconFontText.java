/*
 * A text view for icon-font glyphs. Each setter loads the "iconFont.ttf" asset as the typeface,
 * then sets the text: a String is parsed as HTML so parts can take colours, and any other
 * CharSequence is shown as is.
 */
package com.solrino.base.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 字体控件
 */


public class IconFontText extends AppCompatTextView {

    public IconFontText(Context context) {
        super(context);
    }

    public IconFontText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 字体设置为图标文本(可以多种颜色在字段上面)
     * @param text 支持Html语法
     */
    public void setIconFontText(String text){
        // Loads the font from assets on every call. If the asset is missing, createFromAsset
        // throws.
        Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "iconFont.ttf");
        setTypeface(iconFont);
        // A plain String argument picks this overload over the CharSequence one, so String text is
        // always parsed as HTML.
        setText(Html.fromHtml(text));
    }
    /**
     * 字体设置为图标文本
     * @param text 直接显示的文本
     */
    public void setIconFontText(CharSequence text){
        // Reached by Spanned and other non-String text, which is shown without HTML parsing.
        Typeface iconFont = Typeface.createFromAsset(getContext().getAssets(), "iconFont.ttf");
        setTypeface(iconFont);
        setText(text);
    }
}
