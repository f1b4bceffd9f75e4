/*
 * Request model for a picker, extending BaseProtocol with elements (one button and a title), a
 * data part naming the parameter and listing its options, and a separate list of selected
 * OptionItem entries. Nested types implement Serializable so the whole object can be serialized as
 * one graph.
 */
package com.android.hybrid.protocol;

import com.android.hybrid.protocol.element.ButtonElement;
import com.android.hybrid.protocol.element.TitleElement;

import java.io.Serializable;
import java.util.List;

public class PickerProtocol extends BaseProtocol {
    private PickerElement elements;
    private PickerData data;
    /**
     * Kept apart from data.option; the setter stores the caller's list by reference, so later
     * changes to that list show through here.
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
     * Parameter id and name, a title string and the option list; all stay null until set.
     */
    public static class PickerData implements Serializable {
        private String paramid;

        private String paramname;

        private String title;

        private List<OptionItem> option;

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

    /**
     * Has a single ButtonElement, unlike the two- and three-slot button holders in the other
     * models.
     */
    public static class PickerElement implements Serializable {
        private ButtonElement button;
        private TitleElement title;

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
}
