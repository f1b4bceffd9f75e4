/*
 * Holds a serializable payload in two parts. elements says what to draw: a title with text and
 * colour, a left and right button, a list of Defdata rows and a pull-refresh flag. data says where
 * to go next: a url, a destination page, a sub-tab index, a string-to-string parameter map and an
 * int flag. Every nested class only stores fields through getters and setters, so nothing is
 * checked or filled in beyond Java's own defaults. Condition is a separate holder of six status
 * strings, and no field of the outer class refers to it.
 */
package car.wuba.saas.stock.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * Both fields start null, so a reader of getElements or getData must handle an instance where
 * either part was never set. Java serialization of this object needs every object reachable
 * through its fields to be Serializable, which is why each nested holder implements the interface.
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
     * 层最外层
     */
    public static class HbDefOptBean implements Serializable {
        /**
         * A primitive, so it reads false until setIsPullRefresh is called.
         */
        private boolean isPullRefresh;
        private Title title;
        private Buttons button;
        /**
         * Stored and returned by reference: the list from getDefdata is the bean's own, so edits
         * through it change this bean, and it stays null unless set.
         */
        private List<Defdata> defdata;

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
    }

    /**
     * Both values are kept as plain strings, and nothing checks the form of color, so whatever was
     * set is handed on unchanged.
     */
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

    /**
     * Holds exactly two Button slots, left and right, and either may be null because nothing
     * requires both to be set.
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
     * Every attribute, click, callback and data included, is an unparsed string, so any structure
     * inside data must be decoded by whoever reads it.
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

    /**
     * isparent is a String rather than a boolean, so callers compare its text instead of testing a
     * flag; all five fields default to null.
     */
    public static class Defdata implements Serializable {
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

    public static class Data implements Serializable {

        /**
         * isDestoryBeforePage : 0
         * jumpParameter : {"actiontype":"0","backaction":"1"}
         * desPage : CashPayView
         * subTabIndex : 300
         */

        private String url;
        /**
         * An int, so an unset value reads as 0, the same as the sample, and unlike the other
         * fields it can never be null.
         */
        private int isDestoryBeforePage;

        /**
         * Declared as HashMap rather than Map, so the setter needs that concrete type, and the
         * getter hands back the live map, so changes made through it reach this bean.
         */
        private HashMap<String, String> jumpParameter;
        private String desPage;


        /**
         * Kept as a String even though the sample value is numeric, so callers must parse it
         * themselves and may receive null.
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
     *         "stockStatus": "0",
     *         "synStatus": "2",
     *         "priPushStatus": "2",
     *         "zDPushStatus":"2",
     *         "refreshStatus": "1",
     *         "jZPushStatus": "1"
     *
     */
    public static class Condition implements Serializable {
        /**
         * All six statuses are strings, so checks against sample codes such as "0" or "2" must
         * compare text; any status not set stays null.
         */
        private String stockStatus; //"stockStatus": "0",
        private String synStatus; //"synStatus": "2",
        private String priPushStatus; //"priPushStatus": "2",
        private String zDPushStatus; //"zDPushStatus":"2",
        private String refreshStatus; //"refreshStatus": "1",
        private String jZPushStatus; //"jZPushStatus": "1"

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
         * The accessor names keep a lowercase letter right after get and set, following the
         * field's lowercase first letter, so callers must use getzDPushStatus and getjZPushStatus
         * exactly.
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

        public String getjZPushStatus() {
            return jZPushStatus;
        }

        public void setjZPushStatus(String jZPushStatus) {
            this.jZPushStatus = jZPushStatus;
        }
    }

}
