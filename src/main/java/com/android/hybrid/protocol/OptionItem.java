package com.android.hybrid.protocol;

import java.io.Serializable;
import java.util.List;

/**
 * 选择器的一项，option 为下一级的选项
 */
public class OptionItem implements Serializable {
    private String id;
    private String text;
    private List<OptionItem> option;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<OptionItem> getOption() {
        return option;
    }

    public void setOption(List<OptionItem> option) {
        this.option = option;
    }

    public RespOptionItem convertToRespItem() {
        RespOptionItem item = new RespOptionItem();
        item.setId(id);
        item.setText(text);
        return item;
    }

    /**
     * 回传给页面的选中项
     */
    public static class RespOptionItem implements Serializable {
        private String id;
        private String text;
        private String paramname;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }
    }
}
