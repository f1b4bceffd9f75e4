package car.wuba.saas.component.model;

import java.io.Serializable;
import java.util.List;

/**
 * A page's /selectdata request: the list to choose from (data), whether it is the first level of
 * a linked choice, and the js callback the choice goes back to.
 */
public class HbSelectDataBean implements Serializable {
    private String type;
    private boolean isfirstlevel;
    private String callback;
    private int cateid;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isfirstlevel() {
        return isfirstlevel;
    }

    public void setIsfirstlevel(boolean isfirstlevel) {
        this.isfirstlevel = isfirstlevel;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /** The list's title, the parameter it fills and its options. */
    public static class DataBean implements Serializable {
        private String title;
        private String paramname;
        private boolean isparent;
        private boolean lettersort;
        private List<SelectDataBean> option;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public boolean isIsparent() {
            return isparent;
        }

        public void setIsparent(boolean isparent) {
            this.isparent = isparent;
        }

        public boolean isLettersort() {
            return lettersort;
        }

        public void setLettersort(boolean lettersort) {
            this.lettersort = lettersort;
        }

        public List<SelectDataBean> getOption() {
            return option;
        }

        public void setOption(List<SelectDataBean> option) {
            this.option = option;
        }
    }

    /** One option; the chosen one goes back to the page with the list's parameter and callback. */
    public static class SelectDataBean implements Serializable {
        private String text;
        private String value;
        private String name;
        private String title;
        private String paramname;
        private String paramid;
        private boolean isparent;
        private boolean lettersort;
        private String callback;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getParamname() {
            return paramname;
        }

        public void setParamname(String paramname) {
            this.paramname = paramname;
        }

        public String getParamid() {
            return paramid;
        }

        public void setParamid(String paramid) {
            this.paramid = paramid;
        }

        public boolean isIsparent() {
            return isparent;
        }

        public void setIsparent(boolean isparent) {
            this.isparent = isparent;
        }

        public boolean isLettersort() {
            return lettersort;
        }

        public void setLettersort(boolean lettersort) {
            this.lettersort = lettersort;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }
}
