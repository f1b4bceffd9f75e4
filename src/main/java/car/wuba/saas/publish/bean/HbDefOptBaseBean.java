/*
 * Models a two-part tree: elements, an HbDefOptBean holding a Title, a Buttons pair, a list of
 * Defdata and a boolean, and data, a Data holding a url, an int flag, a String-to-String HashMap
 * and two more Strings. Every type here is a plain mutable holder with no logic. Each implements
 * Serializable, so the whole tree can go through Java serialization as long as every field's
 * runtime value is itself serializable.
 */
package car.wuba.saas.publish.bean;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape; adding, removing or retyping a field makes bytes written earlier fail to read
 * back with InvalidClassException.
 */
public class HbDefOptBaseBean implements Serializable {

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
     * Six status values kept as Strings, so they are compared by string equality, and an unset one
     * is null rather than a default.
     */
    public static class Condition implements Serializable {

        private String stockStatus;
        private String synStatus;
        private String priPushStatus;
        private String zDPushStatus;
        private String jZPushStatus;
        private String refreshStatus;

        public String getStockStatus() {
            return stockStatus;
        }

        public void setStockStatus(String stockStatus) {
            this.stockStatus = stockStatus;
        }

        public String getSynStatus() {
            return synStatus;
        }

        public void setSynStatus(String synStatus) {
            this.synStatus = synStatus;
        }

        public String getPriPushStatus() {
            return priPushStatus;
        }

        public void setPriPushStatus(String priPushStatus) {
            this.priPushStatus = priPushStatus;
        }

        /**
         * Lower-case z then capital D: JavaBeans leaves zDPushStatus as the property name from
         * getzDPushStatus, matching the field; renamed to getZDPushStatus, the first two capitals
         * would keep ZDPushStatus, which no longer matches.
         */
        public String getzDPushStatus() {
            return zDPushStatus;
        }

        public void setzDPushStatus(String zDPushStatus) {
            this.zDPushStatus = zDPushStatus;
        }

        public String getRefreshStatus() {
            return refreshStatus;
        }

        public void setRefreshStatus(String refreshStatus) {
            this.refreshStatus = refreshStatus;
        }


        /**
         * Same casing rule as getzDPushStatus: the property stays jZPushStatus only while the
         * accessor keeps the lower-case j.
         */
        public String getjZPushStatus() {
            return jZPushStatus;
        }

        public void setjZPushStatus(String jZPushStatus) {
            this.jZPushStatus = jZPushStatus;
        }
    }

    public static class HbDefOptBean implements Serializable {
        private List<Defdata> defdata;
        private Title title;
        private Buttons button;
        /**
         * Stays false until setIsPullRefresh(true) is called; it is read through isPullRefresh().
         */
        private boolean isPullRefresh;

        public boolean isPullRefresh() {
            return isPullRefresh;
        }

        public void setIsPullRefresh(boolean isPullRefresh) {
            this.isPullRefresh = isPullRefresh;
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

        /**
         * Returns the stored list itself, so adding or removing entries through it changes this
         * bean; it is null, not empty, until setDefdata runs.
         */
        public List<Defdata> getDefdata() {
            return defdata;
        }

        public void setDefdata(List<Defdata> defdata) {
            this.defdata = defdata;
        }
    }

    /**
     * One entry of HbDefOptBean's list; all five fields are Strings with no validation, each null
     * until set.
     */
    public static class Defdata implements Serializable {
        private String paramname;
        private String paramid;
        private String text;
        /**
         * Held as a String, not a boolean, so callers test it by comparing text and must allow for
         * null.
         */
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

    public static class Title implements Serializable {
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

    public static class Data implements Serializable {
        private String url;
        /**
         * Held as an int rather than a boolean; with no setter call it reads 0.
         */
        private int isDestoryBeforePage;
        /**
         * Typed as HashMap, not Map, so the setter only takes a HashMap; the getter hands back
         * this same map, so edits made through it are seen by every holder of this Data.
         */
        private HashMap<String, String> jumpParameter;
        private String desPage;
        /**
         * Kept as a String, so code needing a number must parse it and handle null or non-numeric
         * text itself.
         */
        private String subTabIndex;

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

        public String getDesPage() {
            return desPage;
        }

        public void setDesPage(String desPage) {
            this.desPage = desPage;
        }

        public String getSubTabIndex() {
            return subTabIndex;
        }

        public void setSubTabIndex(String subTabIndex) {
            this.subTabIndex = subTabIndex;
        }
    }

    /**
     * Holds two Button slots; either can be null and nothing here checks, so readers test each
     * before use.
     */
    public static class Buttons implements Serializable {

        private Button leftbtn;
        private Button rightbtn;

        public Button getLeftbtn() {
            return leftbtn;
        }

        public void setLeftbtn(Button leftbtn) {
            this.leftbtn = leftbtn;
        }

        public Button getRightbtn() {
            return rightbtn;
        }

        public void setRightbtn(Button rightbtn) {
            this.rightbtn = rightbtn;
        }
    }

    /**
     * Every field, data included, is a String, so any content packed into data must be parsed by
     * the caller.
     */
    public static class Button implements Serializable {
        private String id;
        private String text;
        private String color;
        private String click;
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
}
