/*
 * Holds a UI template description: elements carries the rows, buttons, title and pull-refresh
 * switch of a page, and data carries where to navigate and with which parameters. Every nested
 * type implements Serializable, because Java serialization of the outer bean walks each
 * non-transient field and throws NotSerializableException on any value that is not serializable.
 * Rows, title and the button pair hang under HbDefOptBean, while Condition stands apart as a set
 * of on/off switches kept as strings.
 */
package air.com.wuba.cardealertong.car.android.model.bean.publish;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * UI模板解析
 */
public class HbDefOptBaseBean implements Serializable {
    /**
     * May be null when no layout was supplied; readers should check before walking into defdata,
     * button or title.
     */
    private HbDefOptBean elements;
    private Data data;//跳转卖车页面跳参数据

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
     * Page layout: an ordered list of rows, a left and right button, a title and the pull-refresh
     * switch; the list keeps the order it was given in, which in the sample is not sorted by
     * paramid (19 comes before 18).
     */
    public static class HbDefOptBean implements Serializable {
        /* {"defdata":[
        {"paramid":"1","paramname":"page1","isparent":"1","text":"动力类型","callback":"XXX1"},
        {"paramid":"2","paramname":"page2","isparent":"1","text":"车系","callback":"XXX2"},
        {"paramid":"3","paramname":"page3","isparent":"1","text":"车型","callback":"XXX3"},
        {"paramid":"4","paramname":"page4","isparent":"1","text":"开票价格","callback":"XXX4"},
        {"paramid":"5","paramname":"page5","isparent":"1","text":"车身颜色","callback":"XXX"},
        {"paramid":"19","paramname":"page19","isparent":"1","text":"车架号","callback":"XXX5"},
        {"paramid":"18","paramname":"page18","isparent":"1","text":"排放标准","callback":"XXX6"},
        {"paramid":"6","paramname":"page6","isparent":"1","text":"品牌车型","callback":"XXX"},
        {"paramid":"7","paramname":"page7","isparent":"1","text":"上牌时间","callback":"XXX"},
        {"paramid":"9","paramname":"page9","isparent":"1","text":"发动机号","callback":"XXX"},
        {"paramid":"13","paramname":"page13","isparent":"1","text":"车籍","callback":"XXX"},
        {"paramid":"14","paramname":"page14","isparent":"1","text":"续航里程","callback":"XXX"},
        {"paramid":"11","paramname":"page11","isparent":"0","text":"标题","callback":""},
        {"paramid":"12","paramname":"page12","isparent":"0","text":"描述","callback":""}
        ],

        "buttons":{"leftbtn":{"text":"取消","id":"bottom_left_btn","color":"#959595","click":"right","callback":"","data":""},
        "rightbtn":{"text":"保存","id":"bottom_right_btn","color":"#ff552e","click":"right","callback":"底部右侧按钮","data":""}
        },

        "title":{"text":"标题文字","color":"#FF0000"},

        "isPullRefresh":true
        }
         */

        private List<Defdata> defdata;

        /**
         * One Buttons object with at most one left and one right button, unlike the list-per-side
         * Buttons in HbDefOptBaseNewBean.
         */
        private Buttons button;

        private Title title;

        /**
         * Primitive, so it reads false whenever it was never set.
         */
        private boolean isPullRefresh;

        public boolean isPullRefresh() {
            return isPullRefresh;
        }

        /**
         * The setter is named setIsPullRefresh while the getter is isPullRefresh; both touch the
         * same field.
         */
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
     * Title text plus its colour, kept as a string such as #FF0000 in the sample; turning it into
     * a colour is left to whoever reads this bean.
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
     * One bottom button: text, colour and id, a click value, and for custom buttons a callback
     * name and a data string. In the sample the left button has an empty callback and data while
     * the right one names a callback.
     */
    public static class Button implements Serializable {



        private String callback;//自定义按钮时返回H5对应的回调方法
        private String id;
        private String click;
        private String data;
        private String text;
        private String color;//按钮颜色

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
     * Holds one left and one right button; either may be null if it was not supplied.
     */
    public static class Buttons implements Serializable {
        private Button leftbtn,rightbtn;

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
     * The switches are strings, not booleans, so a check like "1".equals(getStockStatus()) is
     * needed, and that check also reads a null field as not on.
     */
    public static class Condition implements Serializable {
        private String stockStatus;//库存开关  1开 0关
        private String synStatus;//同步开关  1开 0关
        private String priPushStatus;//私信开关   1开 0关
        //转定推送
        private String zDPushStatus;//同城推送开关   1开 0关
        private String refreshStatus;//刷新开关   1开 0关
        //急招推送
        private String jZPushStatus;//股东兼职推送开关   1开 0关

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
         * Accessors keep the field's lowercase z and j right after get and set, as in
         * getzDPushStatus and getjZPushStatus.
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


    /**
     * One row of the page: an id and page name, the label text, an isparent flag kept as a string
     * and a callback name. In the sample every row with isparent 1 names a callback, while rows
     * with isparent 0 have an empty one.
     */
    public static class Defdata implements Serializable {
        /*{"paramid":"6","paramname":"page6",
        "isparent":"1","text":"品牌车型","callback":"XXX1"},*/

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
     * Navigation data: a local url, a target page name, a sub-tab index kept as a string, extra
     * jump parameters and an int flag. In the sample isDestoryBeforePage is 1 and subTabIndex 0,
     * with an empty jumpParameter map.
     */
    public static class Data implements Serializable{
        /*{"url":"mycar","isDestoryBeforePage":1,"desPage":"selectCar","jumpParameter":{},
        "subTabIndex":0}*/

        private String url;//本地解析地址
        private String desPage;//跳转oc页面
        private String subTabIndex;
        /**
         * Declared as HashMap, a Serializable class with String keys and values, so its contents
         * pass Java serialization; null means no parameters were supplied.
         */
        private HashMap<String, String> jumpParameter;
        /**
         * Primitive int, so it reads 0 when never set.
         */
        private int isDestoryBeforePage;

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
}
