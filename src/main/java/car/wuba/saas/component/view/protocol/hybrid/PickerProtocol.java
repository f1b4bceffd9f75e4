/*
 * Data for a picker component. It has a title and a button element, the picker's parameter id and
 * name, the option list, and the currently selected items. The selected list sits on the protocol
 * itself, apart from the option list in data, so callers read options and selections from
 * different objects. The nested holders implement Serializable, as the outer class does through
 * CptProtocol. All fields are null until set.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import car.wuba.saas.component.view.protocol.hybrid.element.ButtonElement;
import car.wuba.saas.component.view.protocol.hybrid.element.TitleElement;
import com.android.hybrid.protocol.OptionItem;

import java.io.Serializable;
import java.util.List;

public class PickerProtocol extends HybridProtocol {
    private PickerElement elements;
    private PickerData data;
    /**
     * Items selected in the picker; null until set.
     */
    private List<OptionItem> selected;

    public PickerElement getElements() {
        return elements;
    }

    public void setElements(PickerElement elements) {
        this.elements = elements;
    }

    public PickerData getData() {
        return data;
    }

    public void setData(PickerData data) {
        this.data = data;
    }

    public List<OptionItem> getSelected() {
        return selected;
    }

    public void setSelected(List<OptionItem> selected) {
        this.selected = selected;
    }

    /**
     * Picker title and a single button element.
     */
    public static class PickerElement implements Serializable{
        private TitleElement title;
        private ButtonElement button;

        public ButtonElement getButton() {
            return button;
        }

        public void setButton(ButtonElement button) {
            this.button = button;
        }

        public TitleElement getTitle() {
            return title;
        }

        public void setTitle(TitleElement title) {
            this.title = title;
        }

    }

    /**
     * The picker's parameter id and name, its option list and a title string. This title is
     * separate from the title element.
     */
    public static class PickerData implements Serializable {
        private String paramid;
        private String paramname;
        /**
         * Choices shown by the picker; null until set.
         */
        private List<OptionItem> option;
        private String title;

        public String getParamid() {
            return paramid;
        }

        public void setParamid(String paramid) {
            this.paramid = paramid;
        }

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<OptionItem> getOption() {
            return option;
        }

        public void setOption(List<OptionItem> option) {
            this.option = option;
        }
    }
}
