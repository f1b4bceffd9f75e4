/*
 * Shared string and int constants for hybrid components.
 */
package car.wuba.saas.component.view.protocol.hybrid;

/**
 * 混合组件一些共通的常量
 */

public class Common {
    /**
     * toast
     */
    public static final String TOAST_FAIL = "error";
    /**
     * These toast states match the literals in ToastComponent: "prompt" maps to SUCCESS, "error"
     * to FAIL, and "warn" or any other value to ALERT.
     */
    public static final String TOAST_SUCCESS = "prompt";
    public static final String TOAST_WARM = "warn";

    /**
     * AlertView Type
     */
    public static class AlertType{
        /**
         * String identifiers for the kinds of alert view. "toast" and "phoneVerify" match the
         * names of the toast and phone-verification classes.
         */
        public static final String TYPE_DIALOG = "dialog";
        public static final String TYPE_PICKER = "pickerView";
        public static final String TYPE_TOAST = "toast";
        public static final String TYPE_LOADING = "loading";
        public static final String TYPE_PHONEVERIFY = "phoneVerify";
        public static final String TYPE_IMAGEVERIFY = "imageVerify";
    }

    /**
     * dialog or picker buttonType
     */
    public static class ViewType{
        /**
         * Integer button-count style values; HybridProtocol stores viewType as a String, so any
         * comparison with these needs a conversion.
         */
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
    }

    /**
     * 弹窗底部按钮点击类型
     */
    public static class ActionType {
        /**
         * Action identifiers for dialog bottom buttons; each is compared as an exact,
         * case-sensitive string.
         */
        public static final String ACTION_OPEN_CHROME = "goOutWebView";
        public static final String ACTION_CALL = "callPhone";
        public static final String ACTION_WEBVIEW = "startWebView";
        public static final String ACTION_EXIT = "exit";//退出登录
        public static final String ACTION_RELOGIN = "reLogin";
        public static final String ACTION_SAVE_DRAFT = "save_draft";//保存草稿
        public static final String ACTION_FINISH = "finishActivity";//关闭当前页面
        public static final String ACTION_SMS = "sendSMS";//发送短信

        public static final String ACTION_SDK_PAY = "goPaySDK";//使用SDK调起支付
        public static final String ACTION_SERVER_PAY = "goServerPay";//跳转到服务器的支付页进行支付
        public static final String ACTION_ZHIMA_PAY = "goZhiMa";//调起芝麻信用
        public static final String ACTION_START_ACTIVITY = "startActivity";//调起系统页面
        public static final String ACTION_GALLERY = "goGallery";//调起系统相册

        public static final String ACTION_PAYSDK_RECHARGE = "pay58recharge";//SDK支付
        public static final String ACTION_WEB_RECHARGE = "recharge";

        /**
         * Same string as AlertType.TYPE_PHONEVERIFY, so the value "phoneVerify" matches both
         * constants.
         */
        public static final String ACTION_PHONE_VERIFY = "phoneVerify";

        public static final String ACTION_CONFIRM = "confirm";
        public static final String ACTION_CANCEL = "cancel";
    }

    /**
     * The two loading states, used to show or dismiss a loading view.
     */
    public static final String LOADING_SHOW = "show";
    public static final String LOADING_DISMISS = "dismiss";

}
