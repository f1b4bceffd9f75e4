package car.wuba.saas.ui.guideTip.bean;

/**
 * A line of text the guide shows; a text size of -1 takes the guide's default.
 */
public class Message {
    public String message;
    public int textSize;

    public Message(String message, int textSize) {
        this.message = message;
        this.textSize = textSize;
    }
}
