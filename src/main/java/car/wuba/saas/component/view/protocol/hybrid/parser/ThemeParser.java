/*
 * Static helpers that read display values from a ThemeProtocol's element tree. Each caller passes
 * a default value. Most helpers follow the whole chain inside a try block, so a null link or a
 * color string that cannot be parsed gives back that default. The text and click helpers also
 * return the default when the string is empty. getContentText instead checks for null step by step
 * and builds a SpannableString, putting the caller's ClickableSpan over the url text.
 */
package car.wuba.saas.component.view.protocol.hybrid.parser;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import car.wuba.saas.component.view.protocol.hybrid.ThemeProtocol;

public class ThemeParser {
    /**
     * A null protocol, elements or title throws NullPointerException, which is caught here. An
     * empty or null text string also gives defaultText.
     */
    public static String getTitleText(ThemeProtocol protocol,String defaultText){
        try {
            String text = protocol.getElements().getTitle().getText();

            return TextUtils.isEmpty(text) ? defaultText : text;
        } catch (Exception e) {
            return defaultText;
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives
     * 0xFFFF0000. A null, empty or malformed string throws, and defaultColor is returned instead.
     */
    public static int getTitleTextColor(ThemeProtocol protocol,int defaultColor){

        try {
            String color = protocol.getElements().getTitle().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }


    /**
     * Never returns null. A missing protocol, elements, content or content text gives an empty
     * SpannableString. Otherwise the result holds the full content text, with the span added only
     * when the url text occurs inside it.
     */
    public static SpannableString getContentText(ThemeProtocol protocol,ClickableSpan span){

        if(protocol == null
                ||protocol.getElements() == null
                ||protocol.getElements().getContent() == null
                || TextUtils.isEmpty(protocol.getElements().getContent().getText())){
            return new SpannableString("");
        }

        String contentText = protocol.getElements().getContent().getText();
        String urlText = protocol.getElements().getContent().getUrltext();
        SpannableString spannableString = new SpannableString(contentText);

        // With no url text there is nothing to mark, so the plain text is returned.
        if(TextUtils.isEmpty(urlText)){
            return spannableString;
        }

        // Only the first match is used. For example, in "Read the terms here" with url text
        // "terms", startIndex is 9 and endIndex is 14.
        int startIndex = contentText.indexOf(urlText);
        if(startIndex == -1){
            return spannableString;
        }
        int endIndex = startIndex + urlText.length();

        // A null span still returns the text, with no clickable region.
        if(span != null){
            // INCLUSIVE_EXCLUSIVE makes the span grow over text inserted at its start, but not at
            // its end.
            spannableString.setSpan(span,startIndex,endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static int getContentTextColor(ThemeProtocol protocol,int defaultColor){

        try {
            String color = protocol.getElements().getContent().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }


    //============Button text
    public static String getFirstBtnText(ThemeProtocol protocol,String defaultText){
        // The button text helpers use the same fallback as the title: a null link anywhere from
        // elements down to the button, or an empty text, gives defaultText.
        try {
            String text = protocol.getElements().getButton().getFirstBtn().getText();
            return TextUtils.isEmpty(text) ? defaultText : text;
        } catch (Exception e) {
            return defaultText;
        }
    }

    public static String getSecondBtnText(ThemeProtocol protocol,String defaultText){
        try {
            String text = protocol.getElements().getButton().getSecondBtn().getText();
            return TextUtils.isEmpty(text) ? defaultText : text;
        } catch (Exception e) {
            return defaultText;
        }
    }

    public static String getThirdBtnText(ThemeProtocol protocol,String defaultText){
        try {
            String text = protocol.getElements().getButton().getThirdBtn().getText();
            return TextUtils.isEmpty(text) ? defaultText : text;
        } catch (Exception e) {
            return defaultText;
        }
    }

    /**
     * The button colors follow the title-color rule: an absent button or an unparseable color
     * gives defaultColor.
     */
    public static int getFirstBtnTextColor(ThemeProtocol protocol,int defaultColor){
        try {
            String color = protocol.getElements().getButton().getFirstBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static int getSecondBtnTextColor(ThemeProtocol protocol,int defaultColor){
        try {
            String color = protocol.getElements().getButton().getSecondBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }

    public static int getThirdBtnTextColor(ThemeProtocol protocol,int defaultColor){
        try {
            String color = protocol.getElements().getButton().getThirdBtn().getColor();
            return Color.parseColor(color);
        } catch (Exception e) {
            return defaultColor;
        }
    }



    //============Click type
    public static String getUrlClick(ThemeProtocol protocol,String defaultClick){
        // The click helpers read the click type and return defaultClick when it is absent or
        // empty.
        try {
            String color = protocol.getElements().getContent().getClick();
            return TextUtils.isEmpty(color) ? defaultClick : color;
        } catch (Exception e) {
            return defaultClick;
        }
    }

    public static String getFirstBtnClick(ThemeProtocol protocol,String defaultClick){
        try {
            String color = protocol.getElements().getButton().getFirstBtn().getClick();
            return TextUtils.isEmpty(color) ? defaultClick : color;
        } catch (Exception e) {
            return defaultClick;
        }
    }

    public static String getSecondBtnClick(ThemeProtocol protocol,String defaultClick){
        try {
            String color = protocol.getElements().getButton().getSecondBtn().getClick();
            return TextUtils.isEmpty(color) ? defaultClick : color;
        } catch (Exception e) {
            return defaultClick;
        }
    }

    public static String getThirdBtnClick(ThemeProtocol protocol,String defaultClick){
        try {
            String color = protocol.getElements().getButton().getThirdBtn().getClick();
            return TextUtils.isEmpty(color) ? defaultClick : color;
        } catch (Exception e) {
            return defaultClick;
        }
    }

    //============Click data
    public static String getUrlClickData(ThemeProtocol protocol,String defaultData){
        // The data helpers mirror the click helpers but read the data field, returning defaultData
        // when it is absent or empty.
        try {
            String color = protocol.getElements().getContent().getData();
            return TextUtils.isEmpty(color) ? defaultData : color;
        } catch (Exception e) {
            return defaultData;
        }
    }

    public static String getFirstBtnClickData(ThemeProtocol protocol,String defaultData){
        try {
            String color = protocol.getElements().getButton().getFirstBtn().getData();
            return TextUtils.isEmpty(color) ? defaultData : color;
        } catch (Exception e) {
            return defaultData;
        }
    }

    public static String getSecondBtnClickData(ThemeProtocol protocol,String defaultData){
        try {
            String color = protocol.getElements().getButton().getSecondBtn().getData();
            return TextUtils.isEmpty(color) ? defaultData : color;
        } catch (Exception e) {
            return defaultData;
        }
    }

    public static String getThirdBtnClickData(ThemeProtocol protocol,String defaultData){
        try {
            String color = protocol.getElements().getButton().getThirdBtn().getData();
            return TextUtils.isEmpty(color) ? defaultData : color;
        } catch (Exception e) {
            return defaultData;
        }
    }

    /**
     * Only a null protocol falls back to defaultViewType. A protocol whose view type is null or
     * empty returns that value as it is, because there is no emptiness check here.
     */
    public static String getViewType(ThemeProtocol protocol,String defaultViewType){
        try {
            return protocol.getViewType();
        } catch (Exception e) {
            return defaultViewType;
        }
    }
}
