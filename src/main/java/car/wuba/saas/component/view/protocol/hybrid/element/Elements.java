/*
 * Serializable container that groups a dialog's title, content and button set, with the three
 * buttons held in the nested Buttons class. DialogProtocolBuilder fills each part. ThemeParser
 * walks down from here, and a missing part makes its lookups fall back to the caller's default.
 */
package car.wuba.saas.component.view.protocol.hybrid.element;

import java.io.Serializable;

public class Elements implements Serializable {
    /**
     * title : {"text":"","color":""}
     * content : {"text":""}
     * button : {"firstBtn":{"text":"","color":""},"secondBtn":{"text":"","color":""},"thirdBtn":{"text":"","color":""}}
     */

    private TitleElement title;
    /**
     * May be null. ThemeParser.getContentText checks for that and returns empty text in that case.
     */
    private ContentElement content;
    /**
     * Holds all the buttons as one object, so a single null here makes every button lookup in
     * ThemeParser return its default.
     */
    private Buttons button;

    public Buttons getButton() {
        return button;
    }

    public void setButton(Buttons button) {
        this.button = button;
    }

    public TitleElement getTitle() {
        return title;
    }

    public void setTitle(TitleElement title) {
        this.title = title;
    }

    public ContentElement getContent() {
        return content;
    }

    public void setContent(ContentElement content) {
        this.content = content;
    }

    /**
     * Has exactly three fixed slots rather than a list, and any slot may be null.
     * DialogProtocolBuilder always fills all three, but in ThemeParser a null slot only makes that
     * button's lookups return their defaults.
     */
    public static class Buttons implements Serializable{
        private ButtonElement firstBtn;
        private ButtonElement secondBtn;
        private ButtonElement thirdBtn;

        public ButtonElement getFirstBtn() {
            return firstBtn;
        }

        public void setFirstBtn(ButtonElement firstBtn) {
            this.firstBtn = firstBtn;
        }

        public ButtonElement getSecondBtn() {
            return secondBtn;
        }

        public void setSecondBtn(ButtonElement secondBtn) {
            this.secondBtn = secondBtn;
        }

        public ButtonElement getThirdBtn() {
            return thirdBtn;
        }

        public void setThirdBtn(ButtonElement thirdBtn) {
            this.thirdBtn = thirdBtn;
        }

    }


}
