package car.wuba.saas.component.view.protocol.hybrid.element;

import java.io.Serializable;

/**
 * Title of a dialog: its text and color.
 */
public class TitleElement implements Serializable {
    private String text;
    private String color;

    public TitleElement() {
    }

    public TitleElement(String text, String color) {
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
}
