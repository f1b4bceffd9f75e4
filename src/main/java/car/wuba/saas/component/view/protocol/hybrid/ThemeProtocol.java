package car.wuba.saas.component.view.protocol.hybrid;

import car.wuba.saas.component.view.protocol.hybrid.element.Elements;

/**
 * A hybrid protocol styled by its elements (title, content, buttons); ThemeParser reads them.
 */
public class ThemeProtocol extends HybridProtocol {
    private Elements elements;

    public Elements getElements() {
        return elements;
    }

    public void setElements(Elements elements) {
        this.elements = elements;
    }
}
