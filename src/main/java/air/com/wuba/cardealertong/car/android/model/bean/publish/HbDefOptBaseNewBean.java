/*
 * Variant of HbDefOptBaseBean with the same split between a page layout in elements and navigation
 * data in data, but buttons come as a list per side, a button may carry a picture url, and the
 * layout adds a load-more switch and refresh callback names. All nested types implement
 * Serializable so the whole tree can go through Java serialization, which also needs the runtime
 * types held by the list and map fields to be serializable.
 */
package air.com.wuba.cardealertong.car.android.model.bean.publish;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * UI模板解析
 */
public class HbDefOptBaseNewBean implements Serializable {
    private HbDefOptBean elements;
    private Data data;//跳转卖车页面跳参数据

    /**
     * Both top-level fields may be null; nothing here fills in defaults.
     */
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
     * Both boolean switches are primitives, so an absent value reads false; the two callback names
     * are plain strings and null when not supplied.
     */
    public static class HbDefOptBean implements Serializable {

        private List<Defdata> defdata;

        private Buttons button;

        private Title title;

        private boolean isPullRefresh;//是否显示下拉刷新

        private boolean isPullUpLoad;//是否显示加载更多

        private String pullCallBackName;//下拉刷新方法名称

        private String autoRefreshCallback;//自动刷新回调

        public String getPullCallBackName() {
            return pullCallBackName;
        }

        public void setPullCallBackName(String pullCallBackName) {
            this.pullCallBackName = pullCallBackName;
        }

        public boolean isPullUpLoad() {
            return isPullUpLoad;
        }

        /**
         * Setters carry an Is prefix (setIsPullUpLoad, setIsPullRefresh) while the getters are
         * isPullUpLoad and isPullRefresh; each pair reads and writes the same field.
         */
        public void setIsPullUpLoad(boolean isPullUpLoad) {
            this.isPullUpLoad = isPullUpLoad;
        }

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

        public String getAutoRefreshCallback() {
            return autoRefreshCallback;
        }

        public void setAutoRefreshCallback(String autoRefreshCallback) {
            this.autoRefreshCallback = autoRefreshCallback;
        }
    }


    /**
     * One row with the same five string fields as Defdata in HbDefOptBaseBean, with isparent kept
     * as a string rather than a boolean.
     */
    public static class Defdata implements Serializable {
        private String paramname;
        private String paramid;
        private String text;
        private String isparent;
        private String callback; //点击cell回调的方法名称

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
     * Bottom button as in HbDefOptBaseBean plus picUrl; every field is a plain string and null
     * means it was not supplied.
     */
    public static class Button implements Serializable {
        private String callback;//自定义按钮时返回H5对应的回调方法
        private String id;
        private String click;
        private String data;
        private String text;
        private String color;//按钮颜色
        private String picUrl; //按钮图片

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
     * Each side holds a list, so a side can carry several buttons in order, an empty list, or
     * null.
     */
    public static class Buttons implements Serializable {
        private List<Button> leftBtn;
        private List<Button> rightBtn;

        /**
         * Returns the stored list itself, not a copy, so changes made through it alter this bean.
         */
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


    /**
     * Title text and colour as strings, the same shape as Title in HbDefOptBaseBean.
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

    //VC跳转时数据
    public static class Data implements Serializable {
        private String url;//本地解析地址
        /**
         * HashMap of String to String, itself serializable; unlike Data in HbDefOptBaseBean there
         * is no desPage or subTabIndex here.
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
    }
}
