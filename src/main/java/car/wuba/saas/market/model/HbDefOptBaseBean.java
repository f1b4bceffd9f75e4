/*
 * Holds a nested configuration tree. elements, an HbDefOptBean, carries a title, a pull-refresh
 * flag, a left and right Buttons pair and a list of Defdata entries. data, a Data, carries a url,
 * a target page name, jump parameters and a sub-tab index. Every class here implements
 * Serializable, so the whole tree can be serialized as one object as long as each nested value can
 * be.
 */
package car.wuba.saas.market.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Describe:营销＋底部操作栏
 */
public class HbDefOptBaseBean implements Serializable{

    /**
     * elements and data are independent of each other. Either may be null, and the getters return
     * them without any default.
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

    public static class HbDefOptBean implements Serializable{

        private Buttons button;
        private boolean isPullRefresh;
        /**
         * defdata keeps the list as given, null until set, in the order the caller supplied.
         */
        private List<Defdata> defdata;
        private Title title;

        /**
         * The getter isPullRefresh implies the JavaBean property pullRefresh, while the setter
         * setIsPullRefresh implies isPullRefresh. Introspection therefore sees two different
         * one-sided properties, not one readable and writable pair.
         */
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

        public List<Defdata> getDefdata() {
            return defdata;
        }

        public void setDefdata(List<Defdata> defdata) {
            this.defdata = defdata;
        }
    }

    /**
     * Has exactly two slots, leftbtn and rightbtn. Either may be null when only one button is set.
     */
    public static class Buttons implements Serializable{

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
     * All six fields are Strings, including color, click, callback and data. Nothing here parses
     * them, so their format is whatever the code that fills them uses.
     */
    public static class Button implements Serializable{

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

    /**
     * isparent is a String rather than a boolean, so it must be compared as text.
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

    /**
     * Just a text and a color, both Strings stored as given.
     */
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
     * Carries where to go next and with what parameters; every field is optional and null or 0
     * when unset.
     */
    public static class Data implements Serializable{

        private String url;
        /**
         * An int flag that reads 0 when unset; any int is stored.
         */
        private int isDestoryBeforePage;
        /**
         * Declared as HashMap, not Map, so the setter needs a concrete HashMap. HashMap is
         * Serializable, which keeps Data serializable as long as its keys and values are Strings.
         * The getter returns the live map, so edits through it change this object.
         */
        private HashMap<String,String> jumpParameter;
        private String desPage;
        /**
         * subTabIndex is a String, so it must be parsed before it is used as a number.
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
     * Six String status fields. The accessors for zDPushStatus and jZPushStatus are
     * getzDPushStatus and getjZPushStatus, which keep the lower-case first letter of the field
     * names as written.
     */
    public static class Condition implements Serializable{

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

        public String getjZPushStatus() {
            return jZPushStatus;
        }

        public void setjZPushStatus(String jZPushStatus) {
            this.jZPushStatus = jZPushStatus;
        }
    }
}
