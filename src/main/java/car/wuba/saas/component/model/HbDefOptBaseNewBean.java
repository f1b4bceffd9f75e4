/*
 * Serializable data holder, marked deprecated, that pairs page-layout options (elements) with
 * navigation data (data). It has no logic: every accessor only reads or writes a field. The
 * options tree runs from HbDefOptBean down to a Title, a Buttons pair of left and right Button
 * lists, and a Defdata list. Data carries a url, an int flag and a string map. Each nested type
 * has the same fields as the matching nested type of ToWebPageJumpParamBean. They are still
 * separate classes, so an instance of one can't be assigned to the other and must be copied field
 * by field.
 */
package car.wuba.saas.component.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The annotation only makes the compiler warn where this class is used; it changes nothing at run
 * time.
 */
@Deprecated
public class HbDefOptBaseNewBean implements Serializable {
    /**
     * Both fields start null and stay null until set, so callers must check them before reaching
     * into nested values.
     */
    private HbDefOptBean elements;
    private Data data;
    public HbDefOptBean getElements() {
        return elements;
    }

    public void setElements(HbDefOptBean elements) {
        this.elements = elements;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The flags default to false and the callback names to null when never set. Getters hand back
     * the stored list itself, so a change made through it shows up in this bean.
     */
    public static class HbDefOptBean implements Serializable{
        private Title title;
        private boolean isPullUpLoad;
        private boolean isPullRefresh;
        private Buttons button;
        private List<Defdata> defdata;
        private String pullCallBackName;//下拉加载更多的Callback名
        private String autoRefreshCallback;//下拉刷新的Callback名

        public String getPullCallBackName() {
            return pullCallBackName;
        }

        public void setPullCallBackName(String pullCallBackName) {
            this.pullCallBackName = pullCallBackName;
        }

        public boolean isPullUpLoad() {
            return isPullUpLoad;
        }

        public void setIsPullUpLoad(boolean pullUpLoad) {
            isPullUpLoad = pullUpLoad;
        }

        public boolean isPullRefresh() {
            return isPullRefresh;
        }

        public void setIsPullRefresh(boolean pullRefresh) {
            isPullRefresh = pullRefresh;
        }

        public Title getTitle() {
            return title;
        }

        public void setTitle(Title title) {
            this.title = title;
        }

        public Buttons getButton() {
            return button;
        }

        public void setButton(Buttons button) {
            this.button = button;
        }

        public List<Defdata> getDefdata() {
            return defdata;
        }

        public void setDefdata(List<Defdata> defdata) {
            this.defdata = defdata;
        }

        public String getAutoRefreshCallback() {
            return autoRefreshCallback;
        }

        public void setAutoRefreshCallback(String autoRefreshCallback) {
            this.autoRefreshCallback = autoRefreshCallback;
        }
    }

    /**
     * Either list may be null or empty, and the getters return the stored lists rather than
     * copies.
     */
    public static class Buttons implements Serializable{
        private List<Button> leftBtn;
        private List<Button> rightBtn;

        public List<Button> getLeftBtn() {
            return leftBtn;
        }

        public void setLeftBtn(List<Button> leftBtn) {
            this.leftBtn = leftBtn;
        }

        public List<Button> getRightBtn() {
            return rightBtn;
        }

        public void setRightBtn(List<Button> rightBtn) {
            this.rightBtn = rightBtn;
        }
    }

    public static class Title implements Serializable{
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

    /**
     * All seven fields are plain strings left null until set, including data, which holds its
     * payload as text rather than as a parsed object.
     */
    public static class Button implements Serializable{
        private String id;
        private String text;
        private String color;
        private String click;
        private String picUrl;
        private String callback;

        private String data;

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

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getClick() {
            return click;
        }

        public void setClick(String click) {
            this.click = click;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
    /**
     * isDestoryBeforePage is an int that reads 0 when never set. jumpParameter stays null until
     * set, and its getter returns the same map, so edits to it change this bean.
     */
    public static class Data implements Serializable{
        private String url;
        private int isDestoryBeforePage;
        private HashMap<String,String> jumpParameter;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getIsDestoryBeforePage() {
            return isDestoryBeforePage;
        }

        public void setIsDestoryBeforePage(int isDestoryBeforePage) {
            this.isDestoryBeforePage = isDestoryBeforePage;
        }

        public HashMap<String, String> getJumpParameter() {
            return jumpParameter;
        }

        public void setJumpParameter(HashMap<String, String> jumpParameter) {
            this.jumpParameter = jumpParameter;
        }
    }

    /**
     * isparent is kept as a string, not a boolean, so whatever value arrives is stored as is and
     * callers must compare text.
     */
    public static class Defdata implements Serializable{
        private String paramname;
        private String paramid;
        private String text;
        private String isparent;
        private String callback;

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

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getIsparent() {
            return isparent;
        }

        public void setIsparent(String isparent) {
            this.isparent = isparent;
        }

        public String getCallback() {
            return callback;
        }

        public void setCallback(String callback) {
            this.callback = callback;
        }
    }
}
