/*
 * Serializable holder for a dialog's content: the body text, a url text meant to be found inside
 * that body, a color string, and a click type with its data. ThemeParser reads these fields back,
 * each with its own fallback.
 */
package car.wuba.saas.component.view.protocol.hybrid.element;

import java.io.Serializable;

public class ContentElement implements Serializable {
    private String text;
    /**
     * ThemeParser.getContentText looks for this string inside text, and the clickable span covers
     * only its first match.
     */
    private String urltext;
    private String color;
    //点击事件
    private String click;
    //点击数据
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

    public String getUrltext() {
        return urltext;
    }

    public void setUrltext(String urltext) {
        this.urltext = urltext;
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

    /**
     * Leaves every field null until a setter fills it.
     */
    public ContentElement(){

    }

    public ContentElement(String text, String color, String urltext,String click,String data){
        this.text = text;
        this.color = color;
        this.urltext = urltext;
        this.click = click;
        this.data = data;
    }

    /**
     * Sets only text, color and url text, so click and data stay null.
     */
    public ContentElement(String text, String color, String urltext){
        this.text = text;
        this.urltext = urltext;
        this.color = color;
    }
}
