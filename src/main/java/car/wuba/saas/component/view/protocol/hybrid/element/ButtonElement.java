package car.wuba.saas.component.view.protocol.hybrid.element;

import java.io.Serializable;

/**
 * A dialog button: its text and color, and the click and data it answers with.
 */
public class ButtonElement implements Serializable {
    private String text;
    private String color;
    private String click;
    private String data;

    public ButtonElement() {
    }

    public ButtonElement(String text, String color) {
        this.text = text;
        this.color = color;
    }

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
