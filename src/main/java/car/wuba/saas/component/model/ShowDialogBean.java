package car.wuba.saas.component.model;

import java.io.Serializable;
import java.util.List;

/**
 * A dialog a page asks for: its title, its text and one or two buttons, each with its text and
 * colour ("#RRGGBB").
 */
public class ShowDialogBean implements Serializable {
    private String title;
    private String content;
    private List<btnBean> btns;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<btnBean> getBtns() {
        return btns;
    }

    public void setBtns(List<btnBean> btns) {
        this.btns = btns;
    }

    public static class btnBean implements Serializable {
        private String text;
        private String color;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }
}
