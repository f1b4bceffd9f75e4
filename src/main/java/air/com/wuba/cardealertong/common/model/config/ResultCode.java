/*
 * Defines numeric result codes grouped by origin (success, timeout, try-catch, login, client,
 * network, JSON parsing and server) and turns a code into a display message through getError.
 * getError reads its text from Android string resources through App.getApp().
 */
package air.com.wuba.cardealertong.common.model.config;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;

/**
 * 错误代码
 */
public class ResultCode {

    /**
     * These two string codes equal their own names and are not handled by getError, which only
     * takes int codes.
     */
    public static final String ERROR_SMSCODE_WRONG = "ERROR_SMSCODE_WRONG";
    public static final String ERROR_NEED_SMS_CODE_VALIDATION = "ERROR_NEED_SMS_CODE_VALIDATION";

    /**
     * 成功状态 success
     */
    public static final int SUCCESS = 0;

    /**
     * 超时
     */
    public static final int TIMEOUT = 9;

    /**
     * try catch code
     */
    public static final int FAIL_TRY_CATCH = 100;

    /**
     * None of these login codes, nor SUCCESS or FAIL_RECONNECT, has a case in getError, so each
     * falls through to the generic message with its number.
     */
    public static final int FAIL_LOGIN = 100003; // 未登录
    public static final int NEED_SMS_CODE_VALIDATION = 400003;//登录需要短信校验
    public static final int SMS_CODE_INVALIDATION = 400004;//短信验证码错误
    public static final int LOGIN_IMAGE_CODE = 400007;//登录的图片验证码

    /**
     * client 相关状态
     */
    public static final int FAIL_CLIENT = 100000; //客户端
    public static final int FAIL_OFFLINE = 100001; //离线
    public static final int FAIL_RECONNECT = 100002; //需要重连

    /**
     * api 网络异常 500开头
     */
    public static final int FAIL_NETWORK = 500000; //网络异常

    /**
     * json 解析错误
     */
    public static final int ERROR_JSON_PARSE = 600001;

    /**
     * server 相关状态
     */
    public static final int FAIL_SERVER = 800000; //服务端
    public static final int FAIL_SERVER_DATA = 800001; //数据返回
    public static final int FAIL_OTHER_SERVER = 800002; //其他情况
    public static final int FAIL_OTHER_SERVER_DATA = 800003;//数据已经删除 数据状态错误

    public static String getError(int error) {
        App app = App.getApp();
        // The generic message is built first and kept for any code without a case, so for example
        // getError(400004) returns the error_code text followed by :400004.
        String errorTip = app.getString(R.string.error_code) + ":" + error;
        switch (error) {
            case TIMEOUT:
                errorTip = app.getString(R.string.request_timeout);
                break;
            case FAIL_TRY_CATCH:
                errorTip = app.getString(R.string.unknown_error);
                break;
            case ERROR_JSON_PARSE:
                // This case uses a fixed string instead of a resource, so its text does not change
                // with the resource files.
                errorTip = "json 解析失败";
                break;
            case FAIL_SERVER:
                errorTip = app.getString(R.string.fail_server);
                break;
            case FAIL_SERVER_DATA:
                errorTip = app.getString(R.string.fail_server_data);
                break;
            case FAIL_OTHER_SERVER:
                errorTip = app.getString(R.string.fail_common_error);
                break;
            // FAIL_OTHER_SERVER_DATA gets the same common error text as FAIL_OTHER_SERVER, so the
            // two cannot be told apart from the message alone.
            case FAIL_OTHER_SERVER_DATA:
                errorTip = app.getString(R.string.fail_common_error);
                break;
            case FAIL_CLIENT:
                errorTip = app.getString(R.string.client_error);
                break;
            case FAIL_OFFLINE:
                errorTip = app.getString(R.string.client_offline);
                break;
            case FAIL_NETWORK:
                errorTip = app.getString(R.string.fail_network);
                break;
        }
        return errorTip;
    }


}
