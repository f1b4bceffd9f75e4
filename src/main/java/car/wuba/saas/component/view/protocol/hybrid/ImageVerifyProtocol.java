/*
 * Data for an image-verification component. It holds a business id and an image URL, plus the
 * title and two-button elements. The nested holders implement Serializable, as the outer class
 * does through CptProtocol. Every field stays null until it is set.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import car.wuba.saas.component.view.protocol.hybrid.element.ButtonElement;
import car.wuba.saas.component.view.protocol.hybrid.element.ContentElement;

import java.io.Serializable;

public class ImageVerifyProtocol extends HybridProtocol{
    private ProtocolData data;
    private Elements elements;

    public ProtocolData getData() {
        return data;
    }

    public void setData(ProtocolData data) {
        this.data = data;
    }

    public Elements getElements() {
        return elements;
    }

    public void setElements(Elements elements) {
        this.elements = elements;
    }

    /**
     * Business id and image URL for the image check; both are null when absent.
     */
    public static class ProtocolData implements Serializable {
        private String bizId;
        private String imageUrl;

        public String getBizId() {
            return bizId;
        }

        public void setBizId(String bizId) {
            this.bizId = bizId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }

    /**
     * Display elements; the title uses ContentElement rather than TitleElement.
     */
    public static class Elements implements Serializable{
        private ContentElement title;
        private ButtonElements button;

        public ContentElement getTitle() {
            return title;
        }

        public void setTitle(ContentElement title) {
            this.title = title;
        }

        public ButtonElements getButton() {
            return button;
        }

        public void setButton(ButtonElements button) {
            this.button = button;
        }
    }

    /**
     * Holds the first and second buttons, which are null when the payload omits them.
     */
    public static class ButtonElements implements Serializable{
        private ButtonElement firstBtn;
        private ButtonElement secondBtn;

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
    }
}
