/*
 * Serializable layout description grouping a TitleElement title, a ContentElement body and a
 * Buttons holder with up to three ButtonElement slots; it is separate from
 * ImageVerifyProtocol.Elements.
 */
package com.android.hybrid.protocol.element;

import java.io.Serializable;

public class Elements implements Serializable {
    private TitleElement title;
    private ContentElement content;
    private Buttons button;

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

    public Buttons getButton() {
        return button;
    }

    public void setButton(Buttons button) {
        this.button = button;
    }

    /**
     * Three independent slots that stay null unless set, so a two-button layout just leaves
     * thirdBtn empty while a three-button one fills all of them.
     */
    public static class Buttons implements Serializable {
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
