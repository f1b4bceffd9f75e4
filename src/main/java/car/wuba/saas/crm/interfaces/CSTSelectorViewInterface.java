/*
 * Contract for a selectable item with a text label and a top or left image.
 */
package car.wuba.saas.crm.interfaces;

public interface CSTSelectorViewInterface {
    boolean isSelect();
    void setSelect(boolean isSelect);
    void setTopImage(int resId);
    void setLeftImage(int resId);
    void setText(String text);
}
